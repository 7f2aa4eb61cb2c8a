package com.elneria.app.presentation.model.dto;

import java.io.Serializable;

/**
 * The school the user picks: the region and kind of school, the school itself and the class
 * (entry year and class name). keyStr is the search text typed on the school search page.
 */
public class SchoolInfo implements Serializable {

    private static final long serialVersionUID = -100015L;

    private String schoolType;
    private String province;
    private String city;
    private String area;
    private String schoolName;
    private String startTime;
    private String className;
    private String keyStr;

    public String getSchoolType() {
        return schoolType;
    }

    public void setSchoolType(String schoolType) {
        this.schoolType = schoolType;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setKeyStr(String keyStr) {
        this.keyStr = keyStr;
    }

    /**
     * The text the school search sends: the typed keyword, or empty to list all schools.
     */
    public String getSearchSchoolName() {
        return keyStr == null ? "" : keyStr.trim();
    }

    /**
     * The school and class as the profile stores them ("school startTime className", parts
     * that are not set left out); empty while no school is chosen.
     */
    public String getClassSchoolName() {
        if (schoolName == null || schoolName.trim().length() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder(schoolName.trim());
        if (startTime != null && startTime.trim().length() > 0) {
            sb.append(' ').append(startTime.trim());
        }
        if (className != null && className.trim().length() > 0) {
            sb.append(' ').append(className.trim());
        }
        return sb.toString();
    }

    /**
     * Every choice joined into one string, so two snapshots can be compared for changes.
     */
    public String getAllClassSchoolInfo() {
        return schoolType + "|" + province + "|" + city + "|" + area + "|" + schoolName + "|" + startTime + "|"
                + className;
    }
}
