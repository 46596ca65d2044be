/*
 * Holds one Bluetooth device found by a scan (address, name, signal strength, serial number) and
 * carries it between Android components as a Parcelable. The Parcel constructor reads the fields
 * in the same order writeToParcel writes them. Equality compares only the MAC address, so a list's
 * contains check treats two scan results for the same device as one entry.
 */
package com.quavidex.cvideo2.config.ble.bean;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

public class DeviceScanBean implements Parcelable {
	/**
	 * Defaults to empty so the constructors that take no serial number still write a non-null
	 * string to a parcel.
	 */
	public String serialNumber = "";
	public String macAddress;
	public String deviceName;
	public int rssi;

	/**
	 * The scanRecord argument is never read, so serialNumber keeps its empty default.
	 */
	public DeviceScanBean(BluetoothDevice device, int rssi, byte[] scanRecord) {
		macAddress = device.getAddress();
		deviceName = device.getName();
		this.rssi = rssi;
	}

	public DeviceScanBean(BluetoothDevice device, int rssi, String serialNumber) {
		macAddress = device.getAddress();
		deviceName = device.getName();
		this.rssi = rssi;
		this.serialNumber = serialNumber;
	}

	@Override
	public boolean equals(Object obj) {
		// Only macAddress decides equality; name, rssi and serial number are ignored, so a rescan
		// of a known device with a new signal strength still matches the old entry.
		DeviceScanBean info = (DeviceScanBean) obj;
		//调用list.contains方法时，会调用这里的euqls方法
		return macAddress.equals(info.getMacAddress());
	}

	/**
	 * Must read in exactly the order writeToParcel writes (address, name, rssi, serial); changing
	 * one without the other shifts every field.
	 */
	public DeviceScanBean(Parcel in) {
		macAddress = in.readString();
		deviceName = in.readString();
		rssi = in.readInt();
		serialNumber = in.readString();
	}

	/**
	 * rssi stays zero and serialNumber stays empty here.
	 */
	public DeviceScanBean(String macAddress, String deviceName) {
		this.macAddress = macAddress;
		this.deviceName = deviceName;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public int getRssi() {
		return rssi;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public void setRssi(int rssi) {
		this.rssi = rssi;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public static final Creator<DeviceScanBean> CREATOR = new Creator<DeviceScanBean>() {
		@Override
		public DeviceScanBean createFromParcel(Parcel in) {
			return new DeviceScanBean(in);
		}

		@Override
		public DeviceScanBean[] newArray(int size) {
			return new DeviceScanBean[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the layout the Parcel constructor reads back.
		dest.writeString(macAddress);
		dest.writeString(deviceName);
		dest.writeInt(rssi);
		dest.writeString(serialNumber);
	}
}
