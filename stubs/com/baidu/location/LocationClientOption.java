// Stand-in for Baidu location's LocationClientOption: the request settings a LocationClient keeps.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private String coorType = "gcj02";
    private int scanSpan;
    private boolean needAddress;
    private boolean openGps;
    private boolean needLocationDescribe;
    private boolean needPoiList;

    public LocationClientOption() {
    }

    public LocationClientOption(LocationClientOption other) {
        locationMode = other.locationMode;
        coorType = other.coorType;
        scanSpan = other.scanSpan;
        needAddress = other.needAddress;
        openGps = other.openGps;
        needLocationDescribe = other.needLocationDescribe;
        needPoiList = other.needPoiList;
    }

    public void setLocationMode(LocationMode mode) { locationMode = mode; }

    public LocationMode getLocationMode() { return locationMode; }

    /** bd09ll, bd09 or gcj02 */
    public void setCoorType(String type) { coorType = type; }

    public String getCoorType() { return coorType; }

    /** Interval in ms between fixes; below 1000 means one fix per start/request. */
    public void setScanSpan(int span) { scanSpan = span; }

    public int getScanSpan() { return scanSpan; }

    public void setIsNeedAddress(boolean need) { needAddress = need; }

    public boolean isNeedAddress() { return needAddress; }

    public void setOpenGps(boolean open) { openGps = open; }

    public boolean isOpenGps() { return openGps; }

    public void setIsNeedLocationDescribe(boolean need) { needLocationDescribe = need; }

    public void setIsNeedLocationPoiList(boolean need) { needPoiList = need; }

    public boolean isNeedLocationDescribe() { return needLocationDescribe; }

    public boolean isNeedPoiList() { return needPoiList; }
}
