/*
 * Shows the signed-in user's profile and app version and routes taps to the account, privacy,
 * about, feedback, update and logout actions. refreshUserInfo fills the nickname, mobile and
 * avatar from the user cached in default MMKV under "KEY_USER", at start and again on an
 * "EVENT_CHANGE_USER_INFO" common event. Both the new-version badge and the update row depend on
 * Cvideo2Application's appName being non-empty. Logout, once confirmed, unsubscribes every AiPN
 * device, disconnects all cameras, clears the session, opens login and finishes the activity.
 */
package com.quavidex.cvideo2.common.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.common.data.AppUpdateUtil;
import app.common.data.IPCameraManager;
import app.common.data.UserSession;

import com.quavidex.cvideo2.Cvideo2Application;
import com.quavidex.cvideo2.R;
import com.quavidex.cvideo2.account.activity.AccountActivity;
import com.quavidex.cvideo2.account.activity.FeedbackActivity;
import com.quavidex.cvideo2.account.activity.LoginActivity;
import com.quavidex.cvideo2.common.activity.PrivacyAgreementActivity;
import com.quavidex.cvideo2.common.bean.CommonEvent;
import com.quavidex.cvideo2.common.bean.UserInfo;
import com.quavidex.cvideo2.common.dialog.LogoutDialog;
import com.quavidex.cvideo2.common.dialog.NewVersionFragment;
import com.quavidex.cvideo2.common.widget.CircleImageView;
import com.quavidex.cvideo2.databinding.FragmentMineBinding;
import com.belvilix.AiPN.AiPNDataCenter;
import com.belvilix.AiPN.AiPNDeviceModel;
import com.belvilix.AiPN.AiPNSDK;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class MineFragment extends BaseFragment {

    @Override
    public ViewBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // Inflated without attaching; the root is cast to FrameLayout for the binding.
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Same pattern as the message tab: id tracks the view being looked up, and a binding is
        // returned only when all eleven child views exist.
        int id = R.id.btnLogout;
        Button btnLogout = (Button) view.findViewById(R.id.btnLogout);
        if (btnLogout != null) {
            id = 2131296530;
            CircleImageView civAvatar = (CircleImageView) view.findViewById(2131296530);
            if (civAvatar != null) {
                id = R.id.headImage;
                ImageView headImage = (ImageView) view.findViewById(R.id.headImage);
                if (headImage != null) {
                    id = R.id.llFeedback;
                    LinearLayout llFeedback = (LinearLayout) view.findViewById(R.id.llFeedback);
                    if (llFeedback != null) {
                        id = R.id.llAbout;
                        LinearLayout llAbout = (LinearLayout) view.findViewById(R.id.llAbout);
                        if (llAbout != null) {
                            id = R.id.llPrivacy;
                            LinearLayout llPrivacy = (LinearLayout) view.findViewById(R.id.llPrivacy);
                            if (llPrivacy != null) {
                                id = R.id.llUpgrade;
                                LinearLayout llUpgrade = (LinearLayout) view.findViewById(R.id.llUpgrade);
                                if (llUpgrade != null) {
                                    id = 2131296971;
                                    TextView tvNickname = (TextView) view.findViewById(2131296971);
                                    if (tvNickname != null) {
                                        id = 2131296972;
                                        TextView tvNewVersion = (TextView) view.findViewById(2131296972);
                                        if (tvNewVersion != null) {
                                            id = 2131296975;
                                            TextView tvMobile = (TextView) view.findViewById(2131296975);
                                            if (tvMobile != null) {
                                                id = 2131297004;
                                                TextView tvVersion = (TextView) view.findViewById(2131297004);
                                                if (tvVersion != null) {
                                                    return new FragmentMineBinding((FrameLayout) view, btnLogout,
                                                            civAvatar, headImage, llFeedback, llAbout, llPrivacy,
                                                            llUpgrade, tvNickname, tvNewVersion, tvMobile, tvVersion);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id names the first view that was missing.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Stays empty if reading the package info throws, so the label ends up blank instead of
        // the tab failing; on success it is "V" followed by versionName.
        String versionName = "";
        try {
            versionName = "V" + Cvideo2Application.getInstance().getApplicationContext().getPackageManager()
                    .getPackageInfo(Cvideo2Application.getInstance().getApplicationContext().getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((FragmentMineBinding) binding).tvVersion.setText(versionName);

        ((FragmentMineBinding) binding).headImage.setOnClickListener(this);
        ((FragmentMineBinding) binding).llPrivacy.setOnClickListener(this);
        ((FragmentMineBinding) binding).llAbout.setOnClickListener(this);
        ((FragmentMineBinding) binding).btnLogout.setOnClickListener(this);
        ((FragmentMineBinding) binding).llUpgrade.setOnClickListener(this);
        ((FragmentMineBinding) binding).llFeedback.setOnClickListener(this);
        // Leaves the profile views as inflated when no user is cached.
        refreshUserInfo();

        // The badge shows only when appName is non-empty, the same test that onClick uses to let
        // the update row open the dialog.
        if (TextUtils.isEmpty(Cvideo2Application.getInstance().appName)) {
            ((FragmentMineBinding) binding).tvNewVersion.setVisibility(View.GONE);
        } else {
            ((FragmentMineBinding) binding).tvNewVersion.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            // Re-applies the activity's status bar setup each time this tab becomes visible.
            activity.initStatusBar();
        }
    }

    /**
     * Update callback for NewVersionFragment. Passes appName to AppUpdateUtil.startUpdate.
     */
    public void shareApp() {
        AppUpdateUtil.startUpdate(context, Cvideo2Application.getInstance().appName);
    }

    public final void refreshUserInfo() {
        // The null default means a missing or unreadable entry returns early and leaves the
        // current text and avatar untouched.
        UserInfo userInfo = MMKV.defaultMMKV().decodeParcelable("KEY_USER", UserInfo.class, null);
        if (userInfo == null) {
            return;
        }
        ((FragmentMineBinding) binding).tvNickname.setText(userInfo.getNickname());
        ((FragmentMineBinding) binding).tvMobile.setText(userInfo.getMobile());

        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context)
            .load(userInfo.getImageUrl())
            .fallback(R.mipmap.icon_default_avatar))
            .placeholder(R.mipmap.icon_default_avatar))
            .error(R.mipmap.icon_default_avatar))
            .into(((FragmentMineBinding) binding).civAvatar);
    }

    /**
     * Unsubscribes each device AiPNDataCenter reports; logout calls this before disconnecting
     * cameras and clearing the session.
     */
    public final void unsubscribeAllDevices() {
        List<AiPNDeviceModel> allDevice = AiPNDataCenter.getInstance().getAllDevice();
        for (AiPNDeviceModel dev : allDevice) {
            AiPNSDK.getInstance().unSubscribeAll(dev);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.headImage) {
            AccountActivity.start(context);
        } else if (view.getId() == R.id.llPrivacy) {
            PrivacyAgreementActivity.launch(context, context.getString(R.string.mine_privacy),
                    context.getString(R.string.user_agreement_privacy_text_3));
        }else if (view.getId() == R.id.llUpgrade) {
            // Without update info, a tap on the upgrade row is ignored.
            if (TextUtils.isEmpty(Cvideo2Application.getInstance().appName)) {
                return;
            }
            // The dialog is shown through the activity's fragment manager, and its update callback
            // is shareApp.
            NewVersionFragment newVersionFragment = new NewVersionFragment();
            newVersionFragment.version = Cvideo2Application.getInstance().appChannel;
            newVersionFragment.updateListener = this::shareApp;
            newVersionFragment.show(activity.getSupportFragmentManager());
        } else if (view.getId() == R.id.llAbout) {
            PrivacyAgreementActivity.launch(context, context.getString(R.string.user_about),
                    context.getString(R.string.user_agreement_privacy_text_2));
        } else if (view.getId() == R.id.btnLogout) {
            LogoutDialog logoutDialog = new LogoutDialog();
            logoutDialog.touchOutsideCancelable = true;
            // Only the tv_confirm view acts; any other click reported by the dialog does nothing
            // here.
            logoutDialog.setOnClickListener(v -> {
                if (v.getId() == R.id.tv_confirm) {
                    //取消订阅
                    unsubscribeAllDevices();
                    // Runs after the AiPN unsubscription and before the session is cleared; the
                    // login screen is opened before this activity finishes.
                    IPCameraManager.getInstance().disconnectAll();
                    UserSession.getInstance().clearUser();
                    LoginActivity.launch(context);
                    activity.finish();
                }
            });
            logoutDialog.show(activity.getSupportFragmentManager());
        }else if (view.getId() == R.id.llFeedback) {
          FeedbackActivity.start(context);
        }
    }

    @Override
    public void onCommonEvent(CommonEvent message) {
        // Any other common event is ignored.
        if ("EVENT_CHANGE_USER_INFO".equals(message.getMessage())) {
            refreshUserInfo();
        }
    }

}
