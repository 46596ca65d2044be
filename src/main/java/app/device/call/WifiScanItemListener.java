/*
 * Keeps the DbWifiActivity for Wifi scan list item clicks; the class declares only a constructor.
 */
package app.device.call;

import com.quavidex.cvideo2.device.activity.DbWifiActivity;
import com.quavidex.cvideo2.device.adapter.WifiScanListAdapter;

/* Wifi 扫描列表点击监听类 */
public class WifiScanItemListener implements WifiScanListAdapter.WifiItemClickListener {
    public final DbWifiActivity activity;

    public WifiScanItemListener(DbWifiActivity activity) {
        this.activity = activity;
    }

}
