/*
 * Builds clickable text spans for agreement links that all use the factory's context. Each span
 * first forwards the click to an optional listener, then opens PrivacyAgreementActivity with a
 * pair of string resources chosen per span. Each span also draws its text in one color resource.
 * The spans are inner classes, so they read the outer context field when clicked and when drawn.
 */
package app.common.data;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.quavidex.cvideo2.common.activity.PrivacyAgreementActivity;

public class AgreementSpanFactory {
    public Context context;

    public AgreementSpanFactory(Context context) {
        this.context = context;
    }

    public class PrivacyPolicySpan extends ClickableSpan {

        public final View.OnClickListener clickListener;

        public PrivacyPolicySpan(View.OnClickListener listener) {
            this.clickListener = listener;
        }

        @Override
        public void onClick(View widget) {
            // A null listener is skipped, and the activity still opens.
            if (clickListener != null) {
                clickListener.onClick(widget);
            }

            PrivacyAgreementActivity.launch(context,
                    context.getString(2131821217),
                    context.getString(2131821215));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Only the color is set and super is not called, so ClickableSpan's default underline
            // and link color are not applied.
            ds.setColor(context.getResources().getColor(2131099701));
        }
    }

    public class UserAgreementSpan extends ClickableSpan {

        public final View.OnClickListener clickListener;

        public UserAgreementSpan(View.OnClickListener listener) {
            this.clickListener = listener;
        }

        @Override
        public void onClick(View widget) {
            if (clickListener != null) {
                clickListener.onClick(widget);
            }
            PrivacyAgreementActivity.launch(context,
                    context.getString(2131821108),
                    context.getString(2131821214));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(context.getResources().getColor(2131099701));
        }
    }


}
