/*
 * A short share-failure notice that shows an optional message and closes itself after two seconds.
 * createBinding requires the message view. setupViews sets the text and starts a two-second RxJava
 * timer, kept in dismissTimer. onDestroy disposes that timer, so no dismissal runs against a
 * destroyed dialog.
 */
package com.quavidex.cvideo2.device.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quavidex.cvideo2.common.dialog.BaseDialog;
import com.quavidex.cvideo2.databinding.DialogShareFailBinding;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import java.util.concurrent.TimeUnit;

/**
 * 分享失败dialog
 */
public class ShareFailDialog extends BaseDialog {

    @Override
    public ViewBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(2131492988, container, false);
        // This is the only view the layout must contain; if it is missing, the exception names its
        // resource.
        TextView textView1 = view.findViewById(2131296970);
        if (textView1 == null) {
            String resourceName = view.getResources().getResourceName(2131296970);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new DialogShareFailBinding((FrameLayout) view, textView1);
    }

    @Override
    public void setupViews(View view, Bundle savedInstanceState) {
        // 显示传入的提示文字（如有）
        if (!TextUtils.isEmpty(message)) ((DialogShareFailBinding) binding).textView1.setText(message);

        // 2秒后自动消失
        dismissTimer = Observable.timer(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(time -> {
                    // Clearing the field before dismissing tells onDestroy there is nothing left
                    // to dispose.
                    dismissTimer = null;
                    dismissAllowingStateLoss();
                }, throwable -> {
                    // Timer errors are only logged; the dialog then stays open until something
                    // else dismisses it.
                    Log.e("ShareFailDialog", "error: " + throwable.toString());
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    @Override
    public void onDestroy() {
        // Covers destruction before the two seconds pass: disposing stops the pending callback.
        if (dismissTimer != null && !dismissTimer.isDisposed()) {
            dismissTimer.dispose();
        }
        dismissTimer = null;
        super.onDestroy();
    }

    /**
     * TextUtils.isEmpty treats both "" and null as empty, so either one keeps the layout's default
     * text.
     */
    public String message = "";
    /**
     * Non-null only while the auto-dismiss timer is pending.
     */
    public Disposable dismissTimer = null;

}
