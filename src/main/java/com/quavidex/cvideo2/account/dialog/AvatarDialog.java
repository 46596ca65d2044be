/*
 * Shows a bottom sheet for choosing a new avatar source: album, camera photo or cancel.
 * onCreateDialog inflates the layout, makes the area outside the sheet transparent and keeps the
 * sheet expanded, both on start and whenever the user starts dragging it. Every button dismisses
 * the sheet and then passes the tapped view to the listener set through setOnClickListener, which
 * tells the buttons apart by their ids.
 */
package com.quavidex.cvideo2.account.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.p2p.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * 修改头像 弹窗
 */

public class AvatarDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Set in onCreateDialog and used again in onStart, so onStart depends on the dialog having
     * been created first.
     */
    public BottomSheetBehavior bottomSheetBehavior;
    public View.OnClickListener externalClickListener;

    @Override
    public void onClick(View view) {
        dismissAllowingStateLoss();
        if (externalClickListener != null) {
            externalClickListener.onClick(view);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.dialog_avater, null);
        dialog.setContentView(view);
        // touch_outside is the dimmed area that BottomSheetDialog places around the sheet;
        // clearing its color removes the dim.
        View textview = dialog.getDelegate().findViewById(R.id.touch_outside);
        textview.setBackgroundColor(Color.TRANSPARENT);
        // The behavior belongs to the sheet container that wraps the inflated view, which is why
        // it is taken from the view's parent and not from the view itself.
        bottomSheetBehavior = BottomSheetBehavior.from((View) view.getParent());
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    // Any drag is switched straight back to expanded, so the sheet cannot be
                    // pulled down or closed by dragging; it only closes through a button or the
                    // dialog's own cancel paths.
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }

            @Override
            public void onSlide(@NonNull View view, float v) {

            }
        });

        TextView albumButton = view.findViewById(R.id.album_btn);
        TextView photoButton = view.findViewById(R.id.photo_btn);
        TextView cancelButton = view.findViewById(R.id.cancel_text);
        albumButton.setOnClickListener(this);
        photoButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        return dialog;
    }

    @Override
    public void onDestroy() {
        // Dropping the listener means a destroyed sheet no longer holds a reference to the
        // caller's click handler.
        externalClickListener = null;
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-applied on every start, so the sheet opens fully expanded and not at its default peek
        // height.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void setOnClickListener(View.OnClickListener clickListener) {
        externalClickListener = clickListener;
    }
}
