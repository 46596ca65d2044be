/*
 * A title-less dialog asking the user to turn Bluetooth on, with the app name inserted into its
 * message. Go dismisses the dialog and enables the adapter through the system BluetoothManager;
 * Cancel dismisses it and finishes the host activity. Both buttons cast callback to
 * BleOpenDialogListener without a null check, so it must be set to that type before either is
 * pressed.
 */
package com.quavidex.cvideo2.config.ble.dialog;

import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.quavidex.cvideo2.R;
import app.wifi.ble.BleOpenDialogListener;

public class OpenBleDialogFragment extends DialogFragment {
	public OpenBleCallback callback;

	public interface OpenBleCallback {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_dialog_open_ble, container, false);
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_radio));
		// A touch outside does not close it, so one of the two buttons has to answer it.
		getDialog().setCanceledOnTouchOutside(false);

		TextView tvTitlte = (TextView) view.findViewById(R.id.tv_title);
		// The message is a format string that gets the app name as its argument.
		tvTitlte.setText(getString(R.string.open_bluetooth_description, getString(R.string.app_name)));

		view.findViewById(R.id.tv_go).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissAllowingStateLoss();
				((BluetoothManager) ((BleOpenDialogListener) callback).activity.context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()
						.enable();
			}
		});
		view.findViewById(R.id.tv_cannel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissAllowingStateLoss();
				((BleOpenDialogListener) callback).activity.finish();
			}
		});
		return view;
	}
}
