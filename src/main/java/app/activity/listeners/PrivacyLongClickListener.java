/*
 * Swallows every long click: returning true marks the event as handled, and the activity passed to
 * the constructor is ignored.
 */
package app.activity.listeners;

import android.view.View;

import com.quavidex.cvideo2.common.activity.PrivacyAgreementActivity;

public class PrivacyLongClickListener implements View.OnLongClickListener {

    public PrivacyLongClickListener(PrivacyAgreementActivity activity) {

    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
