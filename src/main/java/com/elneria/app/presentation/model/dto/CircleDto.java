/*
 * Holds one circle row for a WrapAdapter list: an id, a name, an icon and two counts, each behind
 * a plain getter and setter. It sets no item type, so it keeps BaseItemDto's default of 0 unless a
 * caller changes it.
 */
package com.elneria.app.presentation.model.dto;

/**
 * A circle (forum) row: id, name, icon and its counts.
 */
public class CircleDto extends BaseItemDto {

    private static final long serialVersionUID = -100011L;

    private String fid;
    private String name;
    private String icon;
    /**
     * Both counts are ints and read 0 when never set.
     */
    private int membernum;
    private int threads;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getMembernum() {
        return membernum;
    }

    public void setMembernum(int membernum) {
        this.membernum = membernum;
    }

    public int getThreads() {
        return threads;
    }

    public void setThreads(int threads) {
        this.threads = threads;
    }

}
