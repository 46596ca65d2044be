/*
 * Feeds a RecyclerView with IPCamera items in either a linear or a grid item layout, chosen by
 * layoutType when each holder is created. onCreateViewHolder inflates the chosen layout and builds
 * its binding by hand. The full bind fills in the name, the battery or online state and a cover
 * image, while a bind with payloads refreshes only the battery. Clickable views are tagged with
 * their holder and routed to this adapter's onClick, which finds the item in the current list and
 * opens settings or live view. Battery levels come from CameraCredentialStore, and online state
 * and camera lookup come from IPCameraManager, both reached through singleton holders.
 */
package com.quavidex.cvideo2.common.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.common.data.IPCameraManager;
import app.common.data.CameraCredentialStore;
import app.common.util.file.FileUtils;
import app.device.media.AudioFocusManager;
import app.fragment.listeners.MainFragmentListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.quavidex.cvideo2.R;
import com.quavidex.cvideo2.common.activity.BaseDeviceActivity;
import com.quavidex.cvideo2.common.bean.IPCamera;
import com.quavidex.cvideo2.databinding.ItemGridDeviceBinding;
import com.quavidex.cvideo2.databinding.ItemLinearDeviceBinding;
import com.quavidex.cvideo2.device.activity.DoorbellAnswerSettingActivity;
import com.quavidex.cvideo2.device.activity.IPCSettingActivity;
import com.quavidex.cvideo2.device.activity.IPCameraActivity;

import java.util.List;

public class IPCameraAdapter extends ListAdapter<IPCamera, RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * When set, it must be a MainFragmentListener, because onClick casts it to reach the
     * fragment's activity; while it is null, every tap is ignored.
     */
    public ActionListener listener;
    /**
     * Read both when holders are created and when they are bound; a bind only acts when this value
     * and the holder's class agree, so after changing it the holders must be recreated or the
     * existing ones keep their old content.
     */
    public int layoutType = 0;//0线性，1grid

    public IPCameraAdapter(@NonNull DiffUtil.ItemCallback<IPCamera> diffCallback) {
        super(diffCallback);
    }

    /**
     * Declares no methods; onClick only ever uses the listener as a MainFragmentListener.
     */
    public interface ActionListener {
    }

    /**
     * Keeps the hand-built linear binding so that bind and click code reach the child views
     * without further lookups.
     */
    public static class LinearViewHolder extends RecyclerView.ViewHolder {
        public ItemLinearDeviceBinding binding;

        public LinearViewHolder(@NonNull ItemLinearDeviceBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Grid counterpart of LinearViewHolder; its binding has no settings button and no status text.
     */
    public static class GridViewHolder extends RecyclerView.ViewHolder {
        public ItemGridDeviceBinding binding;

        public GridViewHolder(@NonNull ItemGridDeviceBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Ignores viewType and picks the layout from layoutType alone, so every holder created between
     * layoutType changes has the same kind.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Set just before each lookup, so that when a lookup fails and breaks out of the labeled
        // block, id still names the missing view for the exception message.
        int id;
        if (layoutType == 0) {
            View itemView = layoutInflater.inflate(R.layout.item_linear_device, parent, false);
            //逐个查找子控件，缺失时报告缺失的id
            missingId:
            {
                id = R.id.icon;
                ImageView icon = itemView.findViewById(id);
                if (icon == null) {
                    break missingId;
                }
                id = R.id.settingButton;
                ImageView settingButton = itemView.findViewById(id);
                if (settingButton == null) {
                    break missingId;
                }
                id = R.id.photo;
                ImageView photo = itemView.findViewById(id);
                if (photo == null) {
                    break missingId;
                }
                id = R.id.batteryLayout;
                LinearLayout batteryLayout = itemView.findViewById(id);
                if (batteryLayout == null) {
                    break missingId;
                }
                id = R.id.status;
                LinearLayout statusLayout = itemView.findViewById(id);
                if (statusLayout == null) {
                    break missingId;
                }
                // The inflated root itself is the card and is passed both as the binding root and
                // as cardView, so a tap anywhere on the row counts as a card tap.
                CardView cardView = (CardView) itemView;
                id = R.id.offlineLayout;
                LinearLayout offlineLayout = itemView.findViewById(id);
                if (offlineLayout == null) {
                    break missingId;
                }
                id = R.id.batteryText;
                TextView batteryText = itemView.findViewById(id);
                if (batteryText == null) {
                    break missingId;
                }
                id = R.id.nameText;
                TextView nameText = itemView.findViewById(id);
                if (nameText == null) {
                    break missingId;
                }
                id = R.id.statusText;
                TextView statusText = itemView.findViewById(id);
                if (statusText == null) {
                    break missingId;
                }
                ItemLinearDeviceBinding binding = new ItemLinearDeviceBinding(cardView, icon, settingButton, photo,
                        batteryLayout, statusLayout, cardView, offlineLayout, batteryText, nameText, statusText);
                return new LinearViewHolder(binding);
            }
            // Reached only through a break, because when every view is found the block returns a
            // holder.
            String resourceName = itemView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        View itemView = layoutInflater.inflate(R.layout.item_grid_device, parent, false);
        missingId:
        {
            id = R.id.icon;
            ImageView icon = itemView.findViewById(id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.photo;
            ImageView photo = itemView.findViewById(id);
            if (photo == null) {
                break missingId;
            }
            id = R.id.batteryLayout;
            LinearLayout batteryLayout = itemView.findViewById(id);
            if (batteryLayout == null) {
                break missingId;
            }
            id = R.id.status;
            ImageView statusIcon = itemView.findViewById(id);
            if (statusIcon == null) {
                break missingId;
            }
            // In the grid layout the card is a child found by id, while the root is a
            // LinearLayout, cast when the binding is built.
            id = R.id.card_view;
            CardView cardView = itemView.findViewById(id);
            if (cardView == null) {
                break missingId;
            }
            id = R.id.offlineLayout;
            LinearLayout offlineLayout = itemView.findViewById(id);
            if (offlineLayout == null) {
                break missingId;
            }
            id = R.id.batteryText;
            TextView batteryText = itemView.findViewById(id);
            if (batteryText == null) {
                break missingId;
            }
            id = R.id.nameText;
            TextView nameText = itemView.findViewById(id);
            if (nameText == null) {
                break missingId;
            }
            ItemGridDeviceBinding binding = new ItemGridDeviceBinding((LinearLayout) itemView, icon, photo,
                    batteryLayout, statusIcon, cardView, offlineLayout, batteryText, nameText);
            return new GridViewHolder(binding);
        }
        String resourceName = itemView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // The payload objects are never read: any non-empty payload list means a battery-only
        // refresh, leaving name, status and cover untouched.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);//如果没有payload不带任何东西就执行全量刷新
        } else {
            IPCamera camera = getCurrentList().get(position);
            if (layoutType == 0 && holder instanceof LinearViewHolder) {
                // Only doorbells (type 2) show a battery in the linear row, so other rows skip
                // this refresh.
                if (camera.getDevType() == 2) {
                    String battery = CameraCredentialStore.Holder.INSTANCE.getBatteryLevel(camera.getDID());
                    LinearViewHolder linearViewHolder = (LinearViewHolder) holder;
                    linearViewHolder.binding.batteryText.setText(battery + "%");
                    linearViewHolder.binding.icon.setImageResource(getBatteryIcon(battery));
                }
            }
            if (layoutType == 1 && holder instanceof GridViewHolder) {
                String battery = CameraCredentialStore.Holder.INSTANCE.getBatteryLevel(camera.getDID());
                GridViewHolder gridViewHolder = (GridViewHolder) holder;
                gridViewHolder.binding.batteryText.setText(battery + "%");
                gridViewHolder.binding.icon.setImageResource(getBatteryIcon(battery));
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each branch sets the visibility of every view it toggles, because recycled holders carry
        // the previous item's state; for example, a row reused from a doorbell still shows
        // batteryLayout until the else branch hides it.
        if (layoutType == 0 && holder instanceof LinearViewHolder) {
            LinearViewHolder linearViewHolder = (LinearViewHolder) holder;
            IPCamera camera = getCurrentList().get(position);
            linearViewHolder.binding.nameText.setText(camera.getName());
            if (camera.getDevType() == 2) {//门铃
                Log.e("dev", "adapter battery");
                //显示电池信息
                String battery = CameraCredentialStore.Holder.INSTANCE.getBatteryLevel(camera.getDID());
                linearViewHolder.binding.batteryText.setText(battery + "%");
                linearViewHolder.binding.icon.setImageResource(getBatteryIcon(battery));//显示图标
                linearViewHolder.binding.batteryLayout.setVisibility(View.VISIBLE);
                linearViewHolder.binding.photo.setVisibility(View.GONE);//隐藏图片

                linearViewHolder.binding.statusLayout.setBackgroundResource(R.drawable.year2020);
                linearViewHolder.binding.statusLayout.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the status text's space in the row while hiding
                // the online label that only non-doorbell items use.
                linearViewHolder.binding.statusText.setVisibility(View.INVISIBLE);
                linearViewHolder.binding.offlineLayout.setVisibility(View.GONE);
            } else {
                linearViewHolder.binding.batteryLayout.setVisibility(View.GONE);
                // The selected state follows the online state, so a state-based drawable or color
                // on the text can tell online from offline; the text and the offline overlay are
                // set to match just below.
                linearViewHolder.binding.statusText.setSelected(camera.isOnline());
                if (camera.isOnline()) {
                    linearViewHolder.binding.statusText.setText(R.string.online);
                    linearViewHolder.binding.offlineLayout.setVisibility(View.GONE);
                } else {
                    linearViewHolder.binding.statusText.setText(R.string.offline);
                    linearViewHolder.binding.offlineLayout.setVisibility(View.VISIBLE);
                }
                linearViewHolder.binding.statusText.setVisibility(View.VISIBLE);
                //显示点播图片
                String coverInfo = FileUtils.getCoverUrl(camera.getDID());
                // An empty or null cover path falls back to the default background on statusLayout
                // and hides the photo; otherwise the photo replaces statusLayout.
                if (TextUtils.isEmpty(coverInfo)) {
                    linearViewHolder.binding.statusLayout.setBackgroundResource(R.drawable.defaultimg);
                    linearViewHolder.binding.statusLayout.setVisibility(View.VISIBLE);
                    linearViewHolder.binding.photo.setVisibility(View.GONE);
                } else {
                    // Glide skips both the memory and the disk cache here, so each bind reloads
                    // the cover from its path and a file rewritten under the same path shows its
                    // new picture.
                    linearViewHolder.binding.statusLayout.setVisibility(View.GONE);
                    linearViewHolder.binding.photo.setVisibility(View.VISIBLE);
                    ((RequestBuilder) ((RequestBuilder) Glide.with(linearViewHolder.itemView.getContext()).load(coverInfo).skipMemoryCache(true)).diskCacheStrategy(DiskCacheStrategy.NONE)).into(linearViewHolder.binding.photo);
                }
            }
            // The tag holds this holder and onClick reads its current adapter position from it, so
            // moves without a rebind still resolve to the right item.
            linearViewHolder.binding.settingButton.setTag(linearViewHolder);
            linearViewHolder.binding.cardView.setTag(linearViewHolder);
            // Both views share this adapter as their listener; onClick tells them apart by view
            // id.
            linearViewHolder.binding.settingButton.setOnClickListener(this);
            linearViewHolder.binding.cardView.setOnClickListener(this);
        } else if (layoutType == 1 && holder instanceof GridViewHolder) {
            GridViewHolder gridViewHolder = (GridViewHolder) holder;
            IPCamera camera = getCurrentList().get(position);
            gridViewHolder.binding.nameText.setText(camera.getName());
            // Grid doorbells show the battery and the statusIcon drawable in place of a cover,
            // with no offline overlay.
            if (camera.getDevType() == 2) {
                String battery = CameraCredentialStore.Holder.INSTANCE.getBatteryLevel(camera.getDID());
                gridViewHolder.binding.batteryText.setText(battery + "%");
                gridViewHolder.binding.icon.setImageResource(getBatteryIcon(battery));
                gridViewHolder.binding.batteryLayout.setVisibility(View.VISIBLE);
                gridViewHolder.binding.offlineLayout.setVisibility(View.GONE);
                gridViewHolder.binding.photo.setVisibility(View.GONE);
                gridViewHolder.binding.statusIcon.setImageResource(R.drawable.year2020);
                gridViewHolder.binding.statusIcon.setVisibility(View.VISIBLE);
            } else {
                gridViewHolder.binding.batteryLayout.setVisibility(View.GONE);
                if (camera.isOnline()) {
                    gridViewHolder.binding.offlineLayout.setVisibility(View.GONE);
                } else {
                    gridViewHolder.binding.offlineLayout.setVisibility(View.VISIBLE);
                }
                //显示点播图片
                String coverInfo = FileUtils.getCoverUrl(camera.getDID());
                // The grid has no status text, so statusIcon takes the role statusLayout has in
                // the linear row: it shows the default image when there is no cover.
                if (TextUtils.isEmpty(coverInfo)) {
                    gridViewHolder.binding.statusIcon.setImageResource(R.drawable.defaultimg);
                    gridViewHolder.binding.statusIcon.setVisibility(View.VISIBLE);
                    gridViewHolder.binding.photo.setVisibility(View.GONE);
                } else {
                    gridViewHolder.binding.statusIcon.setVisibility(View.GONE);
                    gridViewHolder.binding.photo.setVisibility(View.VISIBLE);
                    ((RequestBuilder) ((RequestBuilder) Glide.with(gridViewHolder.itemView.getContext()).load(coverInfo).skipMemoryCache(true)).diskCacheStrategy(DiskCacheStrategy.NONE)).into(gridViewHolder.binding.photo);
                }
            }
            // Only the card is clickable in the grid item, so grid items offer no route to the
            // settings screens.
            gridViewHolder.binding.cardView.setTag(gridViewHolder);
            gridViewHolder.binding.cardView.setOnClickListener(this);
        }
    }

    /**
     * Finds the tapped item through the holder stored in the view's tag; either card id counts as
     * a card tap, covering both the linear and the grid item.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.settingButton) {//设置按钮
            if (listener != null) {
                int position = ((RecyclerView.ViewHolder) v.getTag()).getAdapterPosition();
                // Taps on a holder with no current position, or past the end of the current list,
                // are dropped, for example after the list shrank before a rebind.
                if (position < 0 || position > (getCurrentList().size() - 1)) {
                    return;
                }
                String did = getCurrentList().get(position).getDID();
                MainFragmentListener fragmentListener = (MainFragmentListener) listener;
                // The device type is read from the manager's camera for this DID rather than from
                // the list item; when the manager has no entry for it, the tap does nothing.
                IPCamera camera = IPCameraManager.Holder.INSTANCE.cameras.get(did);
                if (camera != null) {
                    // Doorbells go to the doorbell answer settings and all other types go to the
                    // camera settings, both keyed by the DID.
                    if (camera.getDevType() == 2) {
                        DoorbellAnswerSettingActivity.startActivityWithDid(fragmentListener.fragment.activity, did, DoorbellAnswerSettingActivity.class);
                    } else {
                        BaseDeviceActivity.startDeviceActivity(fragmentListener.fragment.activity, did, IPCSettingActivity.class);
                    }
                }
            }
        } else if (v.getId() == R.id.cardView || v.getId() == R.id.card_view) {//查看实时视频
            if (listener != null) {
                int position = ((RecyclerView.ViewHolder) v.getTag()).getAdapterPosition();
                if (position < 0 || position > (getCurrentList().size() - 1)) {
                    return;
                }
                // Doorbell cards open nothing; only the log line runs.
                if (getCurrentList().get(position).getDevType() == 2) {
                    Log.e("dev", "is doorbell");
                } else {
                    String did = getCurrentList().get(position).getDID();
                    MainFragmentListener fragmentListener = (MainFragmentListener) listener;
                    // Online state is taken from IPCameraManager by DID at tap time, not from the
                    // list item's own flag, and audio focus is requested before the live view
                    // starts.
                    if (IPCameraManager.Holder.INSTANCE.isOnline(did)) {
                        AudioFocusManager.getInstance().requestFocus(true);
                        BaseDeviceActivity.startDeviceActivity(fragmentListener.fragment.activity, did, IPCameraActivity.class);
                    } else {
                        // When the device is offline, a short toast replaces the live view.
                        Toast.makeText(fragmentListener.fragment.activity.getApplicationContext(), R.string.device_not_connected, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * Maps a battery percentage string to an icon in steps of ten; for example, "45" parses to 45,
     * which falls in 40 < v <= 50 and gives ico_battery50_n, and "7" gives ico_battery10_n.
     */
    public final int getBatteryIcon(String battery) {
        // Kept as the result for text that does not parse (null included, since parseInt throws
        // NumberFormatException for it) and for numbers outside 0 to 100, which match no band, so
        // "120" and "-3" both give the full icon.
        int icon = R.drawable.ico_battery100_n;
        try {
            int value = Integer.parseInt(battery);
            if (value > 90 && value <= 100) {
                icon = R.drawable.ico_battery100_n;
            } else if (value > 80 && value <= 90) {
                icon = R.drawable.ico_battery90_n;
            } else if (value > 70 && value <= 80) {
                icon = R.drawable.ico_battery80_n;
            } else if (value > 60 && value <= 70) {
                icon = R.drawable.ico_battery70_n;
            } else if (value > 50 && value <= 60) {
                icon = R.drawable.ico_battery60_n;
            } else if (value > 40 && value <= 50) {
                icon = R.drawable.ico_battery50_n;
            } else if (value > 30 && value <= 40) {
                icon = R.drawable.ico_battery40_n;
            } else if (value > 20 && value <= 30) {
                icon = R.drawable.ico_battery30_n;
            } else if (value > 10 && value <= 20) {
                icon = R.drawable.ico_battery20_n;
            } else if (value > 5 && value <= 10) {
                icon = R.drawable.ico_battery10_n;
            } else if (value >= 0 && value <= 5) {
                icon = R.drawable.ico_battery5_n;
            }
            return icon;
        } catch (NumberFormatException e) {
            return icon;
        }
    }
}
