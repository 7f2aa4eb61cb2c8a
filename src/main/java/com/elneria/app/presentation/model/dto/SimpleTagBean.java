/*
 * Carries one tag as two strings, an id and a display name, that are set and read through plain
 * accessors; the type holds no logic of its own.
 */
package com.elneria.app.presentation.model.dto;

import java.io.Serializable;

/**
 * A tag attached to a topic: its id and name.
 */
public class SimpleTagBean implements Serializable {

    private static final long serialVersionUID = -100003L;

    private String tagid;
    private String tagname;

    public String getTagid() {
        return tagid;
    }

    public void setTagid(String tagid) {
        this.tagid = tagid;
    }

    public String getTagname() {
        return tagname;
    }

    public void setTagname(String tagname) {
        this.tagname = tagname;
    }

}
