/*
 * Lists scanned Wi-Fi networks by SSID, one row per WifiScanBean. Tapping a row's root layout
 * looks up that row's bean and asks DbWifiActivity to show its password dialog for the SSID, using
 * the activity held by the listener. scanResults is assigned from outside and may be null, in
 * which case the list is empty.
 */
package com.quavidex.cvideo2.device.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.device.call.WifiScanItemListener;

import com.quavidex.cvideo2.databinding.DbWifiItemScanListBinding;
import com.quavidex.cvideo2.device.activity.DbWifiActivity;
import com.quavidex.cvideo2.device.bean.WifiScanBean;

import java.util.List;

public class WifiScanListAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Set directly by callers; the adapter never creates or copies it.
     */
    public List<WifiScanBean> scanResults;

    public WifiItemClickListener listener;

    // Binds the item views by id and fails with the missing id's name
    @NonNull
    public WifiScanViewHolder inflateViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131492948, parent, false);
        // The inflated root itself serves as both binding root and root layout, so the click
        // listener set on it covers the whole row.
        RelativeLayout rootLayout = (RelativeLayout) view;
        TextView ssidView = (TextView) view.findViewById(2131296971);
        if (ssidView == null) {
            String resourceName = view.getResources().getResourceName(2131296971);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        DbWifiItemScanListBinding binding = new DbWifiItemScanListBinding((RelativeLayout) view, rootLayout, ssidView);
        return new WifiScanViewHolder(binding);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WifiScanViewHolder viewHolder = (WifiScanViewHolder) holder;
        String ssid = this.scanResults.get(position).getSsid();
        viewHolder.binding.dWifiItemTxtSsid.setText(ssid);
        viewHolder.binding.dWifiItemLayoutRoot.setTag(position);
        viewHolder.binding.dWifiItemLayoutRoot.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView can be attached before any scan results
        // arrive.
        return null == this.scanResults ? 0 : this.scanResults.size();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case 2131296612: {
                final int index = (int) view.getTag();
                // The listener must be a WifiScanItemListener, since its activity field is read
                // after the cast; with no listener set, clicks do nothing.
                if (null != this.listener) {
                    final WifiScanBean result = this.scanResults.get(index);
                    // 点击列表内的Wifi项触发操作流程
                    DbWifiActivity.showPasswordDialog(((WifiScanItemListener) this.listener).activity, result.getSsid());
                }
                break;
            }
            default:
        }
    }

    public static class WifiScanViewHolder extends RecyclerView.ViewHolder {
        public DbWifiItemScanListBinding binding;

        public WifiScanViewHolder(@NonNull DbWifiItemScanListBinding itemScanListBinding) {
            super(itemScanListBinding.getRoot());
            this.binding = itemScanListBinding;
        }
    }

    public interface WifiItemClickListener {
    }

    public void setOnItemClickListener(WifiItemClickListener listener) {
        this.listener = listener;
    }
}
