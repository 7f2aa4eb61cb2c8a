/*
 * Holds one reply of a topic for the detail list, with server fields for author, text and vote
 * counts, plus four client display flags. The constructor sets item type 1, which routes replies
 * to wrap 1 of a WrapAdapter, while rows left at BaseItemDto's default go to 0. Each field has a
 * plain accessor with no checks, and all four flags start false.
 */
package com.elneria.app.presentation.model.dto;

/**
 * One reply of a topic (item type 1 in the detail list). hot, showHeader, showDivideZone and
 * is_s_order are client-side display state.
 */
public class ReplyDto extends BaseItemDto {

    private static final long serialVersionUID = -100005L;

    /**
     * Both ids are kept as strings, so equality checks need equals rather than ==.
     */
    private String pid;
    private String tid;
    private String author;
    private String authorid;
    private String avatar;
    private int sex;
    private String title;
    private String dateline;
    private String message;
    private String comment;
    /**
     * support and isgood are ints that read 0 until set.
     */
    private int support;
    private int isgood;
    /**
     * hot is a client flag separate from isgood; setting one never changes the other.
     */
    private boolean hot;
    private boolean showHeader;
    private boolean showDivideZone;
    /**
     * Its getter reuses the field name, is_s_order(), while its setter is setIs_s_order.
     */
    private boolean is_s_order;

    /**
     * Example: new ReplyDto().getItemType() returns 1; a later setItemType call can still change
     * it.
     */
    public ReplyDto() {
        setItemType(1);
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getSupport() {
        return support;
    }

    public void setSupport(int support) {
        this.support = support;
    }

    public int getIsgood() {
        return isgood;
    }

    public void setIsgood(int isgood) {
        this.isgood = isgood;
    }

    public boolean isHot() {
        return hot;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public boolean isShowHeader() {
        return showHeader;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public boolean isShowDivideZone() {
        return showDivideZone;
    }

    public void setShowDivideZone(boolean showDivideZone) {
        this.showDivideZone = showDivideZone;
    }

    /**
     * Returns the raw flag, which is false unless setIs_s_order(true) has run.
     */
    public boolean is_s_order() {
        return is_s_order;
    }

    public void setIs_s_order(boolean is_s_order) {
        this.is_s_order = is_s_order;
    }

}
