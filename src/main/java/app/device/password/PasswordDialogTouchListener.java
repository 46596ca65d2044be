/*
 * Hides the soft keyboard when a touch goes down on the password dialog's view while a focused
 * view in the dialog holds a window token. The listener returns false, so the touch still reaches
 * the view's normal handling.
 */
package app.device.password;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.quavidex.cvideo2.device.dialog.PasswordDialog;

/* 密码输入对话框触摸监听器类 */
public class PasswordDialogTouchListener implements View.OnTouchListener {
    public final PasswordDialog passwordDialog;

    public PasswordDialogTouchListener(PasswordDialog passwordDialog) {
        this.passwordDialog = passwordDialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        InputMethodManager imm =
                (InputMethodManager) passwordDialog.getActivity().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // 按下
        // 按下时若对话框有焦点控件，就关闭软键盘
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Dialog dialog = passwordDialog.getDialog();
            // Without a focused view, or while that view has no window token yet, there is nothing
            // to hide the keyboard from.
            if (dialog.getCurrentFocus() != null && dialog.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // Returning false leaves the event unconsumed, so clicks and focus changes still work.
        return false;
    }
}
