/*
 * Displays a web page in a WebView under a title bar, taking the title and address from the extras
 * that launch sets. initViews configures the WebView and attaches long-click and page-load
 * listeners. It then shows a loading dialog and schedules the page load 500 ms later on the main
 * thread. onDestroy cancels that pending load through loadDisposable, then empties, detaches and
 * destroys the WebView.
 */
package com.quavidex.cvideo2.common.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import app.activity.listeners.PrivacyLongClickListener;
import app.activity.listeners.PrivacyWebViewClient;

import com.quavidex.cvideo2.common.dialog.LoadingDialogFragment;
import com.quavidex.cvideo2.databinding.ActivityPrivacyAgreementBinding;
import com.p2p.R;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;

import java.util.concurrent.TimeUnit;

public class PrivacyAgreementActivity extends BaseActivity {

    /**
     * Created and shown in initViews just before the page load is scheduled.
     */
    public LoadingDialogFragment loadingDialog;

    /**
     * Holds the timer subscription so onDestroy can cancel a load that has not fired yet.
     */
    private Disposable loadDisposable;

    public static void launch(Context context, String title, String url) {
        Intent intent = new Intent(context, PrivacyAgreementActivity.class);
        intent.putExtra("EXTRA_TITLE", title);
        intent.putExtra("EXTRA_URL", url);
        context.startActivity(intent);
    }

    @Override
    public ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(2131492934, null, false);
        LinearLayout layout = (LinearLayout) view;
        WebView webView = (WebView) view.findViewById(2131297037);
        if (webView == null) {
            String resourceName = view.getResources().getResourceName(2131297037);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The inflated root and the layout field refer to the same LinearLayout object.
        return new ActivityPrivacyAgreementBinding((LinearLayout) view, layout, webView);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Either extra is null when the activity is started without launch. A null or empty title
        // leaves the bar's existing title. url is final so the timer callback can capture it.
        String title = getIntent().getStringExtra("EXTRA_TITLE");
        final String url = getIntent().getStringExtra("EXTRA_URL");

        getTitleBar().setDisplayShowHomeEnabled(true);
        if (!TextUtils.isEmpty(title)) {
            getTitleBar().setTitle(title);
        }

        WebSettings settings = ((ActivityPrivacyAgreementBinding) binding).webView.getSettings();
        //版面改网页自适应
        settings.setUseWideViewPort(true);
        //自适应分辨率
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        //设置缓存使用模式
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //开启JavaScript
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportMultipleWindows(false);

        //设置长按监听
        ((ActivityPrivacyAgreementBinding) binding).webView.setOnLongClickListener(new PrivacyLongClickListener(this));
        //设置html加载监听
        ((ActivityPrivacyAgreementBinding) binding).webView.setWebViewClient(new PrivacyWebViewClient(this));

        loadingDialog = new LoadingDialogFragment();
        loadingDialog.show(getSupportFragmentManager());
        // Flowable.timer emits once after 500 ms on a background scheduler. observeOn moves that
        // emission to the main thread, because WebView calls must run on the view's UI thread.
        // ON_ERROR_MISSING routes any error to RxJavaPlugins, and RequestMax requests without
        // limit.
        loadDisposable = Flowable.timer(500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        ((ActivityPrivacyAgreementBinding) PrivacyAgreementActivity.this.binding).webView.loadUrl(url);
                    }
                }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        // Only a view whose ID matches the home item closes the page.
        if (R.id.home == v.getId()) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Disposing first stops a timer that has not fired yet from calling loadUrl on the WebView
        // that is destroyed below.
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        ((ActivityPrivacyAgreementBinding) binding).webView.loadDataWithBaseURL(null, "",
                "text/html", "utf-8", null);
        ((ActivityPrivacyAgreementBinding) binding).webView.clearHistory();

        ((ViewGroup) ((ActivityPrivacyAgreementBinding) binding).webView.getParent())
                .removeView(((ActivityPrivacyAgreementBinding) binding).webView);
        ((ActivityPrivacyAgreementBinding) binding).webView.destroy();
        // The WebView is blanked, its history cleared and it is removed from its parent before
        // destroy, because a WebView must be out of the view hierarchy when it is destroyed.
        // super.onDestroy runs last.
        super.onDestroy();
    }
}
