// Stand-in for Baidu location's LocationClientOption: the request settings a LocationClient keeps.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode { Hight_Accuracy }

    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private String coorType = "gcj02";
    private int scanSpan;
    private boolean needAddress;
    private boolean openGps;
    private boolean needLocationDescribe;
    private boolean needPoiList;

    public void setLocationMode(LocationMode mode) { locationMode = mode; }

    /** bd09ll, bd09 or gcj02 */
    public void setCoorType(String type) { coorType = type; }

    /** Interval in ms between fixes; below 1000 means one fix per start/request. */
    public void setScanSpan(int span) { scanSpan = span; }

    public int getScanSpan() { return scanSpan; }

    public void setIsNeedAddress(boolean need) { needAddress = need; }

    public void setOpenGps(boolean open) { openGps = open; }

    public void setIsNeedLocationDescribe(boolean need) { needLocationDescribe = need; }

    public void setIsNeedLocationPoiList(boolean need) { needPoiList = need; }
}
