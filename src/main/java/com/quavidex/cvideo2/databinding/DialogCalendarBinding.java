/*
 * Binds the dialog_calendar layout: a frame root with a calendar view, next and previous arrow
 * images, and a month label. Unlike the other bindings, inflate does the ID lookups itself instead
 * of calling a separate bind method. It checks four IDs in order and builds the binding only if
 * all of them exist, otherwise it throws an exception naming the first ID that is missing.
 */
package com.quavidex.cvideo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quavidex.baselibrary.calendar.CalendarView;
import com.quavidex.cvideo2.R;

public final class DialogCalendarBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final ImageView nextImage;

  @NonNull
  public final ImageView prevImage;

  @NonNull
  public final TextView monthText;

  public DialogCalendarBinding(@NonNull FrameLayout rootView,
      @NonNull CalendarView calendarView, @NonNull ImageView ivNext,
      @NonNull ImageView ivPreview, @NonNull TextView tvMonth) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.nextImage = ivNext;
    this.prevImage = ivPreview;
    this.monthText = tvMonth;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The only factory. Any view tree must come through here, because no method binds an already
   * inflated root.
   */
  @NonNull
  public static DialogCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the dialog's FrameLayout rather than parent. Attaching is
    // then done with addView before the lookups run.
    View root = inflater.inflate(R.layout.dialog_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // id is updated before each lookup, so after a break it holds the ID that could not be found.
    int id;
    missingId: {
      id = R.id.calendar_view;
      CalendarView calendarView = root.findViewById(id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = root.findViewById(id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      ImageView ivPreview = root.findViewById(id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.tv_month;
      TextView tvMonth = root.findViewById(id);
      if (tvMonth == null) {
        break missingId;
      }

      // ivPreview is passed as the previous-arrow image and stored as prevImage. The root is cast
      // to FrameLayout.
      return new DialogCalendarBinding((FrameLayout) root, calendarView, ivNext, ivPreview,
          tvMonth);
    }
    // The String named missingId shares its name with the block label, which Java allows because
    // labels live in a separate namespace. It holds the full resource name of the failed ID.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
