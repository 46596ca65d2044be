/*
 * Shows the app's saved pictures and videos in two three-column grids behind a pair of tabs, and
 * lets the user select items to delete, copy to the shared gallery, or share with other apps.
 * createBinding builds the view binding, initViews attaches the adapters and click handlers, and
 * refreshPics and refreshVideos reload both lists on resume, when the fragment becomes visible,
 * and after a deletion. onClick dispatches on the clicked view's ID, and every edit action applies
 * to whichever tab is showing, judged by whether llPic is visible. Selections live in each
 * adapter's selectedItems, keyed by grid position, and saving uses those keys as indices into pics
 * or videos, so the fields and the adapter lists must stay in the same order. Saves first ask for
 * storage permissions and then copy the files on the RxJava io scheduler.
 */
package com.quavidex.cvideo2.common.fragment;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.common.util.file.FileUtils;
import app.device.media.LocalMediaLoader;
import app.fragment.listeners.PhotoPicListener;
import app.fragment.listeners.PhotoVideoListener;

import com.tbruyelle.rxpermissions2.RxPermissions;

import com.quavidex.cvideo2.common.activity.MainActivity;
import com.quavidex.cvideo2.common.dialog.DeleteDialogFragment;
import com.quavidex.cvideo2.databinding.FragmentPhotoBinding;
import com.quavidex.cvideo2.device.adapter.PicAdapter;
import com.quavidex.cvideo2.device.adapter.VideoAdapter;
import com.quavidex.cvideo2.device.bean.MediaData;
import com.quavidex.cvideo2.device.dialog.ToastNoDoneDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the two grids' adapters and the media lists last loaded for them; the binding is cast to
 * FragmentPhotoBinding at each use, so createBinding must keep returning that type.
 */
public class PhotoFragment extends BaseFragment {
    public VideoAdapter videoAdapter;
    public PicAdapter picAdapter;

    /**
     * Last list built by refreshVideos; after a refresh it is the loader's own videoList object,
     * and saveVideoToAlbum reads it by index.
     */
    public List<MediaData> videos = new ArrayList<>();

    /**
     * Last list returned by the loader for the picture grid; savePicAt reads it by index.
     */
    public List<MediaData> pics = new ArrayList<>();

    @Override
    public ViewBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // Inflates the layout without attaching it, since the fragment framework adds the returned
        // root itself.
        View root = inflater.inflate(2131493004, container, false);
        // 记录当前查找的控件ID，缺失时用于报错
        int id = 2131296534;
        // Each lookup sets id before calling findViewById, and the nesting stops at the first
        // null, so id then still holds the ID of the view that was missing.
        ImageView ivSelectAll = root.findViewById(2131296534);
        if (ivSelectAll != null) {
            id = 2131296541;
            ImageView ivDelete = root.findViewById(2131296541);
            if (ivDelete != null) {
                id = 2131296542;
                ImageView ivSave = root.findViewById(2131296542);
                if (ivSave != null) {
                    id = 2131296567;
                    ImageView ivShare = root.findViewById(2131296567);
                    if (ivShare != null) {
                        id = 2131296584;
                        LinearLayout llEditBar = root.findViewById(2131296584);
                        if (llEditBar != null) {
                            id = 2131296602;
                            FrameLayout flEdit = root.findViewById(2131296602);
                            if (flEdit != null) {
                                id = 2131296625;
                                LinearLayout llPic = root.findViewById(2131296625);
                                if (llPic != null) {
                                    id = 2131296640;
                                    LinearLayout llHeader = root.findViewById(2131296640);
                                    if (llHeader != null) {
                                        id = 2131296652;
                                        LinearLayout llTabPic = root.findViewById(2131296652);
                                        if (llTabPic != null) {
                                            id = 2131296653;
                                            LinearLayout llTabVideo = root.findViewById(2131296653);
                                            if (llTabVideo != null) {
                                                id = 2131296659;
                                                LinearLayout llVideo = root.findViewById(2131296659);
                                                if (llVideo != null) {
                                                    id = 2131296809;
                                                    RecyclerView rvPic = root.findViewById(2131296809);
                                                    if (rvPic != null) {
                                                        id = 2131296814;
                                                        RecyclerView rvVideo = root.findViewById(2131296814);
                                                        if (rvVideo != null) {
                                                            id = 2131296935;
                                                            TextView tvCancel = root.findViewById(2131296935);
                                                            if (tvCancel != null) {
                                                                id = 2131296976;
                                                                TextView tvTitle = root.findViewById(2131296976);
                                                                if (tvTitle != null) {
                                                                    id = 2131297001;
                                                                    TextView tvTabPic = root.findViewById(2131297001);
                                                                    if (tvTabPic != null) {
                                                                        id = 2131297002;
                                                                        TextView tvTabVideo = root.findViewById(2131297002);
                                                                        if (tvTabVideo != null) {
                                                                            id = 2131297025;
                                                                            View vPicIndicator = root.findViewById(2131297025);
                                                                            if (vPicIndicator != null) {
                                                                                id = 2131297032;
                                                                                View vVideoIndicator = root.findViewById(2131297032);
                                                                                if (vVideoIndicator != null) {
                                                                                    // Reached only when every view was found; the root
                                                                                    // is cast to LinearLayout, and the argument order
                                                                                    // has to match the binding constructor.
                                                                                    return new FragmentPhotoBinding((LinearLayout) root,
                                                                                            ivSelectAll, ivDelete, ivSave, ivShare, llEditBar,
                                                                                            flEdit, llPic, llHeader, llTabPic,
                                                                                            llTabVideo, llVideo, rvPic, rvVideo, tvCancel,
                                                                                            tvTitle, tvTabPic, tvTabVideo, vPicIndicator, vVideoIndicator);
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the stored ID into its
        // resource name for the exception message.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Three columns per row; the picture grid below uses the same span.
        GridLayoutManager videoManager = new GridLayoutManager(activity, 3);
        ((FragmentPhotoBinding) binding).rvVideo.setLayoutManager(videoManager);
        videoAdapter = new VideoAdapter(activity);
        ((FragmentPhotoBinding) binding).rvVideo.setAdapter(videoAdapter);
        // refreshVideos fills videoAdapter.mediaList and reads binding.rvVideo, so it has to run
        // after the adapter is created; moving it above would hit a null adapter.
        refreshVideos();
        videoAdapter.setOnItemClickListener(new PhotoVideoListener(this));

        GridLayoutManager picManager = new GridLayoutManager(activity, 3);
        ((FragmentPhotoBinding) binding).rvPic.setLayoutManager(picManager);
        picAdapter = new PicAdapter(activity);
        ((FragmentPhotoBinding) binding).rvPic.setAdapter(picAdapter);
        // Same order as for videos: picAdapter must exist before refreshPics fills it.
        refreshPics();
        picAdapter.setOnItemClickListener(new PhotoPicListener(this));

        ((FragmentPhotoBinding) binding).llTabVideo.setOnClickListener(this);
        ((FragmentPhotoBinding) binding).llTabPic.setOnClickListener(this);
        ((FragmentPhotoBinding) binding).flEdit.setOnClickListener(this);
        ((FragmentPhotoBinding) binding).ivDelete.setOnClickListener(this);
        ((FragmentPhotoBinding) binding).ivSelectAll.setOnClickListener(this);
        ((FragmentPhotoBinding) binding).tvCancel.setOnClickListener(this);

        ((FragmentPhotoBinding) binding).ivSave.setOnClickListener(this);
        ((FragmentPhotoBinding) binding).ivShare.setOnClickListener(this);
        // Besides choosing the first tab, this sets llPic's visibility, which every later edit
        // action reads to pick its target list.
        switchTab(false); // 初始为Video标签

    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Each time the fragment becomes visible it lays out under the status bar with dark status
        // icons and reloads both lists; the light-status-bar flag needs API 23, hence the version
        // check.
        if (visible) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            refreshPics();
            refreshVideos();
        }
    }

    /**
     * Treats the item's URI string as a plain file path; a null item or a missing file is skipped,
     * and the result of delete is ignored.
     */
    public final void deletePicFile(MediaData mediaData) {
        if (mediaData == null) return;
        String videoPath = mediaData.getUri();
        File videoFile = new File(videoPath);
        if (videoFile.exists()) {
            videoFile.delete();
        }
    }

    /**
     * Same path handling as deletePicFile: null items and missing files are skipped and the delete
     * result is not checked.
     */
    public final void deleteVideoFile(MediaData mediaData) {
        if (mediaData == null) return;
        String videoPath = mediaData.getUri();
        File videoFile = new File(videoPath);
        if (videoFile.exists()) {
            videoFile.delete();
        }
    }

    /**
     * The position is handed to the io scheduler and checked there against the current pics list,
     * so a stale position is dropped: with three pictures, index 3 gives 3 > 2 and returns without
     * saving. Errors go to RxJava's global error handler.
     */
    public final void  savePicAt(int pos) {
        Observable.just(pos).observeOn(Schedulers.io())
                .subscribe(index -> {
                    if (index > pics.size()-1) {
                        return;
                    }
                    String path = pics.get(index).getUri();
                    FileUtils.savePicToAlbum(activity,path);
                }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    /**
     * Moves the save onto the io scheduler; saveVideoToAlbum does its own bounds check under the
     * fragment's lock.
     */
    public final void saveVideoAt(int id) {
        Observable.just(id).observeOn(Schedulers.io())
                .subscribe(this::saveVideoToAlbum, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    /**
     * Indicators switch between VISIBLE and INVISIBLE so the header keeps its layout, while the
     * two list containers switch to GONE; the two tab labels swap between the same pair of text
     * styles.
     */
    public final void switchTab(boolean isPic) {
        ((FragmentPhotoBinding) binding).vVideoIndicator.setVisibility(isPic ? View.INVISIBLE : View.VISIBLE);
        ((FragmentPhotoBinding) binding).vPicIndicator.setVisibility(isPic ? View.VISIBLE : View.INVISIBLE);

        ((FragmentPhotoBinding) binding).llVideo.setVisibility(isPic ? View.GONE : View.VISIBLE);
        ((FragmentPhotoBinding) binding).llPic.setVisibility(isPic ? View.VISIBLE : View.GONE);
        ((FragmentPhotoBinding) binding).tvTabVideo.setTextAppearance(activity, isPic ? 2131886394 : 2131886395);
        ((FragmentPhotoBinding) binding).tvTabPic.setTextAppearance(activity, isPic ? 2131886395 : 2131886394);
    }

    @Override
    public void onClick(View view) {
        // Switching tabs also leaves selection mode; because switchTab runs first,
        // exitSelectionMode resets the adapter of the tab just shown.
        if (view.getId() == 2131296653) {
            switchTab(false);
            exitSelectionMode();
        } else if (view.getId() == 2131296652) {
            switchTab(true);
            exitSelectionMode();
        } else if (view.getId() == 2131296602) {
            if (((FragmentPhotoBinding) binding).llPic.getVisibility() == View.VISIBLE) {
                picAdapter.inSelectionMode = true;
                picAdapter.selectedItems.clear();
                picAdapter.notifyDataSetChanged();
            } else {
                videoAdapter.inSelectionMode = true;
                videoAdapter.selectedItems.clear();
                videoAdapter.notifyDataSetChanged();
            }
            enterSelectionMode();
        } else if (view.getId() == 2131296541) {
            if (((FragmentPhotoBinding) binding).llPic.getVisibility() == View.VISIBLE) {
                if (picAdapter.selectedItems.size() == 0) {
                    showToast(getString(2131821140));
                    return;
                }
                DeleteDialogFragment dialog = new DeleteDialogFragment();
                dialog.messageResId = 2131821177;
                dialog.confirmListener = this::deleteSelectedPics;
                dialog.show(activity.getSupportFragmentManager());
            } else {
                if (videoAdapter.selectedItems.size() == 0) {
                    showToast(getString(2131821141));
                    return;
                }
                DeleteDialogFragment dialog = new DeleteDialogFragment();
                dialog.messageResId = 2131821178;
                dialog.confirmListener = this::deleteSelectedVideos;
                dialog.show(activity.getSupportFragmentManager());
            }

        } else if (view.getId() == 2131296534) {
            ((FragmentPhotoBinding) binding).ivSelectAll.setSelected(!((FragmentPhotoBinding) binding).ivSelectAll.isSelected());
            // The select-all icon's new selected state is passed straight to the visible adapter,
            // so a second click clears the selection.
            if (((FragmentPhotoBinding) binding).llPic.getVisibility() == View.VISIBLE) {
                picAdapter.selectAll(((FragmentPhotoBinding) binding).ivSelectAll.isSelected());
            } else {
                videoAdapter.selectAll(((FragmentPhotoBinding) binding).ivSelectAll.isSelected());
            }

        } else if (view.getId() == 2131296935) {
            // Cancel leaves selection mode without acting on the selection.
            exitSelectionMode();

        }
        else if(view.getId() == 2131296542){
            // Save asks for read and write storage; RxPermissions emits one Boolean, true only if
            // both are granted, and observeOn delivers it on the main thread to the matching
            // result handler.
            if (((FragmentPhotoBinding) binding).llPic.getVisibility() == View.VISIBLE) {
                if (picAdapter.selectedItems.size() == 0) {
                    showToast(getString(2131821140));
                    return;
                }
                RxPermissions rxPermissions = new RxPermissions(activity);
                rxPermissions.request(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onPicSaveResult, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            } else {
                if (videoAdapter.selectedItems.size() == 0) {
                    showToast(getString(2131821141));
                    return;
                }
                RxPermissions rxPermissions = new RxPermissions(activity);
                rxPermissions.request(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onVideoSaveResult, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            }
        }
        else if(view.getId() == 2131296567){
            // Share turns each selected file path into a content URI through FileProvider and
            // grants the receiving app read and write access to it.
            if(((FragmentPhotoBinding) binding).llPic.getVisibility() == View.VISIBLE){
                if(picAdapter.selectedItems.size()==0){
                    showToast(getString(2131821140));
                    return;
                }
                Intent intent = new Intent();
                SparseArray<MediaData> items = picAdapter.selectedItems;
                // Two or more selected items go out as a list with ACTION_SEND_MULTIPLE; exactly
                // one goes out with ACTION_SEND. Zero is already rejected above, so valueAt(0)
                // always has an element here.
                if(items.size()>1){
                    ArrayList<Uri> imageUris = new ArrayList<>();
                    for(int i=0;i<items.size();i++) {
                        String path = items.valueAt(i).getUri();
                        File file = new File(path);
                        Uri uri = FileProvider.getUriForFile(context, "com.quavidex.cvideo2.fileprovider", file);
                        imageUris.add(uri);
                    }
                    intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                }
                else{
                    String path = items.valueAt(0).getUri();
                    File file = new File(path);
                    Uri fileUri = FileProvider.getUriForFile(context,"com.quavidex.cvideo2.fileprovider",file);
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                }
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // A wildcard image type lets any image-handling app appear in the chooser.
                intent.setType("image/*");
                // The chooser title here is a literal string, whereas the video branch reads its
                // title from a string resource.
                startActivity(Intent.createChooser(intent, "分享到"));
            }else{
                if (videoAdapter.selectedItems.size() == 0) {
                    showToast(getString(2131821141));
                    return;
                }
                Intent intent = new Intent();
                SparseArray<MediaData> items = videoAdapter.selectedItems;
                if(items.size()>1){
                    ArrayList<Uri> uris = new ArrayList<>();
                    for(int i=0;i<items.size();i++) {
                        String path = items.valueAt(i).getUri();
                        File file = new File(path);
                        Uri uri = FileProvider.getUriForFile(context, "com.quavidex.cvideo2.fileprovider", file);
                        uris.add(uri);
                    }

                    intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,uris);
                }
                else{
                    String path = items.valueAt(0).getUri();
                    File file = new File(path);
                    Uri uri = FileProvider.getUriForFile(context, "com.quavidex.cvideo2.fileprovider", file);

                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                }

                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // A wildcard video type lets any video-handling app appear in the chooser.
                intent.setType("video/*");
                startActivity(Intent.createChooser(intent, getString(2131821150)));
            }
        }
    }

    @Override
    public void onResume() {
        // Reloading on resume picks up files created or removed while another screen was in front.
        super.onResume();
        // 刷新视图
        this.refreshPics();
        this.refreshVideos();
    }

    public final void refreshPics() {
        // Replaces the pics reference with whatever the shared loader returns, then copies that
        // list into the adapter rather than sharing it.
        pics = LocalMediaLoader.Holder.instance.loadLocalMedia();

        // With no pictures the grid is hidden and its list cleared; otherwise it is refilled,
        // redrawn and shown.
        if (!pics.isEmpty()) {
            picAdapter.mediaList.clear();
            if (pics != null) {
                picAdapter.mediaList.addAll(pics);
            }
            picAdapter.notifyDataSetChanged();
            ((FragmentPhotoBinding) binding).rvPic.setVisibility(View.VISIBLE);
        } else {
            picAdapter.mediaList.clear();
            ((FragmentPhotoBinding) binding).rvPic.setVisibility(View.GONE);
        }
    }

    /**
     * Synchronized on the fragment, the same lock saveVideoToAlbum takes to read videos; since
     * videos ends up as the loader's videoList, which is cleared and refilled in place here, the
     * lock keeps a save on the io thread from reading it mid-rebuild.
     */
    public final synchronized void refreshVideos() {
        LocalMediaLoader loader = LocalMediaLoader.Holder.instance;
        loader.videoList.clear();
        // getExternalFilesDir returns null when shared storage is unavailable; the list, just
        // cleared, then stays empty.
        File moviesDir = loader.context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        List<MediaData> list;
        if (moviesDir == null) {
            list = loader.videoList;
        } else {
            File dir = new File(moviesDir.getAbsolutePath());
            if (dir.isDirectory()) {
                // Only direct children of the app's movies directory are scanned; any file whose
                // name contains TEMP_ anywhere is deleted instead of being listed.
                for (File file : dir.listFiles()) {
                    if (file.exists()) {
                        // TEMP_ 开头的文件不列出，直接删除
                        if (!file.getName().contains("TEMP_")) {
                            MediaData mediaData = new MediaData(file.getAbsolutePath(), file.lastModified());
                            loader.videoList.add(mediaData);
                        } else {
                            file.delete();
                        }
                    }
                }
            }
            // Sorted with the loader's comparator; the resulting order defines the positions that
            // selection keys and saveVideoToAlbum refer to.
            Collections.sort(loader.videoList, LocalMediaLoader::compareByFileTimeDesc);
            list = loader.videoList;
        }
        videos = list;

        // With no videos the grid is hidden and its list cleared; otherwise the adapter gets a
        // copy of the list and is redrawn.
        if (!videos.isEmpty()) {
            ((FragmentPhotoBinding) binding).rvVideo.setVisibility(View.VISIBLE);
            videoAdapter.mediaList.clear();
            if (videos != null) {
                videoAdapter.mediaList.addAll(videos);
            }
            videoAdapter.notifyDataSetChanged();
        } else {
            videoAdapter.mediaList.clear();
            ((FragmentPhotoBinding) binding).rvVideo.setVisibility(View.GONE);
        }
    }

    /**
     * When permission is granted, one save is queued per selected key, read before the selection
     * is cleared below; the success message appears as soon as the saves are queued, not when they
     * finish. The selection is cleared and selection mode left in both cases.
     */
    public void onPicSaveResult(Boolean result) throws Exception {
        if (result) {
            for (int i = 0; i < picAdapter.selectedItems.size(); i++) {
                savePicAt(picAdapter.selectedItems.keyAt(i));
            }
            showToast(getString(2131820817, getString(2131820754)));
        } else {
            showToast(getString(2131820818));
        }
        picAdapter.selectedItems.clear();
        exitSelectionMode();
    }

    /**
     * The path is read under the lock with a bounds check, so with two videos index 2 gives 2 > 1
     * and nothing is saved; the copying itself runs outside the lock.
     */
    public void saveVideoToAlbum(Integer index) throws Exception {
        String srcFilePathStr;
        synchronized (this) {
            if (index > videos.size() - 1) {
                return;
            }
            srcFilePathStr = videos.get(index).getUri();
        }
        Context context = activity;
        File srcFile = new File(srcFilePathStr);
        String srcName = srcFile.getName();
        // Below Android 10 the file is copied into a folder under the external storage root; from
        // Android 10 on it is written through MediaStore.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // < Android 10
            String rootDir = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
            // Movies is created before its subfolder because mkdir creates only one level.
            File movDir = new File(rootDir + "/Movies");
            if (!movDir.exists()) {
                movDir.mkdir();
            }
            // The subfolder is named by a string resource, the same one used in the save success
            // message.
            File saveDir = new File(movDir.getAbsolutePath() + "/" + context.getString(2131820754));
            if (!saveDir.exists()) {
                saveDir.mkdir();
            }
            String dstFilePathStr = saveDir.getAbsolutePath() + "/" + srcName;
            // The media scanner is notified only after a successful copy, so the gallery lists
            // only complete files.
            if (FileUtils.copyFile(srcFilePathStr, dstFilePathStr)) {
                context.sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://" + dstFilePathStr)));
            }
        } else {
            // >= Android 10
            int dotIndex = srcName.lastIndexOf('.');
            String displayName;
            // Strips the extension only when the dot is neither missing nor last: "clip.mp4" has
            // its dot at 4 of length 8 and becomes "clip", while "clip." keeps its name because 4
            // equals length minus one.
            if (dotIndex > -1 && dotIndex < (srcName.length() - 1)) {
                displayName = srcName.substring(0, dotIndex);
            } else {
                displayName = srcName;
            }
            // The new row goes into the shared video collection under a Movies subfolder named by
            // the same string resource as the older path.
            Uri collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            ContentValues insertValues = new ContentValues();
            insertValues.put(MediaStore.Video.Media.DISPLAY_NAME,
                    displayName);
            // The MIME type is set to video/mp4 whatever the source file's extension.
            insertValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            insertValues.put(MediaStore.Video.Media.RELATIVE_PATH, "Movies/"
                    + context.getString(2131820754));
            ContentResolver cr = context.getContentResolver();
            // insert returns null when the row cannot be created; nothing is copied then.
            Uri dstFileUri = cr.insert(collection, insertValues);
            OutputStream outStream = null;
            FileInputStream inputStream = null;
            if (null != dstFileUri) {
                try {
                    inputStream = new FileInputStream(srcFilePathStr);
                    outStream = context.getContentResolver()
                            .openOutputStream(dstFileUri);
                    // Copies in 1024-byte chunks until read returns -1 at end of file.
                    byte[] bytes = new byte[1024];
                    int count = 0;
                    while (-1 != (count = inputStream.read(bytes))) {
                        outStream.write(bytes, 0, count);
                    }
                    inputStream.close();
                    outStream.flush();
                    outStream.close();
                } catch (Exception fe) {
                    fe.printStackTrace();
                    // 失败则删除该条目
                    cr.delete(dstFileUri, null, null);
                } finally {
                    // Closes whichever streams were opened, which covers a failure partway through
                    // the copy; exceptions from closing are ignored.
                    if (null != inputStream) {
                        try {
                            inputStream.close();
                        } catch (IOException ie) {
                        }
                    }
                    if (null != outStream) {
                        try {
                            outStream.close();
                        } catch (IOException ie) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Video counterpart of onPicSaveResult: queues one saveVideoAt per selected key, shows the
     * message at once, and in every case clears the selection and leaves selection mode.
     */
    public void onVideoSaveResult(Boolean result) throws Exception {
        if (result) {
            for (int i = 0; i < videoAdapter.selectedItems.size(); i++) {
                saveVideoAt(videoAdapter.selectedItems.keyAt(i));
            }
            showToast(getString(2131820819, getString(2131820754)));
        } else {
            showToast(getString(2131820820));
        }
        videoAdapter.selectedItems.clear();
        exitSelectionMode();
    }

    /**
     * Shows the message in a ToastNoDoneDialog instead of a system Toast; its fields are set
     * before show so the dialog has them when it is displayed.
     */
    public final void showToast(String message) {
        ToastNoDoneDialog msgDialog = new ToastNoDoneDialog();
        msgDialog.message = message;
        msgDialog.undimmedBackground = true;
        msgDialog.show(activity.getSupportFragmentManager());
    }

    /**
     * Runs from the delete dialog's confirm callback; it removes each selected file, clears the
     * selection, leaves selection mode, and reloads so the grid drops the deleted items.
     */
    public void deleteSelectedPics() {
        SparseArray<MediaData> items = picAdapter.selectedItems;
        for (int i = 0; i < items.size(); i++) {
            deletePicFile(items.valueAt(i));
        }
        picAdapter.selectedItems.clear();
        exitSelectionMode();
        refreshPics();
    }

    /**
     * Video counterpart of deleteSelectedPics; refreshVideos afterwards rescans the directory so
     * the removed files disappear from the grid.
     */
    public void deleteSelectedVideos() {
        SparseArray<MediaData> items = videoAdapter.selectedItems;
        for (int i = 0; i < items.size(); i++) {
            deleteVideoFile(items.valueAt(i));
        }
        videoAdapter.selectedItems.clear();
        exitSelectionMode();
        refreshVideos();
    }

    /**
     * Casting activity to MainActivity means the fragment must be hosted there; the recording
     * control is hidden while the edit bar and cancel button replace the edit button.
     */
    public final void enterSelectionMode() {
        ((MainActivity) activity).setRecordingVisible(false);
        ((FragmentPhotoBinding) binding).flEdit.setVisibility(View.GONE);
        ((FragmentPhotoBinding) binding).llEditBar.setVisibility(View.VISIBLE);
        ((FragmentPhotoBinding) binding).tvCancel.setVisibility(View.VISIBLE);
    }

    /**
     * Restores the normal header and recording control, then resets only the adapter of the tab
     * currently shown, clearing its selection before redrawing.
     */
    public void exitSelectionMode() {
        ((FragmentPhotoBinding) binding).ivSelectAll.setSelected(false);
        ((FragmentPhotoBinding) binding).flEdit.setVisibility(View.VISIBLE);
        ((FragmentPhotoBinding) binding).llEditBar.setVisibility(View.GONE);
        ((FragmentPhotoBinding) binding).tvCancel.setVisibility(View.GONE);
        ((MainActivity) activity).setRecordingVisible(true);
        if (((FragmentPhotoBinding) binding).llPic.getVisibility() == View.VISIBLE) {
            picAdapter.inSelectionMode = false;
            picAdapter.selectedItems.clear();
            picAdapter.notifyDataSetChanged();
            picAdapter.selectAll(false);
        } else {
            videoAdapter.inSelectionMode = false;
            videoAdapter.selectedItems.clear();
            videoAdapter.notifyDataSetChanged();
            videoAdapter.selectAll(false);
        }
    }
}
