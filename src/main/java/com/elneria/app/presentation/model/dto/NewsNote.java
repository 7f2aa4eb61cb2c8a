/*
 * Describes the target of a news or notice entry with string ids, a page number, text excerpts, an
 * int type and an author id. It implements Serializable itself, so a NewsDto that holds it can
 * still be serialized as a whole. All fields are plain and unchecked.
 */
package com.elneria.app.presentation.model.dto;

import java.io.Serializable;

/**
 * What a news or notice entry points at: the topic, reply and page, with a text excerpt.
 */
public class NewsNote implements Serializable {

    private static final long serialVersionUID = -100007L;

    private String tid;
    private String pid;
    private String ptid;
    /**
     * page and type are ints that read 0 when absent, while the ids tid, pid and ptid are strings.
     */
    private int page;
    private String subject;
    private String message;
    /**
     * This note is a string inside the class also named NewsNote, unlike NewsDto.note, which holds
     * the whole object.
     */
    private String note;
    private int type;
    private String authorid;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPtid() {
        return ptid;
    }

    public void setPtid(String ptid) {
        this.ptid = ptid;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

}
