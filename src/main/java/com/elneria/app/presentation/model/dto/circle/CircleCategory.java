/*
 * Holds one category of the circle home page as strings plus an int join flag, each set and read
 * through plain accessors.
 */
package com.elneria.app.presentation.model.dto.circle;

import java.io.Serializable;

/**
 * A circle category of the circle home page.
 */
public class CircleCategory implements Serializable {

    private static final long serialVersionUID = -100044L;

    /**
     * id and fid are two separate strings; nothing here relates one to the other.
     */
    private String id;
    private String fid;
    private String name;
    private String icon;
    private String title;
    /**
     * As in CircleBean, join is 0 on a new object until setJoin runs.
     */
    private int join;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getJoin() {
        return join;
    }

    public void setJoin(int join) {
        this.join = join;
    }

}
