package com.quavidex.cvideo2.live;

import com.quavidex.cvideo2.Cvideo2Application;
import com.quavidex.cvideo2.device.DeviceTestSupport;

/**
 * The app's Application with the API stand-in started first, so RetrofitManager (built in
 * onCreate) takes the stand-in's URL.
 */
public class LiveTestApplication extends Cvideo2Application {

    @Override
    public void onCreate() {
        DeviceTestSupport.api();
        super.onCreate();
    }
}
