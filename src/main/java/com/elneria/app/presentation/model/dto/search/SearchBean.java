/*
 * Holds one person from a search as plain fields, with getter and setter pairs that pass values in
 * and out unchecked; it extends Strong_BaseBean and is Serializable. sex and the two counts are
 * Strings here, so callers must parse the counts themselves. follow is an int that reads 0 when it
 * is never set.
 */
package com.elneria.app.presentation.model.dto.search;

import org.elrivex.mini.ui.Strong_BaseBean;
import java.io.Serializable;

/**
 * A person found by the older search, with follow state and counts.
 */
public class SearchBean extends Strong_BaseBean implements Serializable {

    private static final long serialVersionUID = -100039L;

    private String uid;
    private String nickName;
    private String avatar;
    /**
     * Text here, whereas SearchFrindResultDto and TopicMainDto store sex as an int, so values
     * cannot move between these classes without conversion.
     */
    private String sex;
    private int follow;
    private String followNum;
    private String friendNum;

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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public String getFollowNum() {
        return followNum;
    }

    public void setFollowNum(String followNum) {
        this.followNum = followNum;
    }

    public String getFriendNum() {
        return friendNum;
    }

    public void setFriendNum(String friendNum) {
        this.friendNum = friendNum;
    }

}
