/*
 * Drives the account screens under Robolectric with native graphics against the api server from
 * the base class, then checks both the server's records and the user cached in MMKV. Each test
 * logs in with its own mobile number, so server records do not collide. pickAvatar plays the
 * gallery and crop screens by answering their result intents with real JPEG files. The last test
 * stops api to make calls fail and restarts it in finally.
 */
package com.quavidex.cvideo2.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.quavidex.cvideo2.R;
import com.quavidex.cvideo2.account.activity.AccountActivity;
import com.quavidex.cvideo2.account.activity.EditNameActivity;
import com.quavidex.cvideo2.account.activity.LoginActivity;
import com.quavidex.cvideo2.account.dialog.AccountCancellationDialog;
import com.quavidex.cvideo2.account.dialog.AvatarDialog;
import com.quavidex.cvideo2.common.activity.MainActivity;
import com.quavidex.cvideo2.common.bean.UserInfo;
import com.quavidex.cvideo2.common.dialog.LogoutDialog;
import com.quavidex.cvideo2.common.fragment.MineFragment;
import com.quavidex.cvideo2.databinding.ActivityAccountBinding;
import com.quavidex.cvideo2.databinding.ActivityEditNameBinding;
import com.quavidex.cvideo2.databinding.ActivityMainBinding;
import com.quavidex.cvideo2.databinding.DialogAccountCancelationBinding;
import com.quavidex.cvideo2.databinding.DialogLogoutBinding;
import com.quavidex.cvideo2.databinding.FragmentMineBinding;
import com.quavidex.standin.api.ApiServer;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;


/** Avatar, nickname, logout and account deletion, each read back from the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest extends ApiStandInTest {

    @Before
    public void setUp() throws ReflectiveOperationException {
        // FileProvider caches its roots statically, but each test has its own app folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is private, so reflection opens it; clearing the map makes FileProvider build
        // this test's roots again.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    static UserInfo storedUser() {
        // Null when nothing is stored under KEY_USER, which the logout and deletion tests check
        // for.
        return MMKV.defaultMMKV().decodeParcelable("KEY_USER", UserInfo.class, null);
    }

    /**
     * Writes a size by size JPEG of one colour at quality 100, and always closes out, even if
     * compress throws.
     */
    static void jpeg(OutputStream out, int size) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 120, 200));
        try (OutputStream file = out) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, file);
        }
    }

    /** Picks a picture from the gallery and crops it, answering the two system screens. */
    static void pickAvatar(AccountActivity account) throws IOException {
        ((ActivityAccountBinding) account.binding).activityAccountAvatar.performClick();
        // Choosing the album must start a pick intent; the test takes that intent and answers it
        // in place of a gallery app.
        AvatarDialog sheet = StandIn.shown(account, AvatarDialog.class);
        sheet.getDialog().findViewById(R.id.album_btn).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(account).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The gallery answer is a file URI pointing to a 1600 px picture written to the activity's
        // cache dir.
        File picture = new File(account.getCacheDir(), "picture.jpg");
        jpeg(new FileOutputStream(picture), 1600);
        shadowOf(account).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // After the pick result the activity must start a crop request. Its EXTRA_OUTPUT URI is
        // where the result goes, so the test writes an 800 px JPEG there and returns OK with no
        // data.
        ShadowActivity.IntentForResult crop = shadowOf(account).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        jpeg(account.getContentResolver().openOutputStream(output), 800);
        shadowOf(account).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // Runs queued main-looper tasks, so the results of the upload are in place before the
        // caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void avatarIsPickedCroppedAndUploaded() throws IOException {
        // login returns the server-side user record, whose fields are checked after the UI flow.
        ApiServer.User user = StandIn.login(api, "13900000001");
        // With both permissions granted up front, the avatar click opens the sheet directly
        // instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        assertEquals("13900000001", ((ActivityAccountBinding) account.binding).tvMobile.getText().toString());

        pickAvatar(account);

        assertNotNull("the stand-in keeps the uploaded avatar", user.imageUrl);
        byte[] served = api.image(user.imageUrl);
        // A JPEG starts with bytes FF D8; the limit is 100 * 1024 = 102400 bytes.
        assertTrue("a JPEG of at most 100 KB", served[0] == (byte) 0xFF && served[1] == (byte) 0xD8
                && served.length <= 100 * 1024);
        // The sent file is expected beside the photoUri file with a compress_ prefix, so x.jpg
        // gives compress_x.jpg, and its bytes must match what api serves.
        File sent = new File(new File(account.photoUri.getPath()).getParent(),
                "compress_" + new File(account.photoUri.getPath()).getName());
        assertArrayEquals(Files.readAllBytes(sent.toPath()), served);
        assertEquals(user.imageUrl, storedUser().getImageUrl());
    }

    @Test
    public void avatarNeedsCameraAndStoragePermissions() {
        StandIn.login(api, "13900000007");
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        ((ActivityAccountBinding) account.binding).activityAccountAvatar.performClick();
        // The test answers the permission request itself; one denial is enough for the toast and
        // for the sheet to stay closed.
        ShadowActivity.PermissionsRequest request = shadowOf(account).getLastRequestedPermission();
        account.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});

        assertEquals(account.getString(R.string.ac_no_permission), ShadowToast.getTextOfLatestToast());
        assertNull(StandIn.shown(account, AvatarDialog.class));
    }

    @Test
    public void nicknameIsSavedAndShown() {
        ApiServer.User user = StandIn.login(api, "13900000002");
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        ((ActivityAccountBinding) account.binding).activityAccountName.performClick();
        Intent edit = shadowOf(account).getNextStartedActivity();
        // A fresh login's nickname equals its mobile number here, so that is the initial text
        // passed to the editor.
        assertEquals("13900000002", edit.getStringExtra("EXTRA_INIT_NAME"));

        // Robolectric does not launch the started activity, so the captured intent is used to
        // build EditNameActivity.
        EditNameActivity editName = Robolectric.buildActivity(EditNameActivity.class, edit).setup().get();
        ((ActivityEditNameBinding) editName.binding).etName.setText("Alice Liu");
        editName.saveButton.performClick();
        ShadowLooper.idleMainLooper();

        // The new name must reach the server record, the MMKV cache and the still-open account
        // screen, and the editor must close.
        assertEquals("Alice Liu", user.nickname);
        assertEquals("Alice Liu", storedUser().getNickname());
        assertTrue(editName.isFinishing());
        assertEquals("Alice Liu", ((ActivityAccountBinding) account.binding).tvNickname.getText().toString());
    }

    @Test
    public void nicknameNeedsTextAndLegalCharacters() {
        ApiServer.User user = StandIn.login(api, "13900000003");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditNameActivity.class)
                .putExtra("EXTRA_INIT_NAME", user.nickname);
        EditNameActivity editName = Robolectric.buildActivity(EditNameActivity.class, intent).setup().get();
        ((ActivityEditNameBinding) editName.binding).editDelete.performClick();
        // Clearing the field disables save, so the blank case is checked through the button rather
        // than a toast.
        assertFalse(editName.saveButton.isEnabled());

        ((ActivityEditNameBinding) editName.binding).etName.setText("<Alice>");
        // Angle brackets are outside letters, digits, space, '_', '-' and '.', so saving shows
        // nickname_illegal and the server nickname keeps its initial value.
        editName.saveButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(editName.getString(R.string.nickname_illegal), ShadowToast.getTextOfLatestToast());
        assertEquals("13900000003", user.nickname);
        assertFalse(editName.isFinishing());
    }

    @Test
    public void logoutClearsTheUserLocally() {
        ApiServer.User user = StandIn.login(api, "13900000004");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ActivityMainBinding) main.binding).groupProfile.performClick();
        // The profile tab shows MineFragment; its logout button opens LogoutDialog, whose
        // textView2 click performs the logout.
        FragmentMineBinding mine = (FragmentMineBinding) StandIn.shown(main, MineFragment.class).binding;
        assertEquals("13900000004", mine.tvMobile.getText().toString());
        mine.btnLogout.performClick();
        ((DialogLogoutBinding) StandIn.shown(main, LogoutDialog.class).binding).textView2.performClick();

        // Logout is checked locally: the cached user is gone, login is started and main closes.
        assertNull(storedUser());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertNotNull("logout does not call the server", api.userByToken(user.token));
    }

    @Test
    public void deleteAccountRemovesItOnTheServer() {
        StandIn.login(api, "13900000005");
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        ((ActivityAccountBinding) account.binding).activityAccountCancel.performClick();
        ((DialogAccountCancelationBinding) StandIn.shown(account, AccountCancellationDialog.class).binding)
                .confirmText.performClick();
        ShadowLooper.idleMainLooper();

        // Deletion is checked on both sides: there is no server user for the number, no cached
        // user, and the screen has closed and opened login.
        assertNull(api.userByMobile("13900000005"));
        assertNull(storedUser());
        assertTrue(account.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedUploadAndDeletionChangeNothing() throws IOException {
        StandIn.login(api, "13900000006");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // Stopping api makes both the upload and the deletion fail. finally reassigns api to a
        // fresh server, so the shared field holds a running one even when an assertion fails.
        api.stop();
        try {
            pickAvatar(account);
            assertEquals(account.getString(R.string.file_uploaduserimage_fail), ShadowToast.getTextOfLatestToast());
            // A failed upload leaves the cached image URL as it was after login.
            assertNull(storedUser().getImageUrl());

            ((ActivityAccountBinding) account.binding).activityAccountCancel.performClick();
            ((DialogAccountCancelationBinding) StandIn.shown(account, AccountCancellationDialog.class).binding)
                    .confirmText.performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(account.getString(R.string.delect_faile), ShadowToast.getTextOfLatestToast());
            // After the failed deletion, the cached user survives and the screen stays open.
            assertNotNull(storedUser());
            assertFalse(account.isFinishing());
        } finally {
            api = StandIn.start();
        }
    }
}
