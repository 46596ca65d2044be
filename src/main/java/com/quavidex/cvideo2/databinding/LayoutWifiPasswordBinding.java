package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Groups the Wi-Fi password form: passwordInput, showPasswordCheck, wifiNameText and
 * confirmButton. Fields are final, so inflating the layout again needs a new binding.
 */
public final class LayoutWifiPasswordBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final CheckBox showPasswordCheck;
    @NonNull
    public final EditText passwordInput;
    @NonNull
    public final TextView wifiNameText;

    public LayoutWifiPasswordBinding(@NonNull LinearLayout rootLayout, @NonNull Button confirmButton,
                                    @NonNull CheckBox showPasswordCheck, @NonNull EditText passwordInput,
                                    @NonNull TextView wifiNameText) {
        this.rootLayout = rootLayout;
        this.confirmButton = confirmButton;
        this.showPasswordCheck = showPasswordCheck;
        this.passwordInput = passwordInput;
        this.wifiNameText = wifiNameText;
    }

    /**
     * Parents attach rootLayout, which contains the form.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
