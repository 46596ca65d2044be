/*
 * Lists the entries of the app's external Pictures directory as MediaData, each holding a path and
 * a last-modified time, and sorts them newest first. context must be set before loadLocalMedia is
 * called. The returned list is the mediaList field, which each call clears and refills.
 */
package app.device.media;

import android.content.Context;
import android.os.Environment;

import com.quavidex.cvideo2.device.bean.MediaData;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/* 本地媒体文件加载器类 */
public class LocalMediaLoader {

    // 静态内部类单例
    public static class Holder {
        public final static LocalMediaLoader instance = new LocalMediaLoader();
    }

    public Context context;
    public List<MediaData> allMedia;
    public List<Object> tempList = new ArrayList<>();
    public List<MediaData> mediaList = new ArrayList<>();
    public List<MediaData> videoList = new ArrayList<>();


    // 按文件时间降序比较：时间晚的排在前面
    public static int compareByFileTimeDesc(MediaData o1, MediaData o2) {
        long left = o1.getFileTime();
        long right = o2.getFileTime();
        int order = 0;
        // A later time sorts first. For times 200 and 100, left is greater than right, so the
        // result is -1 and 200 comes first. Equal times return 0 and keep their listing order,
        // since Collections.sort is stable.
        if (left < right) {
            order = 1;
        }  else if (left > right) {
            order = -1;
        }
        return order;
    }

    // 加载应用图片目录下的本地媒体文件，按时间降序排列
    public List<MediaData> loadLocalMedia() {
        mediaList.clear();
        File mediaDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when the storage is unavailable, and an empty list is
        // returned then.
        if (mediaDir == null) {
            return mediaList;
        }
        File dir = new File(mediaDir.getAbsolutePath());
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                // No type filter is applied, so subdirectories are added as entries too.
                if (!file.exists()) {
                    continue;
                }
                MediaData media = new MediaData(file.getAbsolutePath(), file.lastModified());
                mediaList.add(media);
            }
        }
        Collections.sort(mediaList, LocalMediaLoader::compareByFileTimeDesc);

        return mediaList;
    }

}
