/*
 * Shows scanned devices as RecyclerView rows, one row per ScanBean in the public devices list.
 * onCreateViewHolder passes the work to createDeviceViewHolder, which inflates the row layout and
 * caches its three child views in a DeviceViewHolder. onBindViewHolder then fills in the name and
 * did text and gives the add button a ScanItemClickListener built from the adapter and that row's
 * bean. The list is read directly on each bind, so a caller that replaces or changes devices must
 * notify the adapter itself.
 */
package com.quavidex.cvideo2.config.quicksearch.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.localscan.click.ScanItemClickListener;

import com.quavidex.cvideo2.R;
import com.quavidex.cvideo2.config.quicksearch.bean.ScanBean;

import java.util.List;

/**
 * 扫描设备适配器
 *
 */
public class LocalNetworkScanDeviceAdapter extends RecyclerView.Adapter {
    /**
     * Read by getItemCount and onBindViewHolder; null counts as an empty list.
     */
    public List<ScanBean> devices;
    public OnAddClickListener onAddClickListener;


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createDeviceViewHolder(parent);
    }

    @NonNull
    public DeviceViewHolder createDeviceViewHolder(@NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's layout params be resolved.
        View view = LayoutInflater.from(parent.getContext())
                                  .inflate(2131493015, parent, false);
        return new DeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates DeviceViewHolder instances.
        DeviceViewHolder deviceHolder = (DeviceViewHolder) holder;
        ScanBean scanBean = devices.get(position);

        deviceHolder.deviceNameView.setText(scanBean.getDeviceName());
        deviceHolder.didView.setText(scanBean.getDid());

        // 设置添加按钮的点击监听器
        deviceHolder.addButton.setOnClickListener(new ScanItemClickListener(this, scanBean));
    }


    @Override
    public int getItemCount() {
        return (devices == null) ? 0 : devices.size();
    }


    public void setOnAddClickListener(OnAddClickListener listener) {
        onAddClickListener = listener;
    }

    public interface OnAddClickListener {

    }


    public static class DeviceViewHolder extends RecyclerView.ViewHolder {
        public TextView deviceNameView;
        public TextView didView;
        public Button addButton;

        public DeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            deviceNameView = itemView.findViewById(R.id.device_name);
            didView = itemView.findViewById(R.id.device_did);
            addButton = itemView.findViewById(R.id.device_add_button);
        }
    }
}
