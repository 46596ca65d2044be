/*
 * Drives MainActivity's Photos tab under Robolectric against real files in the app's external
 * Pictures and Movies folders, and checks listing, opening, sharing, saving to the gallery and
 * deleting. Before each test, placeFiles writes one small JPEG and one MP4 file. Each test then
 * calls openPhotoTab, which builds the activity, switches to the tab and keeps the PhotoFragment
 * in a field for views() and the assertions. User actions go through tap, which clicks and then
 * idles the main looper, so work the click posted has finished before anything is checked.
 */
package com.quavidex.cvideo2.media;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quavidex.cvideo2.R;
import com.quavidex.cvideo2.common.activity.MainActivity;
import com.quavidex.cvideo2.common.dialog.DeleteDialogFragment;
import com.quavidex.cvideo2.common.fragment.PhotoFragment;
import com.quavidex.cvideo2.databinding.ActivityMainBinding;
import com.quavidex.cvideo2.databinding.ActivityMediaBinding;
import com.quavidex.cvideo2.databinding.FragmentPhotoBinding;
import com.quavidex.cvideo2.device.activity.MediaActivity;
import com.quavidex.cvideo2.device.dialog.ToastNoDoneDialog;
import com.quavidex.cvideo2.device.fragment.ImageFragment;
import com.quavidex.standin.api.ApiServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Photos tab of MainActivity: the app's saved pictures (external files Pictures/) and
 * videos (Movies/) are listed, a picture opens in MediaActivity, the selection is shared through
 * the FileProvider, saved to the gallery, and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoTabTest {
    /**
     * Started once before the first test of the class and stopped after the last, so every test
     * runs against the same server.
     */
    static ApiServer api;

    Application app;
    File picture;
    File video;
    MainActivity main;
    PhotoFragment photos;

    @BeforeClass
    public static void startApi() {
        api = ApiServer.start();
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    @Before
    public void placeFiles() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Rewritten before every test, so a test that deletes the picture does not leave the next
        // one without it.
        picture = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "snap_1.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 8x8 bitmap compressed to JPEG gives the tab a decodable image. The
            // try-with-resources closes the stream before any test reads the file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        video = new File(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "record_1.mp4");
        // Only a few bytes are written. The tests here check that the video is listed and that it
        // survives a picture delete, not that it plays.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 8, 'f', 't', 'y', 'p'});
    }

    void openPhotoTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking the photo group switches the tab. Idling the main looper lets the fragment
        // transaction commit, so the lookup by class-name tag can find the fragment.
        main.findViewById(R.id.group_photo).performClick();
        ShadowLooper.idleMainLooper();
        // If nothing was added under that tag, this is null and the first views() call fails.
        photos = (PhotoFragment) main.getSupportFragmentManager().findFragmentByTag(PhotoFragment.class.getName());
    }

    FragmentPhotoBinding views() {
        // The binding is cast to the Photos layout's binding type to reach its views.
        return (FragmentPhotoBinding) photos.binding;
    }

    void tap(View view) {
        view.performClick();
        // Idling after the click runs what the handler posted, such as fragment transactions and
        // grid updates, before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    /** The grid's first cell (its photo view carries the click listener). */
    View cell(RecyclerView grid) {
        // The grid must already have laid out at least one child, or getChildAt(0) is null.
        return grid.getChildAt(0).findViewById(2131296572);
    }

    /**
     * The next activity main started of class wanted (null: a chooser). Logged out, the session
     * check of the devices tab may start LoginActivity in between.
     */
    static Intent started(Activity main, Class<?> wanted) {
        // Drains the started-activity queue in order and drops every intent it passes over, so
        // later calls cannot see them. For example, with LoginActivity queued before
        // MediaActivity, asking for MediaActivity discards the LoginActivity intent.
        for (Intent intent; (intent = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (wanted == null ? intent.getComponent() == null
                    : wanted.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        // Reached only when the queue runs dry without a match.
        throw new AssertionError("not started: " + wanted);
    }

    ToastNoDoneDialog lastToast() {
        ToastNoDoneDialog toast = null;
        // Keeps overwriting, so the result is the last ToastNoDoneDialog in the manager's list, or
        // null when none is attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ToastNoDoneDialog) {
                toast = (ToastNoDoneDialog) f;
            }
        }
        return toast;
    }

    @Test
    public void listsSavedPictureAndVideo() {
        openPhotoTab();
        // Videos are the section shown first: the video grid is visible without any tab click and
        // holds the one MP4 from placeFiles.
        assertEquals(View.VISIBLE, views().rvVideo.getVisibility());
        assertEquals(1, views().rvVideo.getChildCount());
        // The adapter's media items hold absolute file paths, not content URIs.
        assertEquals(video.getAbsolutePath(), photos.videoAdapter.mediaList.get(0).getUri());

        tap(views().llTabPic);
        assertEquals(View.VISIBLE, views().llPic.getVisibility());
        assertEquals(1, views().rvPic.getChildCount());
        assertEquals(picture.getAbsolutePath(), photos.picAdapter.mediaList.get(0).getUri());
    }

    @Test
    public void tappedPictureOpensInMediaActivity() throws Exception {
        // A copy of the picture dated one minute earlier. Because the grid puts it in the second
        // cell (index 1), the list is newest first.
        File older = new File(picture.getParentFile(), "snap_0.jpg");
        Files.copy(picture.toPath(), older.toPath());
        older.setLastModified(picture.lastModified() - 60_000);
        openPhotoTab();
        tap(views().llTabPic);
        // Taps the older picture, the second cell of the grid.
        tap(views().rvPic.getChildAt(1).findViewById(2131296572));

        Intent started = started(main, MediaActivity.class);
        // Robolectric only records the start request, so the captured intent is replayed into a
        // new MediaActivity.
        MediaActivity media = Robolectric.buildActivity(MediaActivity.class, started).setup().get();
        // Both pictures are in the pager, and it opens on index 1, the tapped picture, rather than
        // on the first.
        assertEquals(2, media.pagerAdapter.getCount());
        assertEquals(1, ((ActivityMediaBinding) media.binding).mediaPager.getCurrentItem());
        // The isResumed filter picks the page on screen among the ImageFragments the pager has
        // created.
        ImageFragment shown = (ImageFragment) media.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ImageFragment && f.isResumed()).findFirst().get();
        assertEquals(older.getAbsolutePath(), shown.imageUri);
    }

    @Test
    public void shareSendsFileProviderUri() throws Exception {
        openPhotoTab();
        tap(views().llTabPic);
        // flEdit turns on selection mode, so the next tap on the cell selects it instead of
        // opening it.
        tap(views().flEdit);
        tap(cell(views().rvPic));
        tap(views().ivShare);

        // Passing null matches the intent without a component, which is the chooser.
        Intent chooser = started(main, null);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.quavidex.cvideo2.fileprovider", uri.getAuthority());
        // The read grant lets the receiving app open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Querying through the content resolver checks that the URI maps back to snap_1.jpg, with
        // its name and byte length.
        try (Cursor row = app.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(picture.getName(), row.getString(row.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(picture.length(), row.getLong(row.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void saveCopiesPictureToGalleryOnceStorageIsAllowed() {
        openPhotoTab();
        tap(views().llTabPic);
        tap(views().flEdit);
        tap(cell(views().rvPic));
        tap(views().ivSave);
        // The save asked for storage permissions. Both are answered as denied; the tab then shows
        // a toast and leaves selection mode.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(2131820818), lastToast().message);
        assertEquals(View.GONE, views().llEditBar.getVisibility());

        // With both permissions already granted, the second save goes ahead without asking.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The copy runs on RxJava's io scheduler. Trampoline runs it on the calling thread, so the
        // insert is done when the tap returns. The reset in finally restores the default
        // schedulers even if a tap throws.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            // The denial ended selection mode, so it is entered again before the cell is selected.
            tap(views().flEdit);
            tap(cell(views().rvPic));
            tap(views().ivSave);
        } finally {
            RxJavaPlugins.reset();
        }
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        // A single insert proves the denied attempt inserted nothing.
        assertEquals(1, resolver.getInsertStatements().size());
        ShadowContentResolver.InsertStatement insert = resolver.getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        ContentValues values = insert.getContentValues();
        assertEquals("snap_1.jpg", values.getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        // The copy goes into a subfolder of Pictures named by a string resource, and the success
        // toast is formatted with that same string.
        assertEquals("Pictures/" + app.getString(2131820754), values.getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        assertEquals(app.getString(2131820817, app.getString(2131820754)), lastToast().message);
    }

    @Test
    public void deleteRemovesFileAndRow() {
        openPhotoTab();
        tap(views().llTabPic);
        // A long click enters selection mode directly and selects the cell, with no tap on flEdit.
        // The delete below relies on that selection.
        cell(views().rvPic).performLongClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, views().llEditBar.getVisibility());
        tap(views().ivDelete);

        DeleteDialogFragment dialog = (DeleteDialogFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DeleteDialogFragment).findFirst().get();
        // Tapping textView2 on the confirm dialog carries out the delete.
        tap(dialog.binding.textView2);
        assertFalse(picture.exists());
        // With the only picture gone, the picture grid hides and its adapter is empty. The video
        // in the other folder is untouched.
        assertEquals(View.GONE, views().rvPic.getVisibility());
        assertEquals(0, photos.picAdapter.getItemCount());
        assertEquals(View.GONE, views().llEditBar.getVisibility());
        assertTrue(video.exists());
    }

    @Test
    public void backLeavesSelectionModeFirst() {
        openPhotoTab();
        // No tab click is needed: the long click works on the default video grid, and the
        // activity's tab bar hides while selecting.
        cell(views().rvVideo).performLongClick();
        assertEquals(View.VISIBLE, views().llEditBar.getVisibility());
        assertEquals(View.GONE, ((ActivityMainBinding) main.binding).tabLayout.getVisibility());

        // Returning true means back was consumed. It only ends selection mode, and the activity
        // stays open.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(View.GONE, views().llEditBar.getVisibility());
        assertEquals(View.VISIBLE, ((ActivityMainBinding) main.binding).tabLayout.getVisibility());
        assertFalse(photos.videoAdapter.inSelectionMode);
    }

    @Test
    public void emptyFoldersListNothingAndDeleteAsksForASelection() throws Exception {
        picture.delete();
        video.delete();
        // A file with the TEMP_ prefix is deleted by the tab's scan instead of being listed, as
        // the assertion below shows.
        File temp = new File(video.getParentFile(), "TEMP_record_2.mp4");
        Files.write(temp.toPath(), new byte[8]);
        openPhotoTab();
        assertEquals(View.GONE, views().rvVideo.getVisibility());
        assertFalse(temp.exists());

        tap(views().flEdit);
        // Delete with nothing selected shows a toast instead of the confirm dialog.
        tap(views().ivDelete);
        assertEquals(app.getString(2131821141), lastToast().message);

        tap(views().llTabPic);
        assertEquals(View.GONE, views().rvPic.getVisibility());
    }
}
