/*
 * Holds the message fragment as the camera list's item click listener; this class overrides no
 * callbacks itself.
 */
package app.fragment.listeners;

import com.quavidex.cvideo2.common.fragment.MessageFragment;
import com.quavidex.cvideo2.message.adapter.CameraAdapter;

public class MessageFragmentListener implements CameraAdapter.OnCameraItemClickListener {

    public final MessageFragment fragment;

    public MessageFragmentListener(MessageFragment messageFragment) {
        fragment = messageFragment;
    }

}
