/*
 * Caches one circle entry in an ORMLite table keyed by singleFid, storing tid, fname, title,
 * description, icon URL and an int request flag exposed as a boolean.
 */
package com.jq.commont.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class NativeCircleDataBean {

    public String getSingleFid() {
        return singleFid;
    }

    public void setSingleFid(String singleFid) {
        this.singleFid = singleFid;
    }

    public String getCircleTitle() {
        return circleTitle;
    }

    public void setCircleTitle(String circleTitle) {
        this.circleTitle = circleTitle;
    }

    public String getCircleDescribe() {
        return circleDescribe;
    }

    public void setCircleDescribe(String circleDescribe) {
        this.circleDescribe = circleDescribe;
    }

    public String getCircleIconUrl() {
        return circleIconUrl;
    }

    public void setCircleIconUrl(String circleIconUrl) {
        this.circleIconUrl = circleIconUrl;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    @DatabaseField
    private String tid;
    @DatabaseField
    private String fname;
    /**
     * Primary key: storing another entry with the same singleFid addresses the same row.
     */
    @DatabaseField(id = true)
    private String singleFid;
    @DatabaseField
    private String circleTitle;
    @DatabaseField
    private String circleDescribe;
    @DatabaseField
    private String circleIconUrl;
    /**
     * Kept as an int column so the table stores a number rather than a boolean.
     */
    @DatabaseField
    private int isRequestAssign;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public boolean getIsRequestAssign() {
        // Any nonzero value reads as true, e.g. setIsRequestAssign(2) makes getIsRequestAssign()
        // return true; only 0 reads as false.
        return isRequestAssign != 0;
    }

    public void setIsRequestAssign(int isRequestAssign) {
        this.isRequestAssign = isRequestAssign;
    }
}
