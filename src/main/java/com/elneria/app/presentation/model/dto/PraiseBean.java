/*
 * Holds one praise row: the praising author, their avatar, the praised topic's subject, the time
 * and a follow flag, plus a showDivide display flag. It keeps BaseItemDto's default item type of 0
 * since it declares no constructor.
 */
package com.elneria.app.presentation.model.dto;

/**
 * One praise the user received: who praised which topic, and when.
 */
public class PraiseBean extends BaseItemDto {

    private static final long serialVersionUID = -100010L;

    private String author;
    private String authorid;
    private String avatar;
    private String dateline;
    /**
     * Int flag that reads 0 until set, so an absent value looks like a sent 0.
     */
    private int is_follow;
    private String subject;
    /**
     * Starts false; a caller decides per row whether to set it.
     */
    private boolean showDivide;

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

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public boolean isShowDivide() {
        return showDivide;
    }

    public void setShowDivide(boolean showDivide) {
        this.showDivide = showDivide;
    }

}
