/*
 * Collects a feedback message and a contact value and submits them with the session's user ID. The
 * submit button starts disabled, and a FeedbackTextWatcher is attached to the contact field. A
 * successful submit shows a dialog that can only be left through its confirm button, which closes
 * the page. A failure shows a toast and keeps the entered text.
 */
package com.quavidex.cvideo2.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.account.ui.FeedbackTextWatcher;
import app.common.data.UserSession;

import com.quavidex.cvideo2.account.dialog.SubmitSuccessDialog;
import com.quavidex.cvideo2.common.activity.BaseActivity;
import com.quavidex.cvideo2.common.http.CHttpClient;
import com.quavidex.cvideo2.common.http.EmptyResponse;
import com.quavidex.cvideo2.common.http.HttpDisposable;
import com.quavidex.cvideo2.databinding.ActivityFeedbackBinding;
import com.p2p.R;

public class FeedbackActivity extends BaseActivity {
    /**
     * Sent as the contact value on submit. Nothing in this class assigns it, so it holds whatever
     * other code stored there, or null.
     */
    public String contact;

    public static void start(Context context) {
        context.startActivity(new Intent(context, FeedbackActivity.class));
    }

    @Override
    public ViewBinding createBinding() {
        // Looks up the four required views in order; missingId names the first one not found in
        // the exception.
        View view = getLayoutInflater().inflate(R.layout.activity_feedback, null, false);
        int missingId = R.id.activity_feedback_submit;
        Button submitButton = (Button) view.findViewById(R.id.activity_feedback_submit);
        if (submitButton != null) {
            missingId = R.id.et_content;
            EditText contentEdit = (EditText) view.findViewById(R.id.et_content);
            if (contentEdit != null) {
                missingId = R.id.et_contact;
                EditText contactEdit = (EditText) view.findViewById(R.id.et_contact);
                if (contactEdit != null) {
                    missingId = R.id.tv_count;
                    TextView countText = (TextView) view.findViewById(R.id.tv_count);
                    if (countText != null) {
                        return new ActivityFeedbackBinding((LinearLayout) view, submitButton, contentEdit,
                                contactEdit, countText);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // This class only disables the submit button and listens for its clicks; it never enables
        // the button itself.
        getTitleBar().setTitle(R.string.fb_feedback);
        getTitleBar().setDisplayShowHomeEnabled(true);

        ((ActivityFeedbackBinding) binding).submitButton.setEnabled(false);
        ((ActivityFeedbackBinding) binding).submitButton.setOnClickListener(this);
        ((ActivityFeedbackBinding) binding).etContact.addTextChangedListener(new FeedbackTextWatcher(this));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.home) {
            finish();
        } else if (view.getId() == R.id.activity_feedback_submit) {
            // The message is read from et_content at click time. The contact value comes from this
            // class's contact field, not from et_contact.
            String feedbackText = ((ActivityFeedbackBinding) binding).etContent.getText().toString();

            UserSession userSession = UserSession.Holder.INSTANCE;
            CHttpClient.feedback(userSession.getUserId(), contact, feedbackText)
                    .subscribe(new HttpDisposable<EmptyResponse>() {
                        @Override
                        public void onSuccess(EmptyResponse response) {
                            showSubmitSuccess(FeedbackActivity.this);
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            showShortToast(R.string.fb_submit_failed);
                        }
                    });
        }
    }

    /**
     * Both cancel flags are cleared, so neither a touch outside nor the back key dismisses the
     * dialog. Only tv_confirm reacts, and it finishes the feedback page.
     */
    public static void showSubmitSuccess(FeedbackActivity activity) {
        SubmitSuccessDialog dialog = new SubmitSuccessDialog();
        dialog.touchOutsideCancelable = false;
        dialog.setCancelable(false);
        dialog.setOnClickListener(view -> {
            if (view.getId() == R.id.tv_confirm) {
                activity.finish();
            }
        });
        dialog.show(activity.getSupportFragmentManager());
    }
}
