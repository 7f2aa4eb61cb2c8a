/*
 * Holds one follow-relation row: two name fields (username and fusername), an avatar, the follow
 * flag and the author id, plus a showDivide display flag. Each field has a bare getter and setter
 * with no checks. No constructor sets an item type, so these rows start at BaseItemDto's 0.
 */
package com.elneria.app.presentation.model.dto;

/**
 * A person the user follows or who follows the user. showDivide is client-side display state.
 */
public class MyAttentionDto extends BaseItemDto {

    private static final long serialVersionUID = -100009L;

    private String uid;
    private String username;
    private String fusername;
    private String avatar;
    /**
     * sex and is_follow are ints that read 0 until set, so 0 cannot tell an unset value from a
     * sent 0.
     */
    private int sex;
    private String title;
    private int is_follow;
    private String authorid;
    /**
     * Starts false, as Java defaults booleans, until a caller sets it.
     */
    private boolean showDivide;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFusername() {
        return fusername;
    }

    public void setFusername(String fusername) {
        this.fusername = fusername;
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

    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public boolean isShowDivide() {
        return showDivide;
    }

    public void setShowDivide(boolean showDivide) {
        this.showDivide = showDivide;
    }

}
