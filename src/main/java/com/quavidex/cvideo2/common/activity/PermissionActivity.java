/*
 * Shows a consent screen whose description carries two highlighted link spans, and records the
 * user's answer. createBinding inflates the layout and requires three views, and initViews wires
 * both buttons to onClick. Granting stores KEY_AGREE as true in the default MMKV store, which
 * SplashActivity reads to decide whether to come here again, then opens LoginActivity. Cancelling
 * only closes the screen.
 */
package com.quavidex.cvideo2.common.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import app.common.data.AgreementSpanFactory;

import com.quavidex.cvideo2.account.activity.LoginActivity;
import com.quavidex.cvideo2.databinding.ActivityPermissionBinding;
import com.tencent.mmkv.MMKV;

public class PermissionActivity extends BaseActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, PermissionActivity.class);
        context.startActivity(intent);
    }

    @Override
    public ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(2131492932, null, false);
        // missingId is moved forward before each lookup, so when a lookup fails it holds the ID of
        // the first absent view. For example, if the grant button is found but the cancel button
        // is not, the exception names the cancel button's ID.
        int missingId = 2131296341;
        Button grantButton = (Button) view.findViewById(2131296341);
        if (grantButton != null) {
            missingId = 2131296348;
            Button cancelButton = (Button) view.findViewById(2131296348);
            if (cancelButton != null) {
                missingId = 2131296998;
                TextView descText = (TextView) view.findViewById(2131296998);
                if (descText != null) {
                    return new ActivityPermissionBinding((LinearLayout) view, grantButton, cancelButton, descText);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ((ActivityPermissionBinding) binding).grantButton.setOnClickListener(this);
        ((ActivityPermissionBinding) binding).cancelButton.setOnClickListener(this);

        AgreementSpanFactory spanFactory = new AgreementSpanFactory(this);
        TextView descText = ((ActivityPermissionBinding) binding).descText;
        SpannableStringBuilder builder = new SpannableStringBuilder(spanFactory.context.getString(2131821091));
        // Each link starts at the first occurrence of its phrase in the full description, so both
        // phrases must appear in that text. A phrase found at index 10 with 6 characters gets
        // spans from 10 to 16.
        int firstIndex = spanFactory.context.getString(2131821091).indexOf(spanFactory.context.getString(2131820944));
        int secondIndex = spanFactory.context.getString(2131821091).indexOf(spanFactory.context.getString(2131820943));
        // 两段可点击的链接文字，并设置高亮颜色
        builder.setSpan(spanFactory.new PrivacyPolicySpan(null), firstIndex,
                spanFactory.context.getString(2131820944).length() + firstIndex, 33);
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge stays
        // outside the span. Each range gets a click span and a color span of the same extent.
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(spanFactory.context, 2131099701)), firstIndex,
                spanFactory.context.getString(2131820944).length() + firstIndex, 33);
        builder.setSpan(spanFactory.new UserAgreementSpan(null), secondIndex,
                spanFactory.context.getString(2131820943).length() + secondIndex, 33);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(spanFactory.context, 2131099701)), secondIndex,
                spanFactory.context.getString(2131820943).length() + secondIndex, 33);
        descText.setText(builder);
        // Without a LinkMovementMethod the TextView does not pass taps on to clickable spans.
        descText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        // These are the IDs createBinding looked up for the grant and cancel buttons, the only
        // views given this listener. Any other ID is ignored.
        if (v.getId() == 2131296341) {
            // The flag is written before leaving so the next splash start skips this screen.
            // finish keeps this screen out of the back stack behind login.
            MMKV.defaultMMKV().encode("KEY_AGREE", true);
            LoginActivity.launch(this);
            finish();
        } else if (v.getId() == 2131296348) {
            finish();
        }
    }
}
