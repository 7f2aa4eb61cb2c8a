/*
 * Carries one person of the make-friends list as plain values, each with a getter and setter.
 * Unlike the row DTOs here, it implements Serializable directly rather than extending BaseItemDto,
 * so it has no item type or header title and cannot be passed where a BaseItemDto is expected.
 */
package com.elneria.app.presentation.model.dto;

import java.io.Serializable;

/**
 * A person of the make-friends list.
 */
public class FirendDto implements Serializable {

    private static final long serialVersionUID = -100012L;

    private String uid;
    private String nickName;
    private String avatar;
    /**
     * sex is an int here, while PersionInfoBean keeps it as text, so a value copied between them
     * needs conversion.
     */
    private int sex;
    private String title;
    private String grade;
    private String constellation;
    private String reside;
    private String location;
    /**
     * lastdate is raw text; nothing in this class parses it, so any formatting or comparison is
     * left to the caller.
     */
    private String lastdate;
    /**
     * Held as one string, not as the SchoolInfo object that PersionInfoBean carries.
     */
    private String school_class_info;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getReside() {
        return reside;
    }

    public void setReside(String reside) {
        this.reside = reside;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLastdate() {
        return lastdate;
    }

    public void setLastdate(String lastdate) {
        this.lastdate = lastdate;
    }

    public String getSchool_class_info() {
        return school_class_info;
    }

    public void setSchool_class_info(String school_class_info) {
        this.school_class_info = school_class_info;
    }

}
