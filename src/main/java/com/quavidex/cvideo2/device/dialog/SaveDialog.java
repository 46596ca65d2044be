/*
 * A short status popup that closes itself one second after its views are set up. The message comes
 * from messageResId when it is nonzero. In landscape, onActivityCreated also puts a listener on
 * the host activity's decor view, which reapplies immersive full-screen flags whenever system UI
 * visibility changes.
 */
package com.quavidex.cvideo2.device.dialog;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quavidex.baselibrary.utils.MainThreadHandler;
import com.quavidex.cvideo2.common.dialog.BaseDialog;
import com.quavidex.cvideo2.databinding.DialogSaveBinding;

public class SaveDialog extends BaseDialog {

    @Override
    public ViewBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return DialogSaveBinding.inflate(inflater, container, false);
    }

    @Override
    public void setupViews(View view, Bundle savedInstanceState) {
        if (messageResId != 0) ((DialogSaveBinding) binding).textView1.setText(messageResId);
        // MainThreadHandler posts the dismissal with a 1000 ms delay. The state-loss variant does
        // not throw if the host saved its state in the meantime.
        MainThreadHandler.getInstance().post(() -> dismissAllowingStateLoss(), 1000);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Configuration mConfiguration = getResources().getConfiguration(); // 获取设置的配置信息
        int ori = mConfiguration.orientation; // 获取屏幕方向
        // Only landscape installs the listener; in portrait the system bars are left as they are.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            View v = getActivity().getWindow().getDecorView();
            // The listener sits on the activity's decor view, not the dialog's, so each visibility
            // change hides the navigation and status bars again. It stays attached after this
            // dialog closes.
            v.setOnSystemUiVisibilityChangeListener(visibility -> v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                    View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));
        }

    }

    /**
     * String resource ID for the message; 0 keeps the layout's default text. Set it before the
     * views are set up.
     */
    public int messageResId = 0;

}
