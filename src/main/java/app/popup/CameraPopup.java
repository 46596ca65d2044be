/*
 * Shows a fixed-height popup listing cameras to choose from, with an "ALL" entry first and then
 * every camera in IPCameraManager. The list binding is built by hand from the inflated layout. The
 * entries go to a CameraAdapter together with the current device id, and callers receive picks
 * through setOnCameraItemClick.
 */
package app.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.data.DisplayUtil;
import app.common.data.IPCameraManager;

import com.quavidex.cvideo2.R;
import com.quavidex.cvideo2.common.bean.IPCamera;
import com.quavidex.cvideo2.databinding.PopupwindowCameraBinding;
import com.quavidex.cvideo2.message.adapter.CameraAdapter;
import com.quavidex.cvideo2.message.bean.CameraBean;

import java.util.ArrayList;
import java.util.List;

public class CameraPopup extends PopupWindow {
    public CameraAdapter adapter;
    public PopupwindowCameraBinding binding;

    public CameraPopup(Context context, String did) {
        super(context);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Height is fixed at 195dp however many cameras there are; the RecyclerView scrolls inside
        // it.
        setHeight(DisplayUtil.dpToPx(195f));
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));

        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_camera, null, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.cameraList);
        // Fails at once with the missing view's resource name instead of building a binding around
        // null.
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.cameraList)));
        }
        binding = new PopupwindowCameraBinding((LinearLayout) view, recyclerView);
        setContentView(binding.rootView);

        ArrayList<CameraBean> cameraBeansList = new ArrayList<>();
        String all = context.getString(R.string.all_camera);
        // The "ALL" id is the same value that CalendarPopup reads as every camera.
        cameraBeansList.add(new CameraBean(all, "ALL"));
        // Camera order follows the iteration order of the cameras map's values.
        List<IPCamera> cameraList = new ArrayList<>(IPCameraManager.Holder.INSTANCE.cameras.values());
        for (IPCamera camera : cameraList) {
            cameraBeansList.add(new CameraBean(camera.getName(), camera.getDID()));
        }
        adapter = new CameraAdapter(cameraBeansList, did);
        binding.cameraList.setLayoutManager(new LinearLayoutManager(context));
        binding.cameraList.setAdapter(adapter);
    }

    /**
     * The adapter is created in the constructor, so this can be called any time after
     * construction.
     */
    public void setOnCameraItemClick(CameraAdapter.OnCameraItemClickListener listener) {
        adapter.setOnCameraItemClickListener(listener);
    }
}
