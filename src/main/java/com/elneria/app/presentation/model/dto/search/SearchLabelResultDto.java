/*
 * Holds one label as five String fields with direct getters and setters and no checks; it is only
 * Serializable, not a Strong_BaseBean.
 */
package com.elneria.app.presentation.model.dto.search;

import java.io.Serializable;

/**
 * A label found by search or recommended.
 */
public class SearchLabelResultDto implements Serializable {

    /**
     * Fixed so serialized instances stay loadable after compatible field changes.
     */
    private static final long serialVersionUID = -100033L;

    private String id;
    private String name;
    private String pic;
    private String subject;
    /**
     * Kept as text like every field here, so any numeric use needs parsing by the caller.
     */
    private String dayNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDayNum() {
        return dayNum;
    }

    public void setDayNum(String dayNum) {
        this.dayNum = dayNum;
    }

}
