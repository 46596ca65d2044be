/*
 * Gives typed access to the views of the firmware-upgrade layout. A caller either calls inflate,
 * which builds the layout and hands its root to bind, or calls bind on a root it already holds.
 * bind looks each required view up by id in a fixed order and then either builds the instance or
 * throws. Every field is final and set once, so one instance always reflects one inflated tree.
 */
package com.quavidex.cvideo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quavidex.cvideo2.R;

/**
 * Firmware upgrade screen: upgrade button, new-version mark, version and name texts.
 */
public final class ActivityIpOtaBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button ipcOtaUpgrade;

  @NonNull
  public final ImageView newVersionImage;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final TextView nameText;

  public ActivityIpOtaBinding(@NonNull LinearLayout rootView, @NonNull Button ipcOtaUpgrade,
      @NonNull ImageView newVersionImage, @NonNull TextView versionText,
      @NonNull TextView nameText) {
    this.rootView = rootView;
    this.ipcOtaUpgrade = ipcOtaUpgrade;
    this.newVersionImage = newVersionImage;
    this.versionText = versionText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIpOtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ActivityIpOtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_ip_ota, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in rootView; the exception names the first required view found missing.
   */
  @NonNull
  public static ActivityIpOtaBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id currently being looked up, so after any break it names the view that
    // was not found. For example, if the button is found but the image is not, id keeps the
    // image's id for the message.
    missingId: {
      id = R.id.ipc_ota_upgrade;
      Button ipcOtaUpgrade = rootView.findViewById(id);
      if (ipcOtaUpgrade == null) {
        break missingId;
      }

      id = 2131296515;
      ImageView newVersionImage = rootView.findViewById(id);
      if (newVersionImage == null) {
        break missingId;
      }

      id = 2131296958;
      TextView versionText = rootView.findViewById(id);
      if (versionText == null) {
        break missingId;
      }

      id = 2131296971;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      // Casting the root means a layout whose root is not a LinearLayout fails here with
      // ClassCastException.
      return new ActivityIpOtaBinding((LinearLayout) rootView, ipcOtaUpgrade, newVersionImage,
          versionText, nameText);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
