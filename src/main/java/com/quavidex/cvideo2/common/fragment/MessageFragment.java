/*
 * Shows the current user's stored event messages for one calendar day, filtered by device, in a
 * list that gives way to an empty placeholder when nothing matches. initViews sets the day to
 * today, attaches the adapter and runs loadMessages. The device and date rows each open a
 * drop-down popup whose listener is handed this fragment; loadMessages reads deviceFilter and date
 * afresh on every run. While either popup is open, the main activity's tabs are disabled and its
 * divider is shown, and dismissing the popup undoes both. Camera events received through EventBus
 * trigger a reload on the main thread.
 */
package com.quavidex.cvideo2.common.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.common.data.DisplayUtil;
import app.common.data.IPCameraManager;
import app.common.data.UserSession;
import app.fragment.listeners.MessageFragmentEventListener;
import app.fragment.listeners.MessageFragmentListener;
import app.db.DbManager;
import app.popup.CalendarPopup;
import app.popup.CameraPopup;

import com.quavidex.cvideo2.MessageEntityDao;
import com.quavidex.cvideo2.R;
import com.quavidex.cvideo2.common.activity.MainActivity;
import com.quavidex.cvideo2.common.bean.IPCameraEvent;
import com.quavidex.cvideo2.databinding.ActivityMainBinding;
import com.quavidex.cvideo2.databinding.FragmentMessageBinding;
import com.quavidex.cvideo2.message.adapter.MessageAdapter;
import com.quavidex.cvideo2.message.dialog.LowBatteryDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageFragment extends BaseFragment {
    /**
     * "ALL" selects every camera key held by IPCameraManager; any other value is used as a single
     * device id in the DID condition, and it is also passed to both popups.
     */
    public String deviceFilter = "ALL";
    /**
     * Holds the selected day as year-month-day text; loadMessages and the date popup both split it
     * on "-" and parse three integers, so initViews must set it before either runs.
     */
    public String date = "";

    public MessageAdapter adapter;

    /**
     * Non-null only while that popup is showing: the dismiss listeners reset these fields to null,
     * and onClick uses null to choose between opening and dismissing.
     */
    public CameraPopup cameraPopup;
    public CalendarPopup datePopup;

    /**
     * Static helper that takes the fragment explicitly; the dialog can be cancelled by back or by
     * a touch outside, and it is shown through the fragment's activity, which must be non-null.
     */
    public static void showLowBatteryDialog(MessageFragment fragment, String content) {
        LowBatteryDialog dialog = new LowBatteryDialog();
        dialog.touchOutsideCancelable = true;
        dialog.setCancelable(true);
        dialog.message = content;
        dialog.show(fragment.activity.getSupportFragmentManager());
    }

    @Override
    public ViewBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // Inflated without attaching to container; the root is later cast to LinearLayout for the
        // binding.
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        // Before each lookup id is set to the view about to be searched, so a failure reports that
        // view; a binding is returned only when all nine child views are found.
        int id = R.id.ll_date_filter;
        LinearLayout llDateFilter = (LinearLayout) view.findViewById(R.id.ll_date_filter);
        if (llDateFilter != null) {
            id = R.id.ll_device_filter;
            LinearLayout llDeviceFilter = (LinearLayout) view.findViewById(R.id.ll_device_filter);
            if (llDeviceFilter != null) {
                id = 2131296603;
                FrameLayout frameEmpty = (FrameLayout) view.findViewById(2131296603);
                if (frameEmpty != null) {
                    id = 2131296618;
                    FrameLayout frameList = (FrameLayout) view.findViewById(2131296618);
                    if (frameList != null) {
                        id = 2131296654;
                        LinearLayout llFilters = (LinearLayout) view.findViewById(2131296654);
                        if (llFilters != null) {
                            id = 2131296808;
                            RecyclerView recyclerView = (RecyclerView) view.findViewById(2131296808);
                            if (recyclerView != null) {
                                id = 2131296952;
                                TextView tvDate = (TextView) view.findViewById(2131296952);
                                if (tvDate != null) {
                                    id = 2131296953;
                                    TextView tvDeviceFilter = (TextView) view.findViewById(2131296953);
                                    if (tvDeviceFilter != null) {
                                        id = 2131296976;
                                        TextView tvTitle = (TextView) view.findViewById(2131296976);
                                        if (tvTitle != null) {
                                            return new FragmentMessageBinding((LinearLayout) view, llDateFilter,
                                                    llDeviceFilter, frameEmpty, frameList, llFilters, recyclerView,
                                                    tvDate, tvDeviceFilter, tvTitle);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; id still holds that view's id, so if, say,
        // the RecyclerView is absent, the message carries its resource name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ((FragmentMessageBinding) binding).llDeviceFilter.setOnClickListener(this);
        ((FragmentMessageBinding) binding).llDateFilter.setOnClickListener(this);

        // Uses the default locale and time zone; the same pattern is what loadMessages and the
        // date popup parse back.
        date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        ((FragmentMessageBinding) binding).tvDate.setText(date);

        ((FragmentMessageBinding) binding).recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Must exist before loadMessages, which writes straight into adapter.messages.
        adapter = new MessageAdapter();
        adapter.setOnMessageItemClickListener(new ItemClickHandler());
        ((FragmentMessageBinding) binding).recyclerView.setAdapter(adapter);

        // First load runs with today's date and deviceFilter still "ALL".
        loadMessages();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API level 23 (M), so older devices skip
        // this; the layout-fullscreen flag lets content draw beneath the status bar.
        if (visible && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 设置黑色字体
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    public void onClick(View v) {
        // Each filter row toggles its popup: a click with no popup open creates one, and a click
        // while it is open dismisses it.
        if (v.getId() == R.id.ll_device_filter) {
            // The row is disabled and its label marked selected from opening until 100 ms after
            // dismissal.
            if (cameraPopup == null) {
                ((FragmentMessageBinding) binding).llDeviceFilter.setEnabled(false);
                ((FragmentMessageBinding) binding).tvDeviceFilter.setSelected(true);
                cameraPopup = new CameraPopup(context, deviceFilter);
                cameraPopup.setOnCameraItemClick(new MessageFragmentListener(MessageFragment.this));
                // Clearing cameraPopup here is what lets the next click build a fresh popup; the
                // mask is hidden and the row re-enabled only after the popup has gone.
                cameraPopup.setOnDismissListener(() -> {
                    cameraPopup = null;
                    ((FragmentMessageBinding) binding).tvDeviceFilter.setSelected(false);
                    setMainMaskVisible(false);
                    ((FragmentMessageBinding) binding).llDeviceFilter
                            .postDelayed(() -> ((FragmentMessageBinding) binding).llDeviceFilter.setEnabled(true), 100);
                });
                // Drops below the shared llFilters row with a 1 dp vertical offset, so both popups
                // appear in the same place.
                PopupWindowCompat.showAsDropDown(cameraPopup, ((FragmentMessageBinding) binding).llFilters, 0,
                        DisplayUtil.dpToPx(1.0F), Gravity.BOTTOM);
                // Shows the mask only after the popup has been displayed; the dismiss listener
                // hides it again.
                setMainMaskVisible(true);
            } else {
                cameraPopup.dismiss();
            }
        } else if (v.getId() == R.id.ll_date_filter) {
            if (datePopup == null) {
                ((FragmentMessageBinding) binding).llDateFilter.setEnabled(false);
                ((FragmentMessageBinding) binding).tvDate.setSelected(true);
                // For a value like "yyyy-MM-dd" text "…-07-03", parseInt gives month 7 and day 3,
                // so leading zeros drop out before the values reach CalendarPopup.
                String[] dateArray = date.split("-");
                int year = Integer.parseInt(dateArray[0]);
                int month = Integer.parseInt(dateArray[1]);
                int day = Integer.parseInt(dateArray[2]);
                datePopup = new CalendarPopup(context, deviceFilter, year, month, day);
                datePopup.listener = new MessageFragmentEventListener(MessageFragment.this);
                datePopup.setOnDismissListener(() -> {
                    datePopup = null;
                    ((FragmentMessageBinding) binding).tvDate.setSelected(false);
                    setMainMaskVisible(false);
                    ((FragmentMessageBinding) binding).llDateFilter
                            .postDelayed(() -> ((FragmentMessageBinding) binding).llDateFilter.setEnabled(true), 100);
                });
                PopupWindowCompat.showAsDropDown(datePopup, ((FragmentMessageBinding) binding).llFilters, 0,
                        DisplayUtil.dpToPx(1.0F), Gravity.BOTTOM);
                setMainMaskVisible(true);
            } else {
                datePopup.dismiss();
            }
        }
    }

    /**
     * Delivered on the main thread, so loadMessages can update the adapter and views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIPCameraEvent(IPCameraEvent event) {
        // Only the three listed messages reload the list; all others fall through to default and
        // are ignored, and a null message would throw because a switch on a null String does.
        switch (event.getMessage()) {
            case "IP_CAMERA_EVENT_OBJECT_DETECT":
            case "IP_CAMERA_EVENT_OBJECT_DETECT_PIC_DEL":
            case "IP_CAMERA_EVENT_LIST":
                loadMessages();
                break;

            default:
        }
    }

    /**
     * Builds the device list, parses the selected day, queries the message table for the current
     * user, then replaces the adapter contents and toggles the list and empty frames.
     */
    public final void loadMessages() {
        // 设备筛选
        List<String> filterDevices = new ArrayList<>();
        // "ALL" expands to every key of the cameras map; with no cameras the list stays empty.
        if ("ALL".equals(deviceFilter)) {
            filterDevices.addAll(IPCameraManager.Holder.INSTANCE.cameras.keySet());
        } else {
            filterDevices.add(deviceFilter);
        }
        // 从日历选择菜单中获取时间（年、月、日）
        String[] dateArray = date.split("-");
        // Parsed the same way as in onClick, so "07" becomes 7 and is compared with the integer
        // Month column.
        int year = Integer.parseInt(dateArray[0]);
        int month = Integer.parseInt(dateArray[1]);
        int day = Integer.parseInt(dateArray[2]);
        DbManager dbManager = DbManager.InstanceHolder.INSTANCE;
        String userId = UserSession.Holder.INSTANCE.getUserId();
        List messages;
        // With no devices to match, no query is made and the result is an empty list, which leads
        // to the empty frame.
        if (filterDevices.isEmpty()) {
            messages = new ArrayList<>();
        } else {
            MessageEntityDao messageEntityDao = dbManager.messageDao;
            // greenDAO joins the five conditions with AND: same user, DID in the list, and exact
            // year, month and day; rows come back newest first by Timestamp.
            messages = messageEntityDao.queryBuilder()
                    .where(MessageEntityDao.Properties.UserId.eq(userId),
                            MessageEntityDao.Properties.DID.in(filterDevices),
                            MessageEntityDao.Properties.Year.eq(year),
                            MessageEntityDao.Properties.Month.eq(month),
                            MessageEntityDao.Properties.Day.eq(day))
                    .orderDesc(MessageEntityDao.Properties.Timestamp)
                    .list();
        }

        // The adapter keeps the same list object, which is cleared and refilled;
        // notifyDataSetChanged then redraws every row.
        adapter.messages.clear();
        adapter.messages.addAll(messages);
        adapter.notifyDataSetChanged();

        // Exactly one of frameList and frameEmpty is visible after each load.
        if (messages.isEmpty()) {
            ((FragmentMessageBinding) binding).frameList.setVisibility(View.GONE);
            ((FragmentMessageBinding) binding).frameEmpty.setVisibility(View.VISIBLE);
        } else {
            ((FragmentMessageBinding) binding).frameEmpty.setVisibility(View.GONE);
            ((FragmentMessageBinding) binding).frameList.setVisibility(View.VISIBLE);
        }
    }

    public final void setMainMaskVisible(boolean show) {
        // Does nothing unless the host is MainActivity, so the mask and tab state are touched only
        // there.
        if (activity != null && activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            // Showing disables the tabs. Hiding does not simply re-enable them: after 200 ms it
            // defers to enableCaptureButton.
            if (show) {
                ((ActivityMainBinding) mainActivity.binding).tabLayout.setEnabled(false);
                ((ActivityMainBinding) mainActivity.binding).divider.setVisibility(View.VISIBLE);
            } else {
                ((ActivityMainBinding) mainActivity.binding).tabLayout
                        .postDelayed(() -> mainActivity.enableCaptureButton(), 200);
                ((ActivityMainBinding) mainActivity.binding).divider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The adapter's item click listener; the adapter reaches this fragment through fragment.
     */
    public class ItemClickHandler implements MessageAdapter.OnMessageItemClickListener {
        public final MessageFragment fragment = MessageFragment.this;
    }
}
