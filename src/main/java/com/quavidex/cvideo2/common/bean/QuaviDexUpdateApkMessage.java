package com.quavidex.cvideo2.common.bean;

import java.util.List;

/**
 * Gson bean of the update-check answer: one entry per project with its latest version code, version
 * name and APK file.
 */
public class QuaviDexUpdateApkMessage {

    public List<UpdatesBean> updates;

    public List<UpdatesBean> getUpdates() {
        return updates;
    }

    /**
     * One project's latest release; versionCode arrives as a string.
     */
    public static class UpdatesBean {
        public String project;
        public String versionCode;
        public String versionName;
        public String file;

        public String getProject() {
            return project;
        }

        public String getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getFile() {
            return file;
        }
    }
}
