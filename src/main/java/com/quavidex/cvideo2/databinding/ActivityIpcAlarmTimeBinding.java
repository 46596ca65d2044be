/*
 * Binds the alarm-time layout under a LinearLayout root. The layout has four selectable rows, each
 * paired with a check image, plus a row holding start and end time entries. inflate builds the
 * tree and passes its root to bind. bind resolves thirteen required views in a fixed order and
 * throws on the first id it cannot find. The fields are final and hold exactly the views bind
 * found.
 */
package com.quavidex.cvideo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quavidex.cvideo2.R;

/**
 * Alarm time screen: all-day / day / night / custom rows with check images, and the custom start/end times.
 */
public final class ActivityIpcAlarmTimeBinding implements ViewBinding {
  /**
   * This is the view given to bind. Its cast there requires the layout's root element to be a
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView allDayCheck;

  @NonNull
  public final ImageView customCheck;

  @NonNull
  public final ImageView dayCheck;

  @NonNull
  public final ImageView nightCheck;

  @NonNull
  public final LinearLayout customTimeRow;

  @NonNull
  public final LinearLayout endTimeLayout;

  @NonNull
  public final LinearLayout startTimeLayout;

  @NonNull
  public final RelativeLayout allDayLayout;

  @NonNull
  public final RelativeLayout dayLayout;

  @NonNull
  public final RelativeLayout customLayout;

  @NonNull
  public final RelativeLayout nightLayout;

  @NonNull
  public final TextView endTimeText;

  @NonNull
  public final TextView startTimeText;

  /**
   * Nothing here checks the arguments. The four RelativeLayout rows share a type, as do the four
   * check images, so passing two of them in swapped order compiles silently.
   */
  public ActivityIpcAlarmTimeBinding(@NonNull LinearLayout rootView, @NonNull ImageView allDayCheck,
      @NonNull ImageView customCheck, @NonNull ImageView dayCheck, @NonNull ImageView nightCheck,
      @NonNull LinearLayout customTimeRow, @NonNull LinearLayout endTimeLayout,
      @NonNull LinearLayout startTimeLayout, @NonNull RelativeLayout allDayLayout,
      @NonNull RelativeLayout dayLayout, @NonNull RelativeLayout customLayout,
      @NonNull RelativeLayout nightLayout, @NonNull TextView endTimeText,
      @NonNull TextView startTimeText) {
    this.rootView = rootView;
    this.allDayCheck = allDayCheck;
    this.customCheck = customCheck;
    this.dayCheck = dayCheck;
    this.nightCheck = nightCheck;
    this.customTimeRow = customTimeRow;
    this.endTimeLayout = endTimeLayout;
    this.startTimeLayout = startTimeLayout;
    this.allDayLayout = allDayLayout;
    this.dayLayout = dayLayout;
    this.customLayout = customLayout;
    this.nightLayout = nightLayout;
    this.endTimeText = endTimeText;
    this.startTimeText = startTimeText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the root LinearLayout typed as View, as the ViewBinding interface requires.
    return rootView;
  }

  @NonNull
  public static ActivityIpcAlarmTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes get no container to build layout params
    // from, so they are dropped.
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ActivityIpcAlarmTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the layout root itself. That is the view
    // bind must search; with attaching it would return parent instead.
    View root = inflater.inflate(2131492924, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in rootView; the exception names the first required view found missing.
   */
  @NonNull
  public static ActivityIpcAlarmTimeBinding bind(@NonNull View rootView) {
    int id;
    // id always carries the id of the lookup in progress, so a break leaves it naming the missing
    // view. For example, if allDayCheck and customCheck are found but dayCheck is not, id holds
    // dayCheck's literal when the message is built.
    missingId: {
      id = 2131296528;
      ImageView allDayCheck = rootView.findViewById(id);
      if (allDayCheck == null) {
        break missingId;
      }

      id = 2131296538;
      ImageView customCheck = rootView.findViewById(id);
      if (customCheck == null) {
        break missingId;
      }

      id = 2131296540;
      ImageView dayCheck = rootView.findViewById(id);
      if (dayCheck == null) {
        break missingId;
      }

      id = 2131296556;
      ImageView nightCheck = rootView.findViewById(id);
      if (nightCheck == null) {
        break missingId;
      }

      id = 2131296683;
      LinearLayout customTimeRow = rootView.findViewById(id);
      if (customTimeRow == null) {
        break missingId;
      }

      // R.id constants and numeric literals are looked up the same way. The difference is that a
      // literal keeps its value if resource ids are renumbered, while a constant follows the
      // renumbering.
      id = R.id.linearLayout_end_time;
      LinearLayout endTimeLayout = rootView.findViewById(id);
      if (endTimeLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout_start_time;
      LinearLayout startTimeLayout = rootView.findViewById(id);
      if (startTimeLayout == null) {
        break missingId;
      }

      id = R.id.relativeLayout_all_day;
      RelativeLayout allDayLayout = rootView.findViewById(id);
      if (allDayLayout == null) {
        break missingId;
      }

      id = R.id.relativeLayout_day;
      RelativeLayout dayLayout = rootView.findViewById(id);
      if (dayLayout == null) {
        break missingId;
      }

      id = R.id.relativeLayout_custom;
      RelativeLayout customLayout = rootView.findViewById(id);
      if (customLayout == null) {
        break missingId;
      }

      id = R.id.relativeLayout_night;
      RelativeLayout nightLayout = rootView.findViewById(id);
      if (nightLayout == null) {
        break missingId;
      }

      id = 2131296956;
      TextView endTimeText = rootView.findViewById(id);
      if (endTimeText == null) {
        break missingId;
      }

      id = 2131296991;
      TextView startTimeText = rootView.findViewById(id);
      if (startTimeText == null) {
        break missingId;
      }

      // The root cast comes after all thirteen lookups. A non-LinearLayout root therefore throws
      // ClassCastException here rather than the missing-view error.
      return new ActivityIpcAlarmTimeBinding((LinearLayout) rootView, allDayCheck, customCheck,
          dayCheck, nightCheck, customTimeRow, endTimeLayout, startTimeLayout, allDayLayout,
          dayLayout, customLayout, nightLayout, endTimeText, startTimeText);
    }
    // If the id has no resource entry, getResourceName throws Resources.NotFoundException, and
    // that exception is raised instead of the message below.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
