/*
 * Shows the user's camera list. Startup refreshes the login token over HTTP, and success asks
 * IPCameraManager to fetch the list; the IP_CAMERA_EVENT_FETCH_LIST event that follows fills the
 * adapter, chooses the loading, error, empty or list layout, and reconciles push subscriptions for
 * devices. listReady and resumed decide when resume and network events may fetch again, and
 * pull-to-refresh is enabled only after a complete fetch. Two timers stop the refresh spinner and
 * are disposed before being replaced and in onDestroy.
 */
package com.quavidex.cvideo2.common.fragment;

import android.Manifest;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.common.data.CameraCredentialStore;
import app.common.data.IPCameraManager;
import app.common.data.UserSession;
import app.fragment.listeners.IPCameraDiffCallback;
import app.fragment.listeners.MainFragmentListener;
import app.device.media.AudioFocusManager;

import com.quavidex.cvideo2.common.activity.BaseDeviceActivity;
import com.quavidex.cvideo2.common.activity.ConfigActivity;
import com.quavidex.cvideo2.common.activity.MainActivity;
import com.quavidex.cvideo2.common.adapter.IPCameraAdapter;
import com.quavidex.cvideo2.common.bean.CommonEvent;
import com.quavidex.cvideo2.common.bean.IPCamera;
import com.quavidex.cvideo2.common.bean.IPCameraEvent;
import com.quavidex.cvideo2.common.bean.TokenInfo;
import com.quavidex.cvideo2.common.http.CHttpClient;
import com.quavidex.cvideo2.common.http.HttpDisposable;
import com.quavidex.cvideo2.databinding.FragmentMainBinding;
import com.quavidex.cvideo2.device.activity.ApModePromptActivity;
import com.quavidex.cvideo2.device.activity.IPCameraActivity;
import com.belvilix.AiPN.AiPNDataCenter;
import com.belvilix.AiPN.AiPNDeviceModel;
import com.belvilix.AiPN.AiPNSDK;
import com.belvilix.push.DPSMessageService;
import com.belvilix.push.PushCenter;
import com.p2p.utils.QuaviDexLog;
import com.tencent.mmkv.MMKV;

import com.tbruyelle.rxpermissions2.RxPermissions;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

public class MainFragment extends BaseFragment<FragmentMainBinding> {

    /**
     * Created in initViews; layoutType 0 means a single-column list and 1 means a two-column grid,
     * as set by showListLayout and onClick.
     */
    public IPCameraAdapter adapter;
    /**
     * 10-second fallback from startRefreshTimeout that stops the spinner if no fetch result comes;
     * a fetch result disposes it.
     */
    public Disposable refreshDisposable;
    /**
     * One-second timer that ends the spinner after a fetch result; each new result disposes the
     * previous timer, so only the latest one fires.
     */
    public Disposable pendingDisposable;

    // 列表是否已获取完成
    public boolean listReady = false;
    /**
     * True between onResume and onPause; a network-available event triggers a fetch only while
     * this is set.
     */
    public boolean resumed = false;

    @Override
    public FragmentMainBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View root = inflater.inflate(2131493001, container, false);
        int id;
        // Each required child is looked up in turn, and id keeps the last id tried. At the first
        // missing view, the break jumps past the return, so the exception message names exactly
        // that view. A binding is never built with a null view.
        missingId:
        {
            id = 2131296339;
            Button btnAddDevice = root.findViewById(id);
            if (btnAddDevice == null) {
                break missingId;
            }
            id = 2131296359;
            Button btnRetry = root.findViewById(id);
            if (btnRetry == null) {
                break missingId;
            }
            id = 2131296525;
            ImageView ivAdd = root.findViewById(id);
            if (ivAdd == null) {
                break missingId;
            }
            id = 2131296550;
            ImageView ivLayout = root.findViewById(id);
            if (ivLayout == null) {
                break missingId;
            }
            id = 2131296551;
            ImageView ivLoading = root.findViewById(id);
            if (ivLoading == null) {
                break missingId;
            }
            id = 2131296598;
            LinearLayout layoutEmpty = root.findViewById(id);
            if (layoutEmpty == null) {
                break missingId;
            }
            id = 2131296599;
            LinearLayout layoutError = root.findViewById(id);
            if (layoutError == null) {
                break missingId;
            }
            id = 2131296600;
            LinearLayout layoutLoading = root.findViewById(id);
            if (layoutLoading == null) {
                break missingId;
            }
            id = 2131296807;
            RecyclerView recyclerView = root.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }
            id = 2131296862;
            SwipeRefreshLayout swipeRefresh = root.findViewById(id);
            if (swipeRefresh == null) {
                break missingId;
            }
            id = 2131296931;
            TextView tvApMode = root.findViewById(id);
            if (tvApMode == null) {
                break missingId;
            }
            id = 2131296947;
            TextView tvCount = root.findViewById(id);
            if (tvCount == null) {
                break missingId;
            }
            // The layout's root must be a FrameLayout for this cast.
            return new FragmentMainBinding((FrameLayout) root, btnAddDevice, btnRetry, ivAdd, ivLayout,
                    ivLoading, layoutEmpty, layoutError, layoutLoading, recyclerView, swipeRefresh,
                    tvApMode, tvCount);
        }
        // Reached only through a break; getResourceName turns the numeric id into a readable name
        // for the message.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        binding.ivAdd.setOnClickListener(this);
        binding.btnAddDevice.setOnClickListener(this);
        binding.ivLayout.setOnClickListener(this);
        binding.tvApMode.setOnClickListener(this);
        binding.btnRetry.setOnClickListener(this);
        binding.swipeRefresh.setColorSchemeResources(2131099704);
        // Before any fetch, the count comes from the manager's cached cameras map; the copied list
        // is used only for its size.
        binding.tvCount.setText(getString(2131820950,
                new ArrayList<>(IPCameraManager.Holder.INSTANCE.cameras.values()).size()));
        // The adapter must exist before showListLayout runs, because that method sets its
        // layoutType and attaches it.
        adapter = new IPCameraAdapter(new IPCameraDiffCallback(this));
        showListLayout();
        adapter.listener = new MainFragmentListener(this);
        // The token refresh shows the loading layout, and its success triggers the first list
        // fetch.
        refreshToken();
        // 初始禁用下拉刷新，列表获取完成后再开放
        binding.swipeRefresh.setEnabled(false);
        // 设置下拉刷新监听器
        binding.swipeRefresh.setOnRefreshListener(() -> {
            // If no fetch event arrives, the 10-second timer stops the spinner; a fetch event
            // cancels it.
            startRefreshTimeout();
            IPCameraManager.getInstance().fetchCameraList(null);
        });
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        // Because the base class calls this right after view creation, the host's status bar is
        // set up both on first show and on every later reveal.
        if (isVisible) {
            activity.initStatusBar();
        }
    }

    /**
     * Receives the RxPermissions result, which is true only if both location permissions were
     * granted. It reads the current SSID, looks up a DID cached for that SSID, and opens the
     * device screen directly only for an SSID containing QUAVIDEX_AP that has a cached DID. In
     * every other case it launches the AP-mode prompt.
     */
    public void onPermissionResult(Boolean isGranted) throws Exception {
        if (isGranted) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String did = "";
            String ssid = "";
            if (wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null) {
                    // Android returns UTF-8 SSIDs wrapped in double quotes, so the quotes are
                    // stripped before the map lookup and the contains check.
                    ssid = wifiInfo.getSSID().replaceAll("\"", "");
                }
            }
            // 热点名到设备 DID 的映射
            HashMap<String, String> settingsCache = IPCameraManager.Holder.INSTANCE.settingsCache;
            if (settingsCache != null) {
                String cachedDid = settingsCache.get(ssid);
                if (cachedDid != null) {
                    did = cachedDid;
                }
            }
            // Only a hotspot whose name contains QUAVIDEX_AP and has a cached DID opens the device
            // directly. Every other case goes to the AP-mode prompt.
            if (ssid.contains("QUAVIDEX_AP") && !TextUtils.isEmpty(did)) {
                IPCameraManager manager = IPCameraManager.Holder.INSTANCE;
                manager.released = true;
                // If the DID is not yet known, it is added as an AP device named by its DID, with
                // its type taken from the credential store. This way the manager's map holds an
                // entry for the DID opened next.
                if (manager.cameras.get(did) == null) {
                    IPCamera camera = new IPCamera();
                    camera.setDID(did);
                    camera.setName(did);
                    camera.setAPDevice(true);
                    camera.setType(CameraCredentialStore.Holder.INSTANCE.getDevType(did));
                    IPCameraManager.Holder.INSTANCE.cameras.put(camera.getDID(), camera);
                }
                AudioFocusManager.getInstance().requestFocus(true);
                BaseDeviceActivity.startDeviceActivity(context, did, IPCameraActivity.class);
            } else {
                ApModePromptActivity.launch(context);
            }
        } else {
            // Reached when either location permission is denied.
            Toast.makeText(context.getApplicationContext(), 2131821048, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        // The ids compared here are the ones createBinding looks up for ivLayout, ivAdd,
        // btnAddDevice, tvApMode and btnRetry, in that order.
        if (v.getId() == 2131296550) {
            // Toggles the layout. From list (0) it switches to a two-column grid (1); from grid it
            // returns through showListLayout. The adapter is set again after the type changes so
            // that every row is bound anew.
            if (adapter.layoutType == 0) {
                binding.ivLayout.setImageResource(2131624018);
                binding.recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
                adapter.layoutType = 1;
                binding.recyclerView.setAdapter(adapter);
            } else {
                showListLayout();
            }
        } else if (v.getId() == 2131296525) {
            ConfigActivity.start(context);
        } else if (v.getId() == 2131296339) {
            ConfigActivity.start(context);
        } else if (v.getId() == 2131296931) {
            // Android requires location permission before the Wi-Fi SSID can be read; the result
            // goes to onPermissionResult.
            new RxPermissions(activity).request(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(this::onPermissionResult, Functions.ON_ERROR_MISSING);
        } else if (v.getId() == 2131296359) {
            refreshToken();
        }
    }

    @Override
    public void onCommonEvent(CommonEvent event) {
        switch (event.getMessage()) {
            case "EVENT_NETWORK_AVAILABLE":
                // A fetch happens only after the first complete list and while resumed, so a
                // reconnect neither fetches before the initial load nor while paused.
                if (listReady && resumed) {
                    IPCameraManager.Holder.INSTANCE.fetchCameraList(null);
                }
                break;
            case "EVENT_NETWORK_UNAVAILABLE":
                Toast.makeText(context.getApplicationContext(), 2131821050, Toast.LENGTH_LONG).show();
                break;
            case "EVENT_DOORBELL_RING": {
                List<IPCamera> cameras = adapter.getCurrentList();
                // The event object must be a String; getDID extracts the device DID from it.
                String did = DPSMessageService.getDID((String) event.getObject());
                for (int i = 0; i < cameras.size(); i++) {
                    IPCamera camera = cameras.get(i);
                    if (camera.getDID().equals(did)) {
                        // Only the first row with that DID is refreshed, using the payload
                        // "battery", which lets the adapter do a partial rebind.
                        adapter.notifyItemChanged(i, "battery");
                        break;
                    }
                }
            }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Both timers call binding.swipeRefresh when they fire, so they are disposed here before
        // the base class unregisters and marks the fragment destroyed.
        if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
            refreshDisposable.dispose();
        }
        refreshDisposable = null;
        if (pendingDisposable != null && !pendingDisposable.isDisposed()) {
            pendingDisposable.dispose();
        }
        pendingDisposable = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Refetches on every return to the foreground, but not before the first complete fetch,
        // which refreshToken starts.
        if (listReady) {
            IPCameraManager.Holder.INSTANCE.fetchCameraList(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIPCameraEvent(IPCameraEvent event) {
        switch (event.getMessage()) {
            case "IP_CAMERA_EVENT_FETCH_LIST":
                // A result has arrived, so the 10-second fallback is no longer needed.
                if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
                    refreshDisposable.dispose();
                }
                refreshDisposable = null;

                // 1秒后结束刷新动画
                if (pendingDisposable != null && !pendingDisposable.isDisposed()) {
                    pendingDisposable.dispose();
                }
                pendingDisposable = Observable.timer(1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> binding.swipeRefresh.setRefreshing(false), Functions.ON_ERROR_MISSING);
                // The event object must be a Boolean that tells whether the fetch completed.
                boolean isFinish = (boolean) event.getObject();
                if (isFinish) {
                    listReady = true;
                    // Pull-to-refresh stays disabled from initViews until the first completed
                    // fetch.
                    binding.swipeRefresh.setEnabled(true);
                }
                List<IPCamera> cameras = IPCameraManager.Holder.INSTANCE.getCameraList();
                binding.tvCount.setText(getString(2131820950, cameras.size()));
                adapter.submitList(cameras);
                binding.ivLoading.clearAnimation();
                binding.layoutLoading.setVisibility(View.GONE);
                binding.layoutError.setVisibility(View.GONE);
                // With 3 cameras, the list is shown. With 0 cameras and isFinish true, the empty
                // view is shown. With 0 cameras and isFinish false, only the error view is turned
                // on, and the recycler and empty views keep their state.
                if (cameras.size() > 0) {
                    binding.layoutEmpty.setVisibility(View.GONE);
                    binding.recyclerView.setVisibility(View.VISIBLE);
                } else if (isFinish) {
                    binding.recyclerView.setVisibility(View.GONE);
                    binding.layoutEmpty.setVisibility(View.VISIBLE);
                } else {
                    binding.layoutError.setVisibility(View.VISIBLE);
                }
                // 门铃设备检查：列表中的设备重新订阅推送，已不在列表中的设备取消订阅并移除
                MainActivity activity = (MainActivity) getActivity();
                List<AiPNDeviceModel> allDevice = AiPNDataCenter.getInstance().getAllDevice();
                QuaviDexLog.e(MainActivity.TAG, "doorBellCheck hm devices: " + allDevice.size());
                // The first pass runs over the data center's devices. A device still in the camera
                // list is resubscribed on both the mAGName and DPS channels at most once per 5
                // seconds, tracked by lastSubTime; a device missing from the list is unsubscribed
                // and removed. Example: with lastSubTime at 10000 and now at 15000 it is skipped,
                // and at 15001 it is resubscribed.
                for (AiPNDeviceModel model : allDevice) {
                    if (IPCameraManager.Holder.INSTANCE.getCamera(model.DID) != null) {
                        if (System.currentTimeMillis() > model.lastSubTime + 5000L) {
                            model.lastSubTime = System.currentTimeMillis();
                            QuaviDexLog.e(MainActivity.TAG, "doorBellCheck aiPNDeviceModel: " + model.DID);
                            activity.updatePushSubscription(model, PushCenter.getInstance().mAGName);
                            activity.updatePushSubscription(model, "DPS");
                        }
                        continue;
                    }
                    QuaviDexLog.e(MainActivity.TAG, "doorBellCheck hm remove: " + model.DID);
                    AiPNSDK.getInstance().unSubscribeAll(model);
                    AiPNDataCenter.getInstance().removeDevice(model);
                }
                // The second pass applies the same removal to the list from getAipnDevsFromSp;
                // devices in it are only removed, never resubscribed.
                List<AiPNDeviceModel> aipnDevsFromSp = AiPNDataCenter.getInstance().getAipnDevsFromSp();
                QuaviDexLog.e(MainActivity.TAG, "doorBellCheck sp devices: " + aipnDevsFromSp.size());
                for (AiPNDeviceModel model : aipnDevsFromSp) {
                    if (IPCameraManager.Holder.INSTANCE.getCamera(model.DID) == null) {
                        QuaviDexLog.e(MainActivity.TAG, "doorBellCheck sp remove: " + model.DID);
                        AiPNSDK.getInstance().unSubscribeAll(model);
                        AiPNDataCenter.getInstance().removeDevice(model);
                    }
                }
                break;
            case "IP_CAMERA_EVENT_ONLINE":
                // An online change only resubmits the rows; the count and the empty and error
                // layouts are left as they are.
                List<IPCamera> cameraList = IPCameraManager.Holder.INSTANCE.getCameraList();
                adapter.submitList(cameraList);
                break;
            case "IP_CAMERA_EVENT_LIST":
                updateList();
                break;
            case "IP_CAMERA_EVENT_REMOVED":
                // The camera is removed from the manager before updateList reads the list, so the
                // count and rows exclude it.
                IPCameraManager.Holder.INSTANCE.removeCamera(event.getDID());
                updateList();
                break;
            case "IP_CAMERA_EVENT_ADDED":
                // The added DID is passed to fetchCameraList, unlike the null used for plain
                // refreshes.
                IPCameraManager.Holder.INSTANCE.fetchCameraList(event.getDID());
                break;
        }
    }

    /**
     * Shows the loading layout with its animation, then sends the stored UUID and current user id
     * for a new token. On success, the new token is written into the session user and saved to
     * MMKV under KEY_USER, then a list fetch starts; the fetch also runs when the response holds
     * no TokenInfo. On failure, code -1 notifies the session's user-changed listener, and any
     * other code shows the error layout. Neither callback does anything once destroyed is set.
     */
    public final void refreshToken() {
        binding.layoutError.setVisibility(View.GONE);
        binding.layoutLoading.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(context, 2130772012);
        binding.ivLoading.startAnimation(animation);
        CHttpClient.refreshToken(MMKV.defaultMMKV()
                .decodeString("KEY_UUID", ""), UserSession.Holder.INSTANCE.getUserId())
                .subscribe(new HttpDisposable() {
                    @Override
                    public void onSuccess(Object response) {
                        if (!destroyed) {
                            TokenInfo tokenInfo = (TokenInfo) response;
                            if (tokenInfo != null) {
                                UserSession session = UserSession.Holder.INSTANCE;
                                String token = tokenInfo.getToken();
                                // User info is loaded only when none is cached, before the token
                                // is written into it.
                                if (session.userInfo == null) {
                                    session.loadUserInfo();
                                }
                                session.userInfo.setToken(token);
                                MMKV.defaultMMKV().encode("KEY_USER", session.userInfo);
                            }
                            IPCameraManager.Holder.INSTANCE.fetchCameraList(null);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (destroyed) {
                            return;
                        }
                        if (code == -1) {
                            UserSession session = UserSession.Holder.INSTANCE;
                            UserSession.SessionListener listener = session.listener;
                            if (listener != null) {
                                listener.onUserChanged();
                                // Clearing the listener means a later -1 failure does not notify
                                // again.
                                session.listener = null;
                            }
                        } else {
                            showLoadError(MainFragment.this);
                        }
                    }
                });
    }

    /**
     * Applies the same count and list-or-empty switch as a fetch result, but leaves the loading
     * and error layouts alone and has no isFinish check, so an empty list always shows the empty
     * view.
     */
    public final void updateList() {
        List<IPCamera> cameras = IPCameraManager.Holder.INSTANCE.getCameraList();
        binding.tvCount.setText(getString(2131820950, cameras.size()));
        adapter.submitList(cameras);
        if (cameras.size() > 0) {
            binding.layoutEmpty.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);
        } else {
            binding.recyclerView.setVisibility(View.GONE);
            binding.layoutEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets to the single-column list with its icon, LinearLayoutManager and layoutType 0, and
     * reattaches the adapter so the rows are bound for that type.
     */
    public final void showListLayout() {
        binding.ivLayout.setImageResource(2131624015);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter.layoutType = 0;
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Used by refreshToken's failure path with MainFragment.this; it stops the loading animation
     * and replaces the loading layout with the error layout.
     */
    public static void showLoadError(MainFragment fragment) {
        fragment.binding.ivLoading.clearAnimation();
        fragment.binding.layoutLoading.setVisibility(View.GONE);
        fragment.binding.layoutError.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the 10-second fallback for a pull refresh. When it fires it clears its own field and
     * stops the spinner, unless a fetch result has already disposed it.
     */
    public final void startRefreshTimeout() {
        refreshDisposable = Observable.timer(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    refreshDisposable = null;
                    binding.swipeRefresh.setRefreshing(false);
                }, Functions.ON_ERROR_MISSING);
    }
}
