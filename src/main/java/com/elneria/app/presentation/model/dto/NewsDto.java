/*
 * Represents one news-feed row: the acting person, the time and kind of action, and a nested
 * NewsNote for the target topic. type and is_new are text while is_follow is an int, so checks on
 * them need string equality and numeric comparison respectively. The row keeps BaseItemDto's
 * default item type of 0, since no constructor changes it.
 */
package com.elneria.app.presentation.model.dto;

/**
 * One entry of the news feed: who did what (type) and on which topic (note). showHeader is
 * client-side display state.
 */
public class NewsDto extends BaseItemDto {

    private static final long serialVersionUID = -100008L;

    private String uid;
    private String author;
    private String authorid;
    private String avatar;
    private int sex;
    private String title;
    /**
     * dateline is stored as given; nothing here parses or orders it.
     */
    private String dateline;
    private String type;
    private String is_new;
    private int is_follow;
    /**
     * Nested object that stays null until setNote is called, so a caller reading
     * getNote().getTid() must guard against null first.
     */
    private NewsNote note;
    /**
     * Starts false, like any unset Java boolean.
     */
    private boolean showHeader;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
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

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public NewsNote getNote() {
        return note;
    }

    public void setNote(NewsNote note) {
        this.note = note;
    }

    public boolean isShowHeader() {
        return showHeader;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

}
