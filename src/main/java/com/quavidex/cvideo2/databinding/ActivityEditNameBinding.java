/*
 * Pairs a root LinearLayout with an EditText stored as etName and an ImageView stored as
 * editDelete. Nothing is looked up, and getRoot returns the root.
 */
package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityEditNameBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final EditText etName;
    @NonNull
    public final ImageView editDelete;

    /**
     * The general parameter names editText and imageView map to the fields etName and editDelete.
     */
    public ActivityEditNameBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull EditText editText,
            @NonNull ImageView imageView
    ) {
        this.rootLayout = rootLayout;
        this.etName = editText;
        this.editDelete = imageView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }
}
