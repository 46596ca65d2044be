/*
 * Shows a centered loading dialog with a transparent window and a spinning drawable. The first
 * show() builds everything through the inner DialogViews constructor, which creates and shows the
 * AlertDialog, inflates the layout and starts the SpinnerDrawable. Later show() calls re-show that
 * same dialog and restart its spinner, and dismiss() stops the spinner and hides the dialog. The
 * cancelable flag and dismiss listener are kept in fields, so values set before the first show are
 * applied when the dialog is built and are forwarded straight to it afterwards.
 */
package app.loading;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavidex.baselibrary.R;

public class LoadingDialog {

    public Context context;
    public AlertDialog dialog;
    public boolean cancelable;
    public DialogInterface.OnDismissListener dismissListener;
    public SpinnerDrawable spinnerDrawable;
    public DialogViews dialogViews;
    /**
     * Becomes true after the first show(), which switches show() from building the views to
     * reusing the existing dialog.
     */
    public boolean started = false;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    /**
     * Before the first show both spinnerDrawable and dialog are null, so this call then does
     * nothing.
     */
    public void dismiss() {
        if (spinnerDrawable != null) {
            spinnerDrawable.stop();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    public LoadingDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        // dialogViews is set only after the first show, and by then dialog exists too; before
        // that, the DialogViews constructor applies the stored flag.
        if (dialogViews != null) {
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
        }
        return this;
    }

    public void show() {
        // The dialog is created on first show and reused afterwards
        if (!started) {
            // Constructing DialogViews assigns the outer dialog and spinnerDrawable fields, shows
            // the dialog and starts the spinner, so nothing more is needed on this branch.
            dialogViews = new DialogViews(null);
        } else {
            // Depends on dialog and spinnerDrawable having been assigned during the first show.
            dialog.show();
            spinnerDrawable.start();
        }
        started = true;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        if (dialog != null) {
            dialog.setOnDismissListener(dismissListener);
        }
    }

    public class DialogViews {
        public Window window;
        public TextView messageView;
        public ImageView spinnerView;

        public DialogViews(BackgroundTask backgroundTask) {
            dialog = new AlertDialog.Builder(context).create();
            // The dialog is shown first, and its window's flags, size and content are then changed
            // on the live window.
            dialog.show();
            // Clearing these two flags lets the window take focus and work with the soft keyboard.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE);
            window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // Converts 340 dp to pixels, rounded to nearest: at density 2.0 this is 680.5, cast to
            // 680 px.
            params.width = (int) (340 * context.getResources().getDisplayMetrics().density + 0.5f);
            // A dim amount of 0 leaves the screen behind the dialog undimmed.
            params.dimAmount = 0.0f;
            window.setAttributes(params);
            window.setGravity(Gravity.CENTER);
            // Color 0 is fully transparent, so only the inflated layout is visible.
            window.setBackgroundDrawable(new ColorDrawable(0));
            LayoutInflater inflater = LayoutInflater.from(context);
            View parentView = inflater.inflate(R.layout.layout_loading, null);
            parentView.setFocusable(true);
            parentView.setFocusableInTouchMode(true);
            window.setContentView(parentView);
            messageView = (TextView) window.findViewById(R.id.tv_loading_message);
            ImageView success = (ImageView) window.findViewById(R.id.iv_success);
            ImageView failure = (ImageView) window.findViewById(R.id.iv_failure);
            spinnerView = (ImageView) window.findViewById(R.id.iv_progress_spinner);
            spinnerDrawable = new SpinnerDrawable(context);
            spinnerView.setImageDrawable(spinnerDrawable);
            spinnerDrawable.start();

            // Applies the cancelable flag and dismiss listener that may have been set before the
            // dialog existed.
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
            dialog.setOnDismissListener(dismissListener);
        }
    }
}
