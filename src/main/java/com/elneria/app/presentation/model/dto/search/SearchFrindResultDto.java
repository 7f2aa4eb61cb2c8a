/*
 * Holds one found person as plain fields with direct getters and setters and no validation; unlike
 * SearchBean it does not extend Strong_BaseBean and is only Serializable.
 */
package com.elneria.app.presentation.model.dto.search;

import java.io.Serializable;

/**
 * A person found by search, with the follow state.
 */
public class SearchFrindResultDto implements Serializable {

    private static final long serialVersionUID = -100034L;

    private String uid;
    private String nickName;
    private String avatar;
    /**
     * An int here, so an unset sex reads 0, while SearchBean keeps sex as a String.
     */
    private int sex;
    private String title;
    /**
     * The follow state is text here, not an int as in SearchBean, so any comparison must be done
     * on the string.
     */
    private String is_follow;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

}
