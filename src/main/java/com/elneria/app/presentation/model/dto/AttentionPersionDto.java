/*
 * Holds one person row for a list drawn by a WrapAdapter: server fields describing the person and
 * their follow state, a list of topic previews, and three display flags. The constructor fixes the
 * item type at 1, so the adapter routes this row to wrap 1 instead of the default 0 that
 * BaseItemDto gives. Every field is reached only through a plain getter and setter, with no checks
 * or copies.
 */
package com.elneria.app.presentation.model.dto;

import java.util.List;

/**
 * A person suggested or followed, with a preview of their topics (item type 1). The show* flags
 * are client-side display state.
 */
public class AttentionPersionDto extends BaseItemDto {

    /**
     * Fixed serialization id; changing it makes instances serialized under the old value fail to
     * read back with InvalidClassException.
     */
    private static final long serialVersionUID = -100006L;

    private String uid;
    private String authorid;
    private String nickName;
    private String avatar;
    private int sex;
    private String title;
    /**
     * Int flag that reads 0 until set; getIs_follow keeps the underscore, so bean introspection
     * names the property is_follow.
     */
    private int is_follow;
    private String old_uid;
    /**
     * Held by reference: setThread stores the caller's list itself, so later edits to that list
     * show here; null until set.
     */
    private List<SimpleTopicDto> thread;
    /**
     * All three display flags start false, as Java defaults booleans, until a caller sets them.
     */
    private boolean showHeader;
    private boolean showDivide;
    private boolean showContent;

    /**
     * Example: new AttentionPersionDto().getItemType() is 1, whereas a fresh CircleDto reports 0.
     */
    public AttentionPersionDto() {
        setItemType(1);
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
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

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public String getOld_uid() {
        return old_uid;
    }

    public void setOld_uid(String old_uid) {
        this.old_uid = old_uid;
    }

    public List<SimpleTopicDto> getThread() {
        return thread;
    }

    public void setThread(List<SimpleTopicDto> thread) {
        this.thread = thread;
    }

    public boolean isShowHeader() {
        return showHeader;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public boolean isShowDivide() {
        return showDivide;
    }

    public void setShowDivide(boolean showDivide) {
        this.showDivide = showDivide;
    }

    public boolean isShowContent() {
        return showContent;
    }

    public void setShowContent(boolean showContent) {
        this.showContent = showContent;
    }

}
