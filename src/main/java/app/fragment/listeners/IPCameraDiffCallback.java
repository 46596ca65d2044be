/*
 * Tells a RecyclerView diff which cameras are the same device, matching them by equal DID strings.
 */
package app.fragment.listeners;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.quavidex.cvideo2.common.bean.IPCamera;
import com.quavidex.cvideo2.common.fragment.MainFragment;

public class IPCameraDiffCallback extends DiffUtil.ItemCallback<IPCamera> {
    public IPCameraDiffCallback(MainFragment fragment) {
    }

    @Override
    public boolean areContentsTheSame(@NonNull IPCamera oldItem, @NonNull IPCamera newItem) {

        // Always false, so every matched camera counts as changed and is rebound on each list
        // update.
        return false;
    }

    @Override
    public boolean areItemsTheSame(@NonNull IPCamera oldItem, @NonNull IPCamera newItem) {
        return oldItem.getDID().equals(newItem.getDID());
    }
}
