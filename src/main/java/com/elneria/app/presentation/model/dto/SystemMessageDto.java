/*
 * Holds one system message as strings for sender and time plus a NewsNote for its body, filled and
 * read only through accessors.
 */
package com.elneria.app.presentation.model.dto;

import java.io.Serializable;

/**
 * One system message: its sender, time and content (note).
 */
public class SystemMessageDto implements Serializable {

    private static final long serialVersionUID = -100023L;

    private String author;
    /**
     * The time stays the string it was given; no parsing or formatting happens here.
     */
    private String dateline;
    private NewsNote note;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public NewsNote getNote() {
        return note;
    }

    public void setNote(NewsNote note) {
        this.note = note;
    }

}
