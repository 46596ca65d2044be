/*
 * Holds typed references to a linear root and three text views, so calling code can reach them
 * without lookups. The constructor only stores the views it is given, and getRoot returns the
 * stored root.
 */
package com.quavidex.cvideo2.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityIpInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView tvIpAddress;

  @NonNull
  public final TextView textView;

  public ActivityIpInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDeviceId,
      @NonNull TextView tvIpAddress, @NonNull TextView tvSoftwareVersion) {
    this.rootView = rootView;
    // The field names don't follow the parameter names: textView1 receives tvSoftwareVersion and
    // textView receives tvDeviceId, so a caller passing views by position must match this order:
    // device ID, IP address, software version.
    this.textView1 = tvSoftwareVersion;
    this.tvIpAddress = tvIpAddress;
    this.textView = tvDeviceId;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
