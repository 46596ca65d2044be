/*
 * Keeps a WifiInfoViewModel, built from the application, for as long as this view model lives.
 * When the view model is cleared, it removes that object from the default EventBus, which is where
 * its registration ends.
 */
package com.quavidex.cvideo2.device.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.device.wifi.WifiInfoViewModel;

import com.quavidex.cvideo2.device.bean.WifiScanBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DbWifiVm extends AndroidViewModel {

    public final WifiInfoViewModel wifiInfoViewModel;
    public LiveData<List<WifiScanBean>> scanResults;
    public LiveData<String> ssid;

    public DbWifiVm(@NonNull Application application) {
        super(application);
        wifiInfoViewModel = new WifiInfoViewModel(application);
    }

    @Override
    public void onCleared() {
        // Registration happens outside this class, so the check avoids unregistering an object the
        // bus never registered.
        if (EventBus.getDefault().isRegistered(wifiInfoViewModel)) {
            EventBus.getDefault().unregister(wifiInfoViewModel);
        }
        super.onCleared();
    }
}
