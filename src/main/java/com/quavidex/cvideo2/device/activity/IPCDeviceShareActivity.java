/*
 * Lists the accounts a device is shared with, removes a share from a row, and opens the add-share
 * screen. The device id comes from the launch intent. initViews requests the share list using the
 * session's user id and passes the reply to DeviceShareListCallback. A delete shows a
 * non-cancelable loading dialog and calls the server. On success it removes the row and shows the
 * bottom layout once no rows remain. An EVENT_SHARE_SUCCESS event reloads the list from the
 * server.
 */
package com.quavidex.cvideo2.device.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import app.util.AppLog;
import app.loading.LoadingDialog;
import app.common.data.UserSession;
import app.device.call.DeviceShareListCallback;

import com.quavidex.cvideo2.common.activity.BaseActivity;
import com.quavidex.cvideo2.common.bean.CommonEvent;
import com.quavidex.cvideo2.common.dialog.MessageDialog;
import com.quavidex.cvideo2.common.http.CHttpClient;
import com.quavidex.cvideo2.common.http.EmptyResponse;
import com.quavidex.cvideo2.common.http.HttpDisposable;
import com.quavidex.cvideo2.databinding.ActivityDeviceShareBinding;
import com.quavidex.cvideo2.device.adapter.ShareAdapter;
import com.p2p.R;
import com.swipe.SwipeMenuRecyclerView;

/**
 * 设备分享
 */
public class IPCDeviceShareActivity extends BaseActivity<ActivityDeviceShareBinding> {

    /**
     * Intent key written by launch and read back in initViews.
     */
    private static final String EXTRA_DID = "EXTRA_DID";

    /**
     * Replaced in initViews by the intent extra, which is null if the screen was started without
     * it.
     */
    public String deviceId = "";

    /**
     * Created on the first delete and reused by later ones.
     */
    public LoadingDialog loadingDialog = null;
    public ShareAdapter adapter;

    /**
     * Starting the screen through this method puts the device id into the extra that initViews
     * reads.
     */
    public static void launch(Context context, String deviceId) {
        Intent intent = new Intent(context, IPCDeviceShareActivity.class);
        intent.putExtra(EXTRA_DID, deviceId);
        context.startActivity(intent);
    }

    @Override
    public ActivityDeviceShareBinding createBinding() {
        // Each required view is looked up in order, and id keeps the last id tried so the
        // exception can name the view that was not found.
        View view = getLayoutInflater().inflate(R.layout.activity_device_share, null, false);
        int id = R.id.share_add_btn;
        Button shareAddBtn = (Button) view.findViewById(id);
        if (shareAddBtn != null) {
            id = 2131296603;
            LinearLayout bottomLayout = (LinearLayout) view.findViewById(id);
            if (bottomLayout != null) {
                id = 2131296813;
                SwipeMenuRecyclerView swipeMenuRecyclerView = (SwipeMenuRecyclerView) view.findViewById(id);
                if (swipeMenuRecyclerView != null) {
                    return new ActivityDeviceShareBinding((LinearLayout) view, shareAddBtn, bottomLayout,
                            swipeMenuRecyclerView);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        deviceId = getIntent().getStringExtra(EXTRA_DID);
        getTitleBar().setDisplayShowHomeEnabled(true);
        getTitleBar().setTitle(R.string.share_title);

        adapter = new ShareAdapter(this);
        ((ActivityDeviceShareBinding) binding).swipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((ActivityDeviceShareBinding) binding).swipeMenuRecyclerView.setAdapter(adapter);
        // The adapter passes the row position and the share id; deleteShare needs both.
        adapter.listener = this::deleteShare;

        // The reply goes to DeviceShareListCallback, which receives this activity.
        CHttpClient.getShare(UserSession.Holder.INSTANCE.getUserId(), deviceId)
                .subscribe(new DeviceShareListCallback(this));
    }

    /**
     * position must still point at the same row when the reply arrives, because onSuccess removes
     * the row by that index.
     */
    public final void deleteShare(int position,String shareId) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            // Not cancelable, so the user waits for the server before doing anything else.
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
        CHttpClient.delShare(UserSession.Holder.INSTANCE.getUserId(), deviceId, shareId).subscribe(new HttpDisposable() {
            @Override
            public void onFailure(int errorCode, String msg) {
                AppLog.e("IPCDeviceShareActivity", "deleteShare onFailure: " + msg);
                // A reply that arrives after the activity is destroyed does no UI work.
                if (destroyed) return;
                if (!destroyed) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
                MessageDialog dialog = new MessageDialog();
                dialog.messageResId = R.string.http_delete_failed;
                dialog.show(getSupportFragmentManager());
            }

            @Override
            public void onSuccess(Object data) {
                EmptyResponse res = (EmptyResponse) data;
                if (destroyed) return;
                if (!destroyed) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
                // Removes the row, then rebinds the rows after it. Example: removing position 1 of
                // 4 leaves 3 items, and positions 1 to 2 (a range of 2) are rebound.
                adapter.shareItems.remove(position);
                adapter.notifyItemRemoved(position);
                if (adapter.shareItems.size() != 0) {
                    adapter.notifyItemRangeChanged(position, adapter.shareItems.size() - position);
                }
                // An empty list is hidden and the bottom layout is shown in its place.
                if(adapter.getItemCount() == 0){
                    ((ActivityDeviceShareBinding) binding).swipeMenuRecyclerView.setVisibility(View.GONE);
                    ((ActivityDeviceShareBinding) binding).bottomLayout.setVisibility(View.VISIBLE);
                }
                MessageDialog dialog = new MessageDialog();
                dialog.messageResId = R.string.http_delete_success;
                dialog.show(getSupportFragmentManager());
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.home) {
            finish();
        } else if (v.getId() == R.id.share_add_btn) {
            // The result of the add screen is handled in onCommonEvent when EVENT_SHARE_SUCCESS
            // arrives.
            IPCAddShareActivity.launch(this, deviceId);
        }
    }

    @Override
    public void onCommonEvent(CommonEvent event) {
        // Shows a message, then reloads the whole list from the server instead of inserting a row
        // locally.
        if ("EVENT_SHARE_SUCCESS".equals(event.getMessage())) {
            MessageDialog dialog = new MessageDialog();
            dialog.messageResId = R.string.http_share_success;
            dialog.show(getSupportFragmentManager());
            CHttpClient.getShare(UserSession.Holder.INSTANCE.getUserId(), deviceId)
                    .subscribe(new DeviceShareListCallback(this));
        }
    }

    @Override
    public void onDestroy() {
        // Closes a loading dialog that is still showing before the base class tears the activity
        // down.
        if (!destroyed) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
        super.onDestroy();
    }
}
