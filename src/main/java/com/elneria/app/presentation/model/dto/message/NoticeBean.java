/*
 * Holds one notice record in private fields, with getter and setter pairs that read and write them
 * directly, with no checks, defaults or conversion. It extends Strong_BaseBean and implements
 * Serializable, so Java serialization can write an instance out whole. Thirteen of the fields are
 * Strings, so ids, counts and times stay text and any parsing falls to callers. follow is the only
 * int, and note nests a NewsNote.
 */
package com.elneria.app.presentation.model.dto.message;

import org.elrivex.mini.ui.Strong_BaseBean;
import com.elneria.app.presentation.model.dto.NewsNote;

import java.io.Serializable;

/**
 * One notice (reply, praise, follow ...): who, when, what kind and on what (note).
 */
public class NoticeBean extends Strong_BaseBean implements Serializable {

    /**
     * Fixed so that serialized instances keep matching this class after compatible field changes;
     * changing it makes earlier serialized forms fail to load.
     */
    private static final long serialVersionUID = -100038L;

    private String id;
    private String uid;
    private String type;
    private String is_new;
    private String author;
    private String authorid;
    private String avatar;
    private String sex;
    private String dateline;
    private String category;
    /**
     * A primitive, so a notice whose follow is never set reads 0 rather than null, unlike the
     * other instance fields here.
     */
    private int follow;
    private String from_id;
    private String from_idtype;
    private String from_num;
    /**
     * Stored and returned by reference with no copy, so changes made through getNote show up in
     * this notice.
     */
    private NewsNote note;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIs_new() {
        return is_new;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public String getFrom_id() {
        return from_id;
    }

    public void setFrom_id(String from_id) {
        this.from_id = from_id;
    }

    public String getFrom_idtype() {
        return from_idtype;
    }

    public void setFrom_idtype(String from_idtype) {
        this.from_idtype = from_idtype;
    }

    public String getFrom_num() {
        return from_num;
    }

    public void setFrom_num(String from_num) {
        this.from_num = from_num;
    }

    public NewsNote getNote() {
        return note;
    }

    public void setNote(NewsNote note) {
        this.note = note;
    }

}
