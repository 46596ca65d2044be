/*
 * Ties the privacy agreement page's WebView to its activity, closing the activity's loading dialog
 * once a page finishes and turning the view white when loading fails.
 */
package app.activity.listeners;

import android.graphics.Color;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavidex.cvideo2.common.activity.PrivacyAgreementActivity;
import com.quavidex.cvideo2.databinding.ActivityPrivacyAgreementBinding;

public class PrivacyWebViewClient extends WebViewClient {
    public final PrivacyAgreementActivity activity;

    public PrivacyWebViewClient(PrivacyAgreementActivity privacyAgreementActivity) {
        activity = privacyAgreementActivity;
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
        // The state-loss variant lets the dismiss go through even after the activity has saved its
        // state.
        activity.loadingDialog.dismissAllowingStateLoss();
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        // The activity's binding must be this layout's binding type, or the cast throws.
        ActivityPrivacyAgreementBinding binding = (ActivityPrivacyAgreementBinding) activity.binding;
        binding.webView.setBackgroundColor(Color.WHITE);
    }
}
