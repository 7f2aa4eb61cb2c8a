package com.elneria.app.presentation.model.dto;

/**
 * A school found near the user: its name and distance.
 */
public class SearchSchoolInfo extends BaseItemDto {

    private static final long serialVersionUID = -100013L;

    private String name;
    private String distance;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }


    /**
     * Puts this school into the given choice (a new one when null) and returns it.
     */
    public SchoolInfo convertSchollInfo(SchoolInfo info) {
        if (info == null) {
            info = new SchoolInfo();
        }
        info.setSchoolName(name);
        return info;
    }
}
