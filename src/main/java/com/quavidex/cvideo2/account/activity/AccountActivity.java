/*
 * Shows the signed-in user's nickname, mobile number and avatar from the MMKV entry "KEY_USER",
 * and lets the user change the avatar, open the name editor or delete the account. Changing the
 * avatar passes through several callbacks: a click asks RxPermissions for camera and storage
 * access, onCameraPermission configures the shared TakePhoto picker and shows a capture-or-gallery
 * dialog, the picker reports back through onActivityResult and takeSuccess, and takeSuccess
 * uploads the compressed image. The picker routes its own permission checks through invoke and
 * onRequestPermissionsResult, which share pendingRequest. An EVENT_CHANGE_USER_INFO event rereads
 * the stored user, and a successful deletion removes it.
 */
package com.quavidex.cvideo2.account.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBinding;

import com.tbruyelle.rxpermissions2.RxPermissions;

import com.quavidex.cvideo2.Cvideo2Application;
import com.quavidex.cvideo2.account.dialog.AccountCancellationDialog;
import com.quavidex.cvideo2.account.dialog.AvatarDialog;
import com.quavidex.cvideo2.common.activity.BaseActivity;
import com.quavidex.cvideo2.common.bean.CommonEvent;
import com.quavidex.cvideo2.common.bean.UserInfo;
import com.quavidex.cvideo2.common.http.CHttpClient;
import com.quavidex.cvideo2.common.http.EmptyResponse;
import com.quavidex.cvideo2.common.http.HttpDisposable;
import com.quavidex.cvideo2.common.widget.CircleImageView;
import com.quavidex.cvideo2.databinding.ActivityAccountBinding;
import com.p2p.P2PClient;
import com.p2p.R;
import com.tencent.mmkv.MMKV;

import app.account.ui.AvatarUploadCallback;
import app.common.data.UserSession;
import app.common.ToastUtil;
import app.util.AppLog;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

import java.io.File;
import com.bumptech.glide.Glide;
import io.reactivex.internal.functions.Functions;

public class AccountActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {
    /**
     * Created lazily by getPickerHandler, which onCreate calls first, so onCameraPermission can
     * use the field directly.
     */
    public TakePhoto picker;
    /**
     * Set only by invoke when the status is WAIT, then passed back in onRequestPermissionsResult so the
     * held request can continue.
     */
    public InvokeParam pendingRequest;

    /**
     * Target file for the captured or cropped avatar; onCameraPermission makes a new timestamped
     * path each time permission is granted.
     */
    public Uri photoUri;

    // Gives helper classes access to this activity's view binding
    public static ViewBinding getBinding(AccountActivity activity) {
        return activity.binding;
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, AccountActivity.class));
    }

    @Override
    public ViewBinding createBinding() {
        // Inflates without a parent and looks up each required view in turn. missingId always
        // holds the ID being checked, so the exception names the first view not found. For
        // example, if tv_nickname is absent, missingId was last set to R.id.tv_nickname and the
        // message ends with its resource name.
        View view = getLayoutInflater().inflate(R.layout.activity_account, null, false);
        int missingId = R.id.activity_account_cancel;
        Button cancelButton = (Button) view.findViewById(R.id.activity_account_cancel);
        if (cancelButton != null) {
            missingId = R.id.iv_avatar;
            CircleImageView avatarImage = (CircleImageView) view.findViewById(R.id.iv_avatar);
            if (avatarImage != null) {
                missingId = R.id.activity_account_avatar;
                LinearLayout avatarLayout = (LinearLayout) view.findViewById(R.id.activity_account_avatar);
                if (avatarLayout != null) {
                    missingId = R.id.activity_account_name;
                    LinearLayout nameLayout = (LinearLayout) view.findViewById(R.id.activity_account_name);
                    if (nameLayout != null) {
                        missingId = R.id.activity_account_mobile;
                        LinearLayout mobileLayout = (LinearLayout) view.findViewById(R.id.activity_account_mobile);
                        if (mobileLayout != null) {
                            missingId = R.id.tv_nickname;
                            TextView nicknameText = (TextView) view.findViewById(R.id.tv_nickname);
                            if (nicknameText != null) {
                                missingId = R.id.tv_mobile;
                                TextView mobileText = (TextView) view.findViewById(R.id.tv_mobile);
                                if (mobileText != null) {
                                    return new ActivityAccountBinding((LinearLayout) view, cancelButton, avatarImage,
                                            avatarLayout, nameLayout, mobileLayout, nicknameText, mobileText);
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ((ActivityAccountBinding) binding).activityAccountAvatar.setOnClickListener(this);
        ((ActivityAccountBinding) binding).activityAccountName.setOnClickListener(this);
        ((ActivityAccountBinding) binding).activityAccountCancel.setOnClickListener(this);
        getTitleBar().setDisplayShowHomeEnabled(true);
        getTitleBar().setTitle(R.string.account_manage_account);

        // Fills the views from the stored user right away; if no user is stored, the layout's
        // defaults stay.
        refreshUserInfo();
    }

    /**
     * Asks the server to delete the account. Local state is torn down only on success; a failure
     * just shows a toast and leaves everything in place.
     */
    public final void deleteAccount() {
        CHttpClient.deleteAccount()
                .subscribe(new HttpDisposable<EmptyResponse>() {
                    @Override
                    public void onSuccess(EmptyResponse response) {
                        // Disconnects P2P sessions and removes the stored user, so refreshUserInfo
                        // and EditNameActivity.saveName find none afterwards. It then closes the
                        // app's tracked activities before opening the login screen.
                        P2PClient.getInstance().disconnectAll();
                        MMKV.defaultMMKV().remove("KEY_USER");
                        Cvideo2Application.getInstance().finishActivities();
                        LoginActivity.launch(AccountActivity.this);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        showShortToast(R.string.delect_faile);
                    }
                });
    }


    /**
     * Builds the picker once: TakePhotoInvocationHandler wraps a TakePhotoImpl bound to this
     * activity as both context and result listener, so picker calls are checked through invoke.
     */
    public TakePhoto getPickerHandler() {
        if (picker == null) {
            picker = TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return picker;
    }

    /**
     * Crop settings shared by both picker paths: an 800 by 800 output that uses the library's own
     * crop screen.
     */
    public final CropOptions createCropOptions() {
        CropOptions options = new CropOptions();
        options.setOutputX(800);
        options.setOutputY(800);
        options.setWithOwnCrop(true);
        return options;
    }

    /**
     * Receives the combined result of the camera and storage request. True sets up the picker and
     * dialog; false only shows a no-permission toast.
     */
    public void onCameraPermission(Boolean aBoolean) throws Exception {
        AppLog.d("aBoolean==" + aBoolean);
        if (aBoolean) {
            // Each grant makes a fresh file named by the current milliseconds under a temp folder
            // in the app's external files directory, creating the folder if it is missing.
            File file = new File(getExternalFilesDir(null), "/temp/" + System.currentTimeMillis() + ".jpg");
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            photoUri = Uri.fromFile(file);

            CompressConfig compressOptions = new CompressConfig();
            // Compression caps the output at 100 * 1024 = 102400 bytes and 800 pixels, and does
            // not keep the raw image.
            compressOptions.setMaxSize(100 * 1024);
            compressOptions.setMaxPixel(800);
            compressOptions.enableReserveRaw(false);
            picker.onEnableCompress(compressOptions, false);
            TakePhotoOptions takeOptions = new TakePhotoOptions();
            // Uses the system gallery instead of the library's own and enables the picker's image
            // correction.
            takeOptions.setWithOwnGallery(false);
            takeOptions.setCorrectImage(true);
            picker.setTakePhotoOptions(takeOptions);

            AvatarDialog dialog = new AvatarDialog();
            // The photo button opens the camera and the album button opens the gallery. Both write
            // to photoUri and crop with createCropOptions; any other view ID is ignored.
            dialog.setOnClickListener(view -> {
                if (view.getId() == R.id.photo_btn) {
                    picker.onPickFromCaptureWithCrop(photoUri, createCropOptions());
                } else if (view.getId() == R.id.album_btn) {
                    picker.onPickFromGalleryWithCrop(photoUri, createCropOptions());
                }
            });
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Committing while allowing state loss keeps the transaction from throwing if this
            // callback arrives after the activity state was saved.
            fragmentTransaction.add(dialog, "");
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            ToastUtil.show(R.string.ac_no_permission);
        }
    }

    public final void refreshUserInfo() {
        // Reads the user from MMKV on every call instead of caching it, so each refresh shows the
        // latest stored entry; null leaves the views unchanged.
        UserInfo userInfo = MMKV.defaultMMKV().decodeParcelable("KEY_USER", UserInfo.class, null);
        if (userInfo == null) return;

        ((ActivityAccountBinding) binding).tvNickname.setText(userInfo.getNickname());
        ((ActivityAccountBinding) binding).tvMobile.setText(userInfo.getMobile());
        // The default avatar is shown while loading, when the URL is null and when loading fails.
        Glide.with(this).load(userInfo.getImageUrl())
                .placeholder(R.mipmap.icon_default_avatar)
                .fallback(R.mipmap.icon_default_avatar)
                .error(R.mipmap.icon_default_avatar)
                .into(((ActivityAccountBinding) binding).ivAvatar);
    }

    @Override
    public void takeSuccess(TResult result) {
        String logMsg = "takeSuccess：" + (result.getImage() != null ? result.getImage().getCompressPath() : null);
        AppLog.d("dev", logMsg);

        // Only a result with a non-empty compressed path is uploaded; otherwise the callback does
        // nothing beyond the log line.
        if (result.getImage() != null && !TextUtils.isEmpty(result.getImage().getCompressPath())) {
            String imagePath = result.getImage().getCompressPath();

            // Calls dismissProgressDialog before replacing the progressDialog reference with a new
            // indeterminate uploading dialog.
            dismissProgressDialog();
            progressDialog = ProgressDialog.show(this, "",
                    getResources().getString(R.string.uploading_photo), true);

            // Uploads the compressed file with the session's user ID; AvatarUploadCallback
            // receives the response and is given this activity.
            CHttpClient.modifyAvatar(imagePath, UserSession.Holder.INSTANCE.getUserId())
                    .subscribe(new AvatarUploadCallback(this));
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        AppLog.d("takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        AppLog.d(getResources().getString(R.string.ac_concel));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Forwards every result to the picker first so its capture, gallery and crop steps can
        // continue, then passes it to the base class as well.
        getPickerHandler().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.home) {
            finish();
        } else if (view.getId() == R.id.activity_account_avatar) {
            RxPermissions rxPermissions = new RxPermissions(this);
            // Both permissions are requested together, so onCameraPermission gets one boolean that
            // is true only when all of them are granted.
            rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(this::onCameraPermission,
                            Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        } else if (view.getId() == R.id.activity_account_name) {
            // Passes the nickname currently shown so the editor starts from it.
            EditNameActivity.startWithName(this, ((ActivityAccountBinding) binding).tvNickname.getText().toString());
        } else if (view.getId() == R.id.activity_account_cancel) {
            AccountCancellationDialog dialog = new AccountCancellationDialog();
            // Only the confirm button triggers deletion; other clicks in the dialog do nothing
            // here.
            dialog.setOnClickListener(v -> {
                if (v.getId() == R.id.tv_confirm) {
                    deleteAccount();
                }
            });
            dialog.show(getSupportFragmentManager());
        }
    }

    @Override
    public void onCommonEvent(CommonEvent event) {
        // Rereads the stored user when another screen reports a user info change.
        if ("EVENT_CHANGE_USER_INFO".equals(event.getMessage())) {
            refreshUserInfo();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The picker is created and given the saved state before the base class's onCreate runs.
        getPickerHandler().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        getPickerHandler();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // pendingRequest is null here unless invoke earlier returned WAIT.
        PermissionManager.handlePermissionsResult(this, PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults), pendingRequest, this);
    }


    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam request) {
        // Checks the permissions that the requested picker method needs and returns that status
        // unchanged to the invocation handler.
        PermissionManager.TPermissionType status = PermissionManager.checkPermission(TContextWrap.of(this), request.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(status)) {
            pendingRequest = request;
        }
        return status;
    }
}
