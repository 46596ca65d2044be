/*
 * A title-less dialog shown during a device search that a touch outside cannot dismiss. The back
 * key finishes the host activity. Cancel dismisses the dialog, stops the wave animation, swaps the
 * searching layout for the not-found layout and calls BleConnectActivity.scanDevices. Both
 * handlers act only when callback is set and cast it to BleSearchDialogListener to reach the
 * activity and its view binding, so any callback assigned must be of that type.
 */
package com.quavidex.cvideo2.config.ble.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.quavidex.cvideo2.R;
import app.wifi.ble.BleSearchDialogListener;

import com.quavidex.cvideo2.config.ble.activity.BleConnectActivity;
import com.quavidex.cvideo2.config.ble.widget.WaveView;
import com.quavidex.cvideo2.databinding.ActivityBleConnectBinding;

public class BleSearchDeviceDialogFragment extends DialogFragment {

	/**
	 * Declared as the empty SearchCallback, but both handlers below cast it to
	 * BleSearchDialogListener.
	 */
	public SearchCallback callback;

	public interface SearchCallback {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_dialog_search_device, container, false);
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_radio));
		getDialog().setCanceledOnTouchOutside(false);
		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (callback != null) {
						((BleSearchDialogListener) callback).activity.finish();
					}
					// Back is consumed even without a callback, so the dialog never closes from
					// the back key; other keys pass through.
					return true;
				}
				return false;
			}
		});
		TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissAllowingStateLoss();
				if (callback != null) {
					BleSearchDialogListener listener = (BleSearchDialogListener) callback;
					// The activity's binding is cast to ActivityBleConnectBinding to reach the
					// wave view and both layouts.
					WaveView waveView = ((ActivityBleConnectBinding) listener.activity.binding).waveView;
					waveView.running = false;
					waveView.stop();
					((ActivityBleConnectBinding) listener.activity.binding).layoutSearching.setVisibility(View.GONE);
					((ActivityBleConnectBinding) listener.activity.binding).layoutNotFound.setVisibility(View.VISIBLE);
					// Runs after the not-found layout is made visible, passing the host activity.
					BleConnectActivity.scanDevices(listener.activity);
				}
			}
		});
		return view;
	}
}
