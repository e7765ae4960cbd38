/*
 * Stand-in for the Baidu location SDK's LocationClientOption (outside SDK, not served).
 */
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode {
		Hight_Accuracy, Battery_Saving, Device_Sensors
	}

	LocationMode locationMode = LocationMode.Hight_Accuracy;
	String coorType = "gcj02";
	int scanSpan;
	boolean needAddress;
	boolean needDeviceDirect;

	public void setLocationMode(LocationMode mode) {
		this.locationMode = mode;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void setNeedDeviceDirect(boolean needDeviceDirect) {
		this.needDeviceDirect = needDeviceDirect;
	}

	public LocationMode getLocationMode() {
		return locationMode;
	}

	public String getCoorType() {
		return coorType;
	}

	public int getScanSpan() {
		return scanSpan;
	}

	public boolean isNeedAddress() {
		return needAddress;
	}
}
