package com.quavidex.cvideo2.device;

import com.quavidex.cvideo2.Cvideo2Application;

/**
 * The app's Application with the API stand-in started first, so RetrofitManager (built in
 * onCreate) takes the stand-in's URL.
 */
public class DeviceTestApplication extends Cvideo2Application {

    @Override
    public void onCreate() {
        DeviceTestSupport.api();
        super.onCreate();
    }
}
