/*
 * Keeps a reference to the main fragment while implementing the camera adapter's action listener;
 * no callbacks are overridden here.
 */
package app.fragment.listeners;

import com.quavidex.cvideo2.common.adapter.IPCameraAdapter;
import com.quavidex.cvideo2.common.fragment.MainFragment;

public class MainFragmentListener implements IPCameraAdapter.ActionListener {
    public final MainFragment fragment;

    public MainFragmentListener(MainFragment mainFragment) {
        fragment = mainFragment;
    }
}
