/*
 * Carries the scan activity so the row click listener can reach it by casting the adapter's add
 * listener; it declares no methods.
 */
package app.localscan.listener;

import com.quavidex.cvideo2.config.quicksearch.activity.LocalNetworkScanActivity;
import com.quavidex.cvideo2.config.quicksearch.adapter.LocalNetworkScanDeviceAdapter;

public class ScanAdapterListener implements LocalNetworkScanDeviceAdapter.OnAddClickListener {
    public final LocalNetworkScanActivity activity;

    public ScanAdapterListener(LocalNetworkScanActivity localNetworkScanActivity) {
        this.activity = localNetworkScanActivity;
    }
}
