/*
 * Drives a phone-number login: the user picks a country dialling code, requests a verification
 * code, then submits the number and code in one register-or-login call. The chosen code and short
 * name are kept in default MMKV storage under KEY_COUNTRY_CODE and KEY_COUNTRY_SHORT_NAME. The
 * send-code request, the login request and the two labels all read those same values. The
 * isDomestic flag decides which picker opens: SelectCountryActivity answers request 100 with a
 * CountryCodeBean, and PickActivity answers request 101 with Country JSON. onActivityResult writes
 * either answer back to storage, and a device UUID is created once and reused for every login
 * call.
 */
package com.quavidex.cvideo2.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.account.ui.LoginCallback;
import app.account.ui.LoginCodeCallback;
import app.account.ui.LoginTextWatcher;
import app.account.ui.PasswordTextWatcher;

import com.quavidex.cvideo2.account.bean.SelectCountryBean;
import com.quavidex.cvideo2.account.widget.DownArrowView;
import com.quavidex.cvideo2.common.activity.BaseActivity;
import com.quavidex.cvideo2.common.dialog.MessageDialog;
import com.quavidex.cvideo2.common.http.CHttpClient;
import com.quavidex.cvideo2.databinding.ActivityLoginBinding;
import com.p2p.R;
import com.sahooz.library.countrypicker.Country;
import com.sahooz.library.countrypicker.Language;
import com.tencent.mmkv.MMKV;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;

public class LoginActivity extends BaseActivity {

    // 是否重发验证码
    public boolean canResend = false;
    /**
     * Device identifier passed to registerOrLogin; initViews reads it from storage or generates
     * and stores a new one.
     */
    public String uuid;
    /**
     * When non-null it is disposed and set to null in onDestroy.
     */
    public Disposable disposable;
    public boolean isSending = false;
    public boolean isRegistering = false;
    /**
     * True opens SelectCountryActivity with request 100; false opens PickActivity with request
     * 101, and also makes initViews call Country.load and onDestroy clear Country.countries.
     */
    public boolean isDomestic = true;

    /**
     * Static so it can be called with any LoginActivity instance; the dialog is shown on that
     * activity's support fragment manager.
     */
    public static void showMessageDialog(LoginActivity activity, int messageResId) {
        MessageDialog dialog = new MessageDialog();
        dialog.messageResId = messageResId;
        dialog.show(activity.getSupportFragmentManager());
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    // Inflates the layout and binds its views; a missing view is reported by its resource name.
    @Override
    public ViewBinding createBinding() {
        View root = getLayoutInflater().inflate(2131492928, null, false);
        // missingId is set before each lookup, so when a lookup returns null it already names that
        // view; for example, if forgotText is absent, the exception message names R.id.forgotText.
        int missingId = R.id.loginButton;
        Button loginButton = (Button) root.findViewById(R.id.loginButton);
        if (loginButton != null) {
            missingId = R.id.registerButton;
            Button registerButton = (Button) root.findViewById(R.id.registerButton);
            if (registerButton != null) {
                missingId = 2131296438;
                EditText accountInput = (EditText) root.findViewById(2131296438);
                if (accountInput != null) {
                    missingId = 2131296442;
                    EditText passwordInput = (EditText) root.findViewById(2131296442);
                    if (passwordInput != null) {
                        missingId = R.id.arrowView;
                        DownArrowView arrowView = (DownArrowView) root.findViewById(R.id.arrowView);
                        if (arrowView != null) {
                            missingId = R.id.forgotText;
                            TextView forgotText = (TextView) root.findViewById(R.id.forgotText);
                            if (forgotText != null) {
                                missingId = R.id.agreementText;
                                TextView agreementText = (TextView) root.findViewById(R.id.agreementText);
                                if (agreementText != null) {
                                    return new ActivityLoginBinding((RelativeLayout) root, loginButton, registerButton,
                                            accountInput, passwordInput, arrowView, forgotText, agreementText);
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * All five views send their clicks to onClick; until a country is picked, the labels show the
     * stored values or the defaults CN and +86.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        ((ActivityLoginBinding) binding).loginButton.setOnClickListener(this);
        ((ActivityLoginBinding) binding).registerButton.setOnClickListener(this);
        ((ActivityLoginBinding) binding).agreementText.setOnClickListener(this);
        ((ActivityLoginBinding) binding).forgotText.setOnClickListener(this);
        ((ActivityLoginBinding) binding).arrowView.setOnClickListener(this);
        ((ActivityLoginBinding) binding).agreementText.setText(MMKV.defaultMMKV().getString("KEY_COUNTRY_SHORT_NAME", "CN"));
        ((ActivityLoginBinding) binding).forgotText.setText("+" + MMKV.defaultMMKV().getInt("KEY_COUNTRY_CODE", 86));
        ((ActivityLoginBinding) binding).passwordInput.addTextChangedListener(new LoginTextWatcher(this));
        ((ActivityLoginBinding) binding).accountInput.addTextChangedListener(new PasswordTextWatcher(this));

        // An empty stored value means no UUID has been saved yet; a new one is generated and
        // saved, so later launches reuse the same identifier.
        uuid = MMKV.defaultMMKV().decodeString("KEY_UUID", "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            MMKV.defaultMMKV().encode("KEY_UUID", uuid);
        }
        // The PickActivity path needs the library's country list loaded in the UI language before
        // the picker opens; load errors are only printed.
        if (!isDomestic) {
            try {
                Country.load(this, getLanguage());
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Below 60, the button shows the remaining seconds, so aLong = 15 gives "45s"; at 60 it shows
     * the resend text and is enabled according to canResend.
     */
    public void onCountdownTick(Long aLong) throws Exception {
        if (aLong != 60) {
            ((ActivityLoginBinding) binding).loginButton.setText((60 - aLong) + "s");
        } else {
            ((ActivityLoginBinding) binding).loginButton.setEnabled(canResend);
            ((ActivityLoginBinding) binding).loginButton.setText(R.string.string_verification_code_re_send);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 comes from SelectCountryActivity; the code and locale are stored before the
        // labels change, so later sendCode and registerOrLogin calls use the new country.
        if (100 == requestCode && RESULT_OK == resultCode && null != data) {
            SelectCountryBean.CountryCodeBean countryCodeBean = (SelectCountryBean.CountryCodeBean) data.getSerializableExtra("ACTION_GAINCOUNTRYCODE_DATA");
            MMKV.defaultMMKV().putInt("KEY_COUNTRY_CODE", countryCodeBean.getCode());
            MMKV.defaultMMKV().putString("KEY_COUNTRY_SHORT_NAME", countryCodeBean.getLocale());
            ((ActivityLoginBinding) binding).agreementText.setText(countryCodeBean.getLocale());
            ((ActivityLoginBinding) binding).forgotText.setText("+" + countryCodeBean.getCode());
        } else if (101 == requestCode && RESULT_OK == resultCode && null != data) {
            // Request 101 carries the Country that PickActivity serialized with toJson; it is
            // rebuilt here with Country.fromJson.
            String countryString = data.getStringExtra("country");
            Country country = Country.fromJson(countryString);
            MMKV.defaultMMKV().putInt("KEY_COUNTRY_CODE", country.code);
            MMKV.defaultMMKV().putString("KEY_COUNTRY_SHORT_NAME", country.locale);
            ((ActivityLoginBinding) binding).agreementText.setText(country.locale);
            ((ActivityLoginBinding) binding).forgotText.setText("+" + country.code);
        }
    }


    @Override
    public void onClick(View v) {
        // Sends a code for the number typed in passwordInput with the stored country code as a
        // string, then moves focus and the cursor to accountInput.
        if (v.getId() == R.id.loginButton) {
            // 获取验证码
            CHttpClient.sendCode(
                    ((ActivityLoginBinding) binding).passwordInput.getText().toString(),
                    MMKV.defaultMMKV().getInt("KEY_COUNTRY_CODE", 86) + "").subscribe(new LoginCodeCallback(this));
            ((ActivityLoginBinding) binding).accountInput.requestFocus();
            ((ActivityLoginBinding) binding).accountInput.findFocus();
            ((ActivityLoginBinding) binding).accountInput.setFocusable(true);
            ((ActivityLoginBinding) binding).accountInput.setFocusableInTouchMode(true);
            ((ActivityLoginBinding) binding).accountInput.setCursorVisible(true);
        } else if (v.getId() == R.id.registerButton) {
            // 注册或者登录
            String phone = ((ActivityLoginBinding) binding).passwordInput.getText().toString();
            // The value passed as password comes from accountInput, the field that receives focus
            // after a code is sent.
            String password = ((ActivityLoginBinding) binding).accountInput.getText().toString();
            int countryCode = MMKV.defaultMMKV().getInt("KEY_COUNTRY_CODE", 86);
            // The country code is sent as a string, for example "86" when nothing was picked.
            CHttpClient.registerOrLogin(uuid, "" + countryCode, phone, password).subscribe(new LoginCallback(this));
        } else if (v.getId() == R.id.agreementText || v.getId() == R.id.forgotText || v.getId() == R.id.arrowView) {
            // All three country views open the same picker; the request code chosen here selects
            // the branch in onActivityResult.
            if (isDomestic) {
                startActivityForResult(new Intent(this, SelectCountryActivity.class), 100);
            } else {
                startActivityForResult(new Intent(this, PickActivity.class), 101);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Empties the static library list that Country.load filled in initViews.
        if (!isDomestic) {
            Country.countries.clear();
        }
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        super.onDestroy();
    }

    /**
     * Any non-Chinese language gives ENGLISH; Chinese with country CN gives SIMPLIFIED_CHINESE,
     * and any other Chinese region, for example zh-TW, gives TRADITIONAL_CHINESE.
     */
    public final Language getLanguage() {
        Locale locale = this.getResources().getConfiguration().locale;
        if (!Locale.CHINESE.getLanguage().equals(locale.getLanguage())) {
            return Language.ENGLISH;
        } else {
            return Locale.CHINA.getCountry().equals(locale.getCountry()) ? Language.SIMPLIFIED_CHINESE : Language.TRADITIONAL_CHINESE;
        }
    }
}
