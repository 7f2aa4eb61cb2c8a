/*
 * Holds a followed label's server values as strings, plus two fields for the my-labels page, all
 * reached through plain accessors.
 */
package com.elneria.app.presentation.model.dto.label;

import java.io.Serializable;

/**
 * A label the user follows. select and position are the edit state of the my-labels page.
 */
public class MyLabelDto implements Serializable {

    private static final long serialVersionUID = -100032L;

    private String id;
    private String name;
    private String pic;
    private String subject;
    /**
     * dayNum is a string, so it must be parsed before any arithmetic.
     */
    private String dayNum;
    /**
     * select starts false and position starts at 0 on a new object. Both must be set by the page
     * code, since nothing here updates them when the list changes.
     */
    private boolean select;
    private int position;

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

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
