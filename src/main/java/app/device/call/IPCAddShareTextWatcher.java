/*
 * Keeps the confirm control and the clear image on IPCAddShareActivity in step with the input
 * field. Only afterTextChanged acts; the other two TextWatcher callbacks are empty.
 */
package app.device.call;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.quavidex.cvideo2.device.activity.IPCAddShareActivity;

public class IPCAddShareTextWatcher implements TextWatcher {

    /**
     * 当前绑定的 Activity 实例。
     */
    public final IPCAddShareActivity activity;

    /**
     * 创建监听器实例。
     *
     * @param activity 对应的 Activity
     */
    public IPCAddShareTextWatcher(IPCAddShareActivity activity) {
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
        // Any character counts, so a single space enables confirm and shows the image. Deleting
        // all text disables confirm and hides the image with GONE.
        if (s.toString().length() > 0) {
            activity.confirmView.setEnabled(true);
            activity.binding.imageView.setVisibility(View.VISIBLE);
        } else {
            activity.confirmView.setEnabled(false);
            activity.binding.imageView.setVisibility(View.GONE);
        }
    }
}
