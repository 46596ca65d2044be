/*
 * Keeps IPCNameActivity's title action and the name clear icon in step with the name field. Only
 * afterTextChanged does any work; the before and during callbacks are empty.
 */
package app.device.call;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.quavidex.cvideo2.device.activity.IPCNameActivity;

public class IPCNameTextWatcher implements TextWatcher {

    /**
     * 当前绑定的 Activity 实例。
     */
    public final IPCNameActivity activity;

    /**
     * 创建监听器实例。
     *
     * @param activity 对应的 Activity
     */
    public IPCNameTextWatcher(IPCNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A non-empty name of any content, even whitespace, enables titleView and shows
        // ivIpcNameClear. An empty field disables it and removes the icon with GONE.
        if (s.toString().length() > 0) {
            activity.titleView.setEnabled(true);
            activity.binding.ivIpcNameClear.setVisibility(View.VISIBLE);
        } else {
            activity.titleView.setEnabled(false);
            activity.binding.ivIpcNameClear.setVisibility(View.GONE);
        }
    }
}
