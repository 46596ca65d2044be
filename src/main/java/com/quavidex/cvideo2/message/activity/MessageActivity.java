/*
 * Shows one stored detection message, a picture plus a line of text, and lets the user share, save
 * or delete it. initViews reads the message id and title from the extras set by launch, looks the
 * entity up in the database and fills the picture and the text built from its type and time. Share
 * and save both go through downloadPic, which either uses an existing local file or downloads the
 * picture on an io thread, has writeBodyToFile write it to the external cache, and hands the
 * resulting path to a callback on the main thread. Delete asks for confirmation first, then
 * removes the row, posts an IPCameraEvent and closes the screen.
 */
package com.quavidex.cvideo2.message.activity;

import app.common.util.file.FileUtils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.viewbinding.ViewBinding;

import app.db.DbManager;

import com.bumptech.glide.Glide;
import com.quavidex.cvideo2.MessageEntityDao;
import com.quavidex.cvideo2.common.activity.BaseActivity;
import com.quavidex.cvideo2.common.bean.IPCameraEvent;
import com.quavidex.cvideo2.common.dialog.DeleteDialogFragment;
import com.quavidex.cvideo2.common.http.RetrofitManager;
import com.quavidex.cvideo2.databinding.ActivityMessageBinding;
import com.quavidex.cvideo2.device.dialog.ToastNoDoneDialog;
import com.quavidex.cvideo2.message.bean.MessageEntity;
import com.github.chrisbanes.photoview.PhotoView;
import com.p2p.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class MessageActivity extends BaseActivity {

    public long messageId;
    public MessageEntity messageEntity;

    /**
     * The two extra keys must match the ones read in initViews; a missing id falls back to -1
     * there and nothing is loaded.
     */
    public static void launch(Context context, long messageId, String name) {
        Intent intent = new Intent(context, MessageActivity.class);
        intent.putExtra("EXTRA_MESSAGE_ID", messageId);
        intent.putExtra("EXTRA_NAME", name);
        context.startActivity(intent);
    }

    @Override
    public ViewBinding createBinding() {
        // Each lookup records its id in missingId before searching, so when a view is absent the
        // exception names the first one not found; the root view is cast to LinearLayout for the
        // binding.
        View view = getLayoutInflater().inflate(2131492931, null, false);
        int missingId = R.id.tv_delete;
        ImageView deleteView = (ImageView) view.findViewById(R.id.tv_delete);
        if (deleteView != null) {
            missingId = R.id.tv_save;
            ImageView saveView = (ImageView) view.findViewById(R.id.tv_save);
            if (saveView != null) {
                missingId = R.id.tv_share;
                ImageView shareView = (ImageView) view.findViewById(R.id.tv_share);
                if (shareView != null) {
                    missingId = 2131296584;
                    LinearLayout layout = (LinearLayout) view.findViewById(2131296584);
                    if (layout != null) {
                        missingId = 2131296762;
                        PhotoView photoView = (PhotoView) view.findViewById(2131296762);
                        if (photoView != null) {
                            missingId = 2131296998;
                            TextView messageText = (TextView) view.findViewById(2131296998);
                            if (messageText != null) {
                                return new ActivityMessageBinding((LinearLayout) view, deleteView, saveView, shareView,
                                        layout, photoView, messageText);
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
        String name = getIntent().getStringExtra("EXTRA_NAME");
        getTitleBar().setDisplayShowHomeEnabled(true);
        getTitleBar().setTitle(name);
        // With the -1 default no query runs, so messageEntity stays null and only the title is
        // shown; unique() also yields null when no row has this id.
        messageId = getIntent().getLongExtra("EXTRA_MESSAGE_ID", -1);
        DbManager dbManager = DbManager.InstanceHolder.INSTANCE;
        MessageEntity entity = null;
        if (messageId != -1L) {
            QueryBuilder<MessageEntity> queryBuilder = dbManager.messageDao.queryBuilder();
            queryBuilder.where(MessageEntityDao.Properties.MessageId.eq(messageId));
            entity = queryBuilder.unique();
        }
        messageEntity = entity;
        if (messageEntity != null) {
            // The default drawable is used while loading, on a load error and when the URL is
            // null.
            Glide.with(this).load(messageEntity.getPicUrl())
                    .error(R.drawable.bg_list_default).placeholder(R.drawable.bg_list_default)
                    .fallback(R.drawable.bg_list_default).into(((ActivityMessageBinding) binding).photoView);
            // Type 1 selects the person-approach text and any other value the smoke text; both
            // take hour, minute and second as format arguments.
            if (messageEntity.getMessageType() == 1) {
                ((ActivityMessageBinding) binding).messageText.setText(getString(R.string.current_people_approach, messageEntity.getHour(),
                        messageEntity.getMinute(), messageEntity.getSecond()));
            } else {
                ((ActivityMessageBinding) binding).messageText.setText(getString(R.string.current_smoke_appear, messageEntity.getHour(),
                        messageEntity.getMinute(), messageEntity.getSecond()));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.home) {
            finish();
        } else if (v.getId() == R.id.tv_share) {
            // With no entity or no picture URL, share and save do nothing.
            if (messageEntity == null || messageEntity.getPicUrl() == null) {
                return;
            }
            downloadPic(messageEntity.getPicUrl(), s -> {
                // The cached file is exposed through the FileProvider authority, and the grant
                // flags let the receiving app read the URI.
                Uri imageUri = FileProvider.getUriForFile(MessageActivity.this, "com.quavidex.cvideo2.fileprovider", new File(s));
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                intent.setType("image/*");
                startActivity(Intent.createChooser(intent, getString(R.string.share_title)));
            });
        } else if (v.getId() == R.id.tv_save) {
            // Storage permissions are requested each time; the result is handled on the main
            // thread and a denial only shows a toast.
            new RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(storage -> {
                        if (storage) {
                            saveImage();
                        } else {
                            showToast(getString(R.string.you_must_grant_this_permission_before));
                        }
                    }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        } else if (v.getId() == R.id.tv_delete) {
            DeleteDialogFragment deleteDialog = new DeleteDialogFragment();
            deleteDialog.messageResId = R.string.delete_message;
            // Runs only after the user confirms; it deletes by messageId even if no entity was
            // loaded, and the posted event carries only its name with two null values.
            deleteDialog.confirmListener = () -> {
                DbManager.getInstance().deleteMessage(messageId);
                EventBus.getDefault().post(new IPCameraEvent("IP_CAMERA_EVENT_OBJECT_DETECT", null, null));
                finish();
            };
            deleteDialog.show(getSupportFragmentManager());
        }
    }

    /**
     * Shared by share and save: it downloads, writes to a cache file and passes the path to
     * onSuccess. On error onSuccess is skipped; writeBodyToFile has already closed its streams.
     */
    public final void downloadPic(String url, Consumer<String> onSuccess) {
        // Alarm snapshots are stored as local paths, not URLs: such a file is used as it is.
        if (new File(url).isFile()) {
            // Observable.just delivers the path at once on the calling thread, so in this branch
            // onSuccess runs before downloadPic returns.
            Observable.just(url).subscribe(onSuccess);
            return;
        }
        // The download is subscribed on an io thread, so writeBodyToFile also runs there; the path
        // is then moved to the main thread for onSuccess.
        RetrofitManager.getService().downloadFile(url)
                .subscribeOn(Schedulers.io())
                .flatMap(this::writeBodyToFile,false,  Integer.MAX_VALUE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, throwable -> {
                    // A failed download or write is only logged; the user gets no message.
                    Log.e("MessageActivity", "downloadPics onError: " + throwable.toString());
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    public final void saveImage() {
        if (messageEntity == null || messageEntity.getPicUrl() == null) return;
        downloadPic(messageEntity.getPicUrl(), this::onPicSaved);
    }

    /**
     * The streams are local to each call and closed in a finally block, so concurrent downloads
     * never touch each other's streams. Files are named by current millis. A 3000-byte body takes
     * reads of 1024, 1024 and 952 bytes, then -1.
     */
    public ObservableSource<String> writeBodyToFile(ResponseBody body) throws Exception {
        // Runs on the io thread; the file goes in the app's external cache directory with a .jpg
        // name built from the current millis.
        String path = getExternalCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
        InputStream inputStream = body.source().inputStream();
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(path);

            byte[] fileReader = new byte[1024];
            int read;
            while ((read = inputStream.read(fileReader)) != -1) {
                fileOutputStream.write(fileReader, 0, read);
            }
        } finally {
            // Closed on success and on failure, so nothing is left open.
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
            inputStream.close();
        }
        // A single-item Observable, so the flatMap in downloadPic emits exactly this path once the
        // file is complete.
        return Observable.just(path);
    }

    /**
     * Hands the cached file to FileUtils.savePicToAlbum, then confirms with a toast.
     */
    public void onPicSaved(String file) throws Exception {
        FileUtils.savePicToAlbum(this, file);
        // The album name is passed as a format argument into the save message.
        String message = getString(R.string.save_message_pic, getString(R.string.album));
        showToast(message);
    }

    public final void showToast(String message) {
        ToastNoDoneDialog toastNoDoneDialog = new ToastNoDoneDialog();
        toastNoDoneDialog.message = message;
        // Shown as a dialog fragment without dimming, so the screen behind stays visible like a
        // toast.
        toastNoDoneDialog.undimmedBackground = true;
        toastNoDoneDialog.show(getSupportFragmentManager());
    }
}
