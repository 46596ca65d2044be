/*
 * Chooses when alarms are sent for one device, using an AlarmEntity keyed by user id and device
 * id. There are four preset types: 0 (00:00 to 23:59), 1 (08:00 to 20:00), 2 (20:00 to 08:00) and
 * 3 (custom start and end times). initViews loads the stored entity from DbManager, or builds an
 * unsaved all-day entity, and shows the check mark for its type. Tapping a preset row clears every
 * mark, marks the chosen row and saves through saveAlarm. The start and end rows open a
 * TimePickerDialog whose callback checks the picked time against the other end, then updates the
 * label and saves. Every change is written with insertOrReplaceAlarm.
 */
package com.quavidex.cvideo2.device.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBinding;

import app.common.data.UserSession;
import app.db.DbManager;

import com.quavidex.cvideo2.common.activity.BaseActivity;
import com.quavidex.cvideo2.databinding.ActivityIpcAlarmTimeBinding;
import com.quavidex.cvideo2.device.bean.AlarmEntity;
import com.quavidex.cvideo2.device.dialog.TimePickerDialog;
import com.p2p.R;

import java.util.Locale;

public class IPCAlarmTimeActivity extends BaseActivity {
    /**
     * Read from "EXTRA_DID" in initViews and used as the alarm's device key.
     */
    public String deviceId;

    /**
     * Set to a non-null value by initViews; the onClick paths and time-picker callbacks read and
     * change it without a null check.
     */
    public AlarmEntity alarm;

    public static void launch(Context context, String deviceId) {
        Intent intent = new Intent(context, IPCAlarmTimeActivity.class);
        intent.putExtra("EXTRA_DID", deviceId);
        context.startActivity(intent);
    }

    // Inflates the layout and binds its views, failing with the id of the first missing view
    @Override
    public ViewBinding createBinding() {
        // The views are checked in a fixed order, and missingId is moved forward before each
        // lookup so the exception below names the first view that is absent.
        View view = getLayoutInflater().inflate(2131492924, null, false);
        int missingId = 2131296528;
        ImageView imageView1 = (ImageView) view.findViewById(2131296528);
        if (imageView1 != null) {
            missingId = 2131296538;
            ImageView imageView2 = (ImageView) view.findViewById(2131296538);
            if (imageView2 != null) {
                missingId = 2131296540;
                ImageView imageView3 = (ImageView) view.findViewById(2131296540);
                if (imageView3 != null) {
                    missingId = 2131296556;
                    ImageView imageView4 = (ImageView) view.findViewById(2131296556);
                    if (imageView4 != null) {
                        missingId = 2131296683;
                        LinearLayout timeLayout = (LinearLayout) view.findViewById(2131296683);
                        if (timeLayout != null) {
                            missingId = R.id.linearLayout_end_time;
                            LinearLayout endTimeLayout = (LinearLayout) view.findViewById(R.id.linearLayout_end_time);
                            if (endTimeLayout != null) {
                                missingId = R.id.linearLayout_start_time;
                                LinearLayout startTimeLayout =
                                        (LinearLayout) view.findViewById(R.id.linearLayout_start_time);
                                if (startTimeLayout != null) {
                                    missingId = R.id.relativeLayout_all_day;
                                    RelativeLayout allDayLayout =
                                            (RelativeLayout) view.findViewById(R.id.relativeLayout_all_day);
                                    if (allDayLayout != null) {
                                        missingId = R.id.relativeLayout_day;
                                        RelativeLayout dayLayout =
                                                (RelativeLayout) view.findViewById(R.id.relativeLayout_day);
                                        if (dayLayout != null) {
                                            missingId = R.id.relativeLayout_custom;
                                            RelativeLayout customLayout =
                                                    (RelativeLayout) view.findViewById(R.id.relativeLayout_custom);
                                            if (customLayout != null) {
                                                missingId = R.id.relativeLayout_night;
                                                RelativeLayout nightLayout =
                                                        (RelativeLayout) view.findViewById(R.id.relativeLayout_night);
                                                if (nightLayout != null) {
                                                    missingId = 2131296956;
                                                    TextView textView1 = (TextView) view.findViewById(2131296956);
                                                    if (textView1 != null) {
                                                        missingId = 2131296991;
                                                        TextView textView2 = (TextView) view.findViewById(2131296991);
                                                        if (textView2 != null) {
                                                            return new ActivityIpcAlarmTimeBinding((LinearLayout) view,
                                                                    imageView1, imageView2, imageView3, imageView4,
                                                                    timeLayout, endTimeLayout, startTimeLayout,
                                                                    allDayLayout, dayLayout, customLayout, nightLayout,
                                                                    textView1, textView2);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        deviceId = getIntent().getStringExtra("EXTRA_DID");
        getTitleBar().setDisplayShowHomeEnabled(true);
        getTitleBar().setTitle(R.string.ipc_send_time);
        ((ActivityIpcAlarmTimeBinding) binding).allDayCheck.setVisibility(View.VISIBLE);
        alarm = DbManager.InstanceHolder.INSTANCE.queryAlarm(
                UserSession.Holder.INSTANCE.getUserId(), deviceId);
        // The new entity is only built in memory. It reaches the database only when a row is
        // tapped or a time is picked.
        if (alarm == null) {
            alarm = new AlarmEntity();
            alarm.setUserId(UserSession.Holder.INSTANCE.getUserId());
            alarm.setDID(deviceId);
            alarm.setAlarmType(0);
            alarm.setStartHour(0);
            alarm.setStartMinute(0);
            alarm.setEndHour(23);
            alarm.setEndMinute(59);
        } else {
            ((ActivityIpcAlarmTimeBinding) binding).allDayCheck.setVisibility(View.INVISIBLE);
            // An alarm type outside 0 to 3 matches no case, which leaves the all-day mark hidden.
            switch (alarm.getAlarmType()) {
                case 0:
                    ((ActivityIpcAlarmTimeBinding) binding).allDayCheck.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    ((ActivityIpcAlarmTimeBinding) binding).dayCheck.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    ((ActivityIpcAlarmTimeBinding) binding).nightCheck.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    ((ActivityIpcAlarmTimeBinding) binding).customCheck.setVisibility(View.VISIBLE);
                    ((ActivityIpcAlarmTimeBinding) binding).customTimeRow.setVisibility(View.VISIBLE);
                    // %02d pads each field to two digits, so hour 9 and minute 5 become "09:05".
                    String start = String.format(Locale.getDefault(), "%02d:%02d",
                            alarm.getStartHour(), alarm.getStartMinute());
                    ((ActivityIpcAlarmTimeBinding) binding).startTimeText.setText(start);
                    String end = String.format(Locale.getDefault(), "%02d:%02d",
                            alarm.getEndHour(), alarm.getEndMinute());
                    ((ActivityIpcAlarmTimeBinding) binding).endTimeText.setText(end);
                    break;
            }
        }
    }

    /**
     * Overwrites all five timing fields and persists the entity. The user id and device id set
     * when the entity was created are kept.
     */
    public final void saveAlarm(int type, int sh, int sm, int eh, int em) {
        alarm.setAlarmType(type);
        alarm.setStartHour(sh);
        alarm.setStartMinute(sm);
        alarm.setEndHour(eh);
        alarm.setEndMinute(em);
        DbManager.InstanceHolder.INSTANCE.insertOrReplaceAlarm(alarm);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.home) {
            finish();
            return;
        }
        if (view.getId() == R.id.linearLayout_start_time) {
            TimePickerDialog dialog = new TimePickerDialog();
            // Seeds the picker with the stored start time; the end-time branch below does the same
            // with the end time.
            dialog.initialTime = getString(R.string.ipc_send_start_time);
            dialog.initialHour = alarm.getStartHour();
            dialog.initialMinute = alarm.getStartMinute();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(dialog, "");
            // Uses commitAllowingStateLoss, so adding the dialog doesn't throw if the activity
            // state is already saved.
            transaction.commitAllowingStateLoss();
            dialog.listener = (hour, minute) -> {
                // Rejects a start equal to the end. For example, with the end at 22:00, picking
                // 22:00 shows the toast and changes nothing. A start later than the end is
                // accepted, as in the night preset.
                if (hour == alarm.getEndHour() && minute == alarm.getEndMinute()) {
                    showShortToast(R.string.ipc_send_time_error);
                    return;
                }
                String time = String.format(Locale.getDefault(), "%02d:%02d",
                        hour, minute);
                ((ActivityIpcAlarmTimeBinding) binding).startTimeText.setText(time);

                alarm.setStartHour(hour);
                alarm.setStartMinute(minute);
                // Saves only the start time; the alarm type is left as it was.
                DbManager.getInstance().insertOrReplaceAlarm(alarm);
            };
            return;
        } else if (view.getId() == R.id.linearLayout_end_time) {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.initialTime = getString(R.string.ipc_send_end_time);
            dialog.initialHour = alarm.getEndHour();
            dialog.initialMinute = alarm.getEndMinute();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(dialog, "");
            transaction.commitAllowingStateLoss();
            dialog.listener = (hour, minute) -> {
                // Rejects an end equal to the start, just as the start picker rejects a start
                // equal to the end.
                if (hour == alarm.getStartHour() && minute == alarm.getStartMinute()) {
                    showShortToast(R.string.ipc_send_time_error);
                    return;
                }
                String time = String.format(Locale.getDefault(), "%02d:%02d",
                        hour, minute);
                ((ActivityIpcAlarmTimeBinding) binding).endTimeText.setText(time);

                alarm.setEndHour(hour);
                alarm.setEndMinute(minute);
                // Saves only the end time; the alarm type is left as it was.
                DbManager.getInstance().insertOrReplaceAlarm(alarm);
            };
            return;
        }
        ((ActivityIpcAlarmTimeBinding) binding).allDayCheck.setVisibility(View.INVISIBLE);
        ((ActivityIpcAlarmTimeBinding) binding).dayCheck.setVisibility(View.INVISIBLE);
        ((ActivityIpcAlarmTimeBinding) binding).nightCheck.setVisibility(View.INVISIBLE);
        ((ActivityIpcAlarmTimeBinding) binding).customCheck.setVisibility(View.INVISIBLE);
        ((ActivityIpcAlarmTimeBinding) binding).customTimeRow.setVisibility(View.GONE);
        // Each preset row saves its fixed times. Tapping any preset replaces the stored start and
        // end times.
        if (view.getId() == R.id.relativeLayout_all_day) {
            ((ActivityIpcAlarmTimeBinding) binding).allDayCheck.setVisibility(View.VISIBLE);
            saveAlarm(0, 0, 0, 23, 59);
        } else if (view.getId() == R.id.relativeLayout_day) {
            ((ActivityIpcAlarmTimeBinding) binding).dayCheck.setVisibility(View.VISIBLE);
            saveAlarm(1, 8, 0, 20, 0);
        } else if (view.getId() == R.id.relativeLayout_night) {
            ((ActivityIpcAlarmTimeBinding) binding).nightCheck.setVisibility(View.VISIBLE);
            // The end (08:00) is earlier than the start (20:00), so this window runs past
            // midnight.
            saveAlarm(2, 20, 0, 8, 0);
        } else if (view.getId() == R.id.relativeLayout_custom) {
            ((ActivityIpcAlarmTimeBinding) binding).customCheck.setVisibility(View.VISIBLE);
            ((ActivityIpcAlarmTimeBinding) binding).customTimeRow.setVisibility(View.VISIBLE);
            // Tapping the custom row always resets the times to 09:00 to 22:00 and drops any times
            // picked earlier. The two labels are set to the same values by hand.
            saveAlarm(3, 9, 0, 22, 0);
            ((ActivityIpcAlarmTimeBinding) binding).startTimeText.setText("09:00");
            ((ActivityIpcAlarmTimeBinding) binding).endTimeText.setText("22:00");
        }
    }
}
