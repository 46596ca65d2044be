/*
 * Holds a root LinearLayout, a submit Button, two EditTexts and a TextView passed in by the
 * caller; getRoot returns the root.
 */
package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityFeedbackBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final EditText etContact;
    @NonNull
    public final EditText etContent;
    @NonNull
    public final Button submitButton;
    @NonNull
    public final TextView countText;

    /**
     * Both EditTexts share a type, so order matters: the first becomes etContent and the second
     * etContact, even though the fields are declared the other way round. The Button is stored as
     * submitButton and the TextView as countText.
     */
    public ActivityFeedbackBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull Button button,
            @NonNull EditText contentEditText,
            @NonNull EditText contactEditText,
            @NonNull TextView textView
    ) {
        this.rootLayout = rootLayout;
        this.submitButton = button;
        this.etContent = contentEditText;
        this.etContact = contactEditText;
        this.countText = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }
}
