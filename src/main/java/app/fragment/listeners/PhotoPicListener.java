/*
 * Serves as the picture adapter's item click listener, holding the photo fragment and overriding
 * no callbacks.
 */
package app.fragment.listeners;

import com.quavidex.cvideo2.common.fragment.PhotoFragment;
import com.quavidex.cvideo2.device.adapter.PicAdapter;

public class PhotoPicListener implements PicAdapter.PicItemClickListener {
    public final PhotoFragment fragment;
    public PhotoPicListener(PhotoFragment photoFragment) {
        fragment = photoFragment;
    }
}
