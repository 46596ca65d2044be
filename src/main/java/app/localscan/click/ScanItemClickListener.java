/*
 * When a scanned-device row is clicked, this listener stores the row's bean as the scan activity's
 * selected bean. It then opens a password dialog whose click is forwarded to the activity's
 * onAddDeviceClick. Nothing happens when the adapter has no add listener set.
 */
package app.localscan.click;

import android.view.View;

import app.localscan.listener.ScanAdapterListener;

import com.quavidex.cvideo2.common.dialog.BaseDialog;
import com.quavidex.cvideo2.config.quicksearch.activity.LocalNetworkScanActivity;
import com.quavidex.cvideo2.config.quicksearch.adapter.LocalNetworkScanDeviceAdapter;
import com.quavidex.cvideo2.config.quicksearch.bean.ScanBean;
import com.quavidex.cvideo2.device.dialog.PasswordDialog;

public class ScanItemClickListener implements View.OnClickListener {
    public final LocalNetworkScanDeviceAdapter adapter;
    public final ScanBean bean;

    public ScanItemClickListener(LocalNetworkScanDeviceAdapter localNetworkScanDeviceAdapter, ScanBean scanBean) {
        this.adapter = localNetworkScanDeviceAdapter;
        this.bean = scanBean;
    }

    @Override
    public void onClick(View view) {
        LocalNetworkScanDeviceAdapter.OnAddClickListener onAddClickListener = this.adapter.onAddClickListener;
        if (onAddClickListener != null) {
            ScanBean scanBean = this.bean;
            // The cast requires the adapter's listener to be a ScanAdapterListener; any other
            // implementation throws ClassCastException here.
            LocalNetworkScanActivity activity = ((ScanAdapterListener) onAddClickListener).activity;
            // Set before the dialog opens, so the activity already holds the clicked device when
            // the dialog's click reaches onAddDeviceClick.
            activity.selectedBean = scanBean;
            BaseDialog passwordDialog = new PasswordDialog();
            passwordDialog.setOnClickListener(v -> activity.onAddDeviceClick(v));
            passwordDialog.show(activity.getSupportFragmentManager());
        }
    }
}
