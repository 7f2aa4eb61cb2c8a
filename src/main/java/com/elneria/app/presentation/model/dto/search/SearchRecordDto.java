package com.elneria.app.presentation.model.dto.search;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * A search the user made, kept in the database for the history list (each kind in its own
 * table).
 */
public class SearchRecordDto implements Serializable {

    private static final long serialVersionUID = -100035L;

    @DatabaseField(id = true)
    private long id;
    @DatabaseField
    private String content;
    @DatabaseField
    private String time;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
