/*
 * bind resolves the four child views by id under the given root, checking each for null, and
 * builds an instance whose rootLayout is that root cast to LinearLayout. getRoot returns
 * rootLayout, and since no inflate method is declared, callers pass in a view they have already
 * inflated.
 */
package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quavidex.cvideo2.R;

/**
 * Groups the Wi-Fi password form: passwordInput, showPasswordCheck, wifiNameText and
 * configButton. Fields are final, so inflating the layout again needs a new binding.
 */
public final class LayoutWifiPasswordBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final Button configButton;
    @NonNull
    public final CheckBox showPasswordCheck;
    @NonNull
    public final EditText passwordInput;
    @NonNull
    public final TextView wifiNameText;

    /**
     * The confirmButton parameter is stored in configButton, the field bind fills from
     * R.id.config_button.
     */
    public LayoutWifiPasswordBinding(@NonNull LinearLayout rootLayout, @NonNull Button confirmButton,
                                    @NonNull CheckBox showPasswordCheck, @NonNull EditText passwordInput,
                                    @NonNull TextView wifiNameText) {
        this.rootLayout = rootLayout;
        this.configButton = confirmButton;
        this.showPasswordCheck = showPasswordCheck;
        this.passwordInput = passwordInput;
        this.wifiNameText = wifiNameText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    /**
     * Looks the views up in rootView; the exception names the first required view found missing.
     */
    @NonNull
    public static LayoutWifiPasswordBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup under way; after a break it is the first id that was not
        // found.
        int id;
        missingId: {
            // Lookup order is config_button, show_password_check, password_input, wifi_name_text;
            // e.g. if the first two are found and password_input is missing, the message names
            // password_input whether or not wifi_name_text exists.
            id = R.id.config_button;
            Button confirmButton = rootView.findViewById(id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.show_password_check;
            CheckBox showPasswordCheck = rootView.findViewById(id);
            if (showPasswordCheck == null) {
                break missingId;
            }

            id = R.id.password_input;
            EditText passwordInput = rootView.findViewById(id);
            if (passwordInput == null) {
                break missingId;
            }

            id = R.id.wifi_name_text;
            TextView wifiNameText = rootView.findViewById(id);
            if (wifiNameText == null) {
                break missingId;
            }

            // All four lookups succeeded; the root must itself be a LinearLayout or the cast
            // throws ClassCastException.
            return new LayoutWifiPasswordBinding((LinearLayout) rootView, confirmButton,
                    showPasswordCheck, passwordInput, wifiNameText);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
