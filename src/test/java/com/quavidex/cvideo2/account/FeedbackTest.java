package com.quavidex.cvideo2.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quavidex.cvideo2.R;
import com.quavidex.cvideo2.account.activity.FeedbackActivity;
import com.quavidex.cvideo2.account.dialog.SubmitSuccessDialog;
import com.quavidex.cvideo2.databinding.ActivityFeedbackBinding;
import com.quavidex.cvideo2.databinding.DialogSubmitSuccessBinding;
import com.quavidex.standin.api.ApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;


/** Feedback within the watcher's limits reaches the stand-in, then the success dialog closes the form. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends ApiStandInTest {

    @Test
    public void feedbackIsSentAndConfirmed() {
        ApiServer.User user = StandIn.login(api, "13700000001");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ActivityFeedbackBinding views = (ActivityFeedbackBinding) feedback.binding;
        assertFalse(views.submitButton.isEnabled());
        // As the assertions below show, text in etContact arrives as the feedback content and text
        // in etContent as the mobile.
        views.etContact.setText("The doorbell rings twice");
        views.etContent.setText("alice@example.com");
        // The counter follows etContact alone: "The doorbell rings twice" is 24 characters.
        assertEquals("24/200", views.countText.getText().toString());
        views.submitButton.performClick();

        // shown idles the main looper first, so the request and its answer have completed and the
        // dialog is attached when it is looked up.
        SubmitSuccessDialog dialog = StandIn.shown(feedback, SubmitSuccessDialog.class);
        ApiServer.Feedback sent = api.feedback().get(0);
        assertEquals(user.userId, sent.userId);
        assertEquals("The doorbell rings twice", sent.content);
        assertEquals("alice@example.com", sent.mobile);
        // The dialog cannot be cancelled, so it closes only through its confirm text, and that
        // click also finishes the activity.
        assertFalse(dialog.isCancelable());
        ((DialogSubmitSuccessBinding) dialog.binding).confirmText.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void submitNeedsOneTo200Characters() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ActivityFeedbackBinding views = (ActivityFeedbackBinding) feedback.binding;
        char[] text = new char[201];
        Arrays.fill(text, 'a');
        views.etContact.setText(new String(text));
        assertEquals("201/200", views.countText.getText().toString());
        // Past the limit, the counter's text color also changes to this value.
        assertEquals(0xffff5454, views.countText.getCurrentTextColor());
        assertFalse(views.submitButton.isEnabled());
        // Exactly 200 characters enables the button; 201 characters and empty text both disable
        // it.
        views.etContact.setText(new String(text, 0, 200));
        assertTrue(views.submitButton.isEnabled());
        views.etContact.setText("");
        assertFalse(views.submitButton.isEnabled());
    }

    @Test
    public void failedSubmitKeepsTheForm() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ActivityFeedbackBinding views = (ActivityFeedbackBinding) feedback.binding;
        views.etContact.setText("No picture at night");
        api.stop();
        try {
            views.submitButton.performClick();
            ShadowLooper.idleMainLooper();
        } finally {
            // Restarts on the port RetrofitManager was built with, because the URL property is
            // already set.
            api = StandIn.start();
        }
        assertEquals(feedback.getString(R.string.fb_submit_failed), ShadowToast.getTextOfLatestToast());
        assertEquals("No picture at night", views.etContact.getText().toString());
        assertFalse(feedback.isFinishing());
    }
}
