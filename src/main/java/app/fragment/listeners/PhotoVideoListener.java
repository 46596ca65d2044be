/*
 * Serves as the video adapter's item click listener, holding the photo fragment and overriding no
 * callbacks here.
 */
package app.fragment.listeners;

import com.quavidex.cvideo2.common.fragment.PhotoFragment;
import com.quavidex.cvideo2.device.adapter.VideoAdapter;

public class PhotoVideoListener implements VideoAdapter.VideoItemClickListener {

    public final PhotoFragment fragment;

    public PhotoVideoListener(PhotoFragment photoFragment) {
        fragment = photoFragment;
    }

}
