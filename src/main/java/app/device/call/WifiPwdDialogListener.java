/*
 * Keeps the DbWifiActivity for the Wifi password dialog's submit callback; the class declares only
 * a constructor.
 */
package app.device.call;

import com.quavidex.cvideo2.device.activity.DbWifiActivity;
import com.quavidex.cvideo2.device.dialog.WifiPwdInputDialog;

/* Wifi密码输入对话框监听类 */
public class WifiPwdDialogListener implements WifiPwdInputDialog.WifiPwdSubmitListener {
    public final DbWifiActivity activity;

    public WifiPwdDialogListener(DbWifiActivity activity) {
        this.activity = activity;
    }

}
