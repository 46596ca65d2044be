/*
 * Tracks the feedback screen's contact text after each edit. It stores the text on the activity,
 * shows a count against a 200-character limit, turns the count red past that limit, and enables
 * submit only for 1 to 200 characters.
 */
package app.account.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.quavidex.cvideo2.account.activity.FeedbackActivity;
import com.quavidex.cvideo2.databinding.ActivityFeedbackBinding;

import java.util.Locale;

public class FeedbackTextWatcher implements TextWatcher {
    public final FeedbackActivity activity;

    public FeedbackTextWatcher(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.contact = s.toString();

        int length;

        // Empty input is stored as "" with a length of 0, which leaves submit disabled.
        if (TextUtils.isEmpty(activity.contact)) {
            activity.contact = "";
            length = 0;
        } else {
            length = activity.contact.length();
        }
        // For example, 12 characters show "12/200" in gray, while 201 characters show "201/200" in
        // red and disable submit.
        String count = String.format(Locale.getDefault(), "%d/200", length);
        ((ActivityFeedbackBinding) activity.binding).countText.setText(count);
        if (length > 200) {
            ((ActivityFeedbackBinding) activity.binding).countText.setTextColor(0xffff5454);
        } else {
            ((ActivityFeedbackBinding) activity.binding).countText.setTextColor(Color.GRAY);
        }
        ((ActivityFeedbackBinding) activity.binding).submitButton.setEnabled(length > 0 && length <= 200);
    }
}
