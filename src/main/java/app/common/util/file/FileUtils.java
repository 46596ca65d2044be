package app.common.util.file;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.quavidex.cvideo2.Cvideo2Application;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers: copying, saving pictures into the public Pictures/<app folder> album, and the
 * per-device cover snapshot shown in the camera list.
 */
public class FileUtils {

    /**
     * Copies src to dst, replacing dst. False when the copy failed.
     */
    public static boolean copyFile(String src, String dst) {
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies the picture at path into Pictures/<app folder>: below Android 10 as a file announced to
     * the media scanner, from Android 10 on as a MediaStore row.
     */
    public static void savePicToAlbum(Context context, String path) {
        File srcFile = new File(path);
        String folder = context.getString(2131820754);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            File saveDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder);
            if (!saveDir.exists()) {
                saveDir.mkdirs();
            }
            String dstPath = new File(saveDir, srcFile.getName()).getAbsolutePath();
            if (copyFile(path, dstPath)) {
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + dstPath)));
            }
        } else {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, srcFile.getName());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + folder);
            ContentResolver resolver = context.getContentResolver();
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return;
            }
            try (InputStream in = new FileInputStream(srcFile); OutputStream out = resolver.openOutputStream(uri)) {
                copy(in, out);
            } catch (IOException e) {
                e.printStackTrace();
                resolver.delete(uri, null, null);
            }
        }
    }

    /**
     * Saves bitmap as the cover picture of device did, replacing the previous one.
     */
    public static void saveSnapshot(String did, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        File file = getCoverFile(did);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Path of the cover picture of device did, null while none was saved.
     */
    public static String getCoverUrl(String did) {
        File file = getCoverFile(did);
        return file.exists() ? file.getAbsolutePath() : null;
    }

    public static File getCoverFile(String did) {
        File dir = Cvideo2Application.getInstance().getExternalFilesDir("cover");
        if (dir == null) {
            dir = new File(Cvideo2Application.getInstance().getFilesDir(), "cover");
        }
        return new File(dir, did + ".jpg");
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        out.flush();
    }
}
