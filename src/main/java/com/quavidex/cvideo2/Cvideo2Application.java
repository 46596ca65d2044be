package com.quavidex.cvideo2;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's Application: a singleton that keeps the open activities by class, the update that the
 * version check found (appName is its file, appChannel its version name) and whether this is a
 * branded build.
 */
public class Cvideo2Application extends Application {

    private static Cvideo2Application instance;

    public final Map<Class<?>, Activity> activityMap = new HashMap<>();
    public String appName;
    public String appChannel;
    public boolean customBrand;

    public static Cvideo2Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /** Finishes every open activity. */
    public void finishActivities() {
        for (Activity activity : new ArrayList<>(activityMap.values())) {
            activity.finish();
        }
        activityMap.clear();
    }
}
