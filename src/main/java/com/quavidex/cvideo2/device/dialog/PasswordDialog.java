/*
 * Asks for a password with two buttons and brings up the soft keyboard shortly after the dialog
 * starts. setupViews routes both button clicks to onClick and gives touches on the window's decor
 * view to PasswordDialogTouchListener. On confirm, empty input only shows a toast; otherwise the
 * text goes onto the clicked view's tag, clickListener is called and the dialog is dismissed.
 * onDestroy sets destroyed, so the delayed keyboard request from onStart does nothing once the
 * dialog is gone.
 */
package com.quavidex.cvideo2.device.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.common.ToastUtil;
import app.device.password.PasswordDialogTouchListener;

import com.quavidex.cvideo2.common.dialog.BaseDialog;
import com.quavidex.cvideo2.databinding.DialogPasswordBinding;

public class PasswordDialog extends BaseDialog implements View.OnClickListener {

    @Override
    public ViewBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(2131492982, container, false);
        // i holds the ID of the lookup in progress, so the exception below names the first view
        // that is missing. For example, if the input is found but the second lookup returns null,
        // i holds that second ID.
        int i = 2131296441;
        EditText editText1 = view.findViewById(2131296441);
        if (editText1 != null) {
            i = 2131296935;
            TextView textView1 = view.findViewById(2131296935);
            if (textView1 != null) {
                i = 2131296938;
                TextView textView2 = view.findViewById(2131296938);
                if (textView2 != null) {
                    return new DialogPasswordBinding((FrameLayout) view, editText1, textView1, textView2);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void setupViews(View view, Bundle savedInstanceState) {
        ((DialogPasswordBinding) binding).textView1.setOnClickListener(this);
        ((DialogPasswordBinding) binding).textView2.setOnClickListener(this);
        getDialog().getWindow().getDecorView().setOnTouchListener(new PasswordDialogTouchListener(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == 2131296938) {    // 输入密码，点击确定
            String pwd = ((DialogPasswordBinding) binding).editText1.getText().toString();
            if (TextUtils.isEmpty(pwd)) {
                // Empty input keeps the dialog open and notifies no one, so clickListener only
                // ever sees a confirm with non-empty text.
                ToastUtil.show(getActivity(), getActivity().getString(2131821103), Toast.LENGTH_SHORT);
                return;
            }
            // The password reaches clickListener on the view's tag; the listener reads it with
            // v.getTag() and casts it to String.
            v.setTag(pwd);
            // The listener runs before the dismissal is requested.
            if (clickListener != null) clickListener.onClick(v);
            dismissAllowingStateLoss();
        } else if (v.getId() == 2131296935) {   // 输入密码，点击取消
            // Cancel goes to the same listener, which tells the two cases apart by the view ID.
            // This path sets no tag.
            if (clickListener != null) clickListener.onClick(v);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        // Set before super.onDestroy, so a posted Runnable that runs afterwards already sees true.
        destroyed = true;
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        ((DialogPasswordBinding) binding).editText1.postDelayed(() -> {
            // The Runnable can fire after the dialog is destroyed, when its activity may already
            // be gone; the flag makes it return early.
            if (destroyed) return;
            ((DialogPasswordBinding) binding).editText1.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_IMPLICIT asks for the keyboard as if the user had not explicitly requested it.
            inputMethodManager.showSoftInput(((DialogPasswordBinding) binding).editText1, InputMethodManager.SHOW_IMPLICIT);
        }, 200);
    }

    /**
     * Written only by onDestroy and read only by the delayed keyboard Runnable.
     */
    public boolean destroyed = false;

}
