/*
 * Holds one follow-feed response as a bean filled field by field through its setters. Nothing ties
 * the three lists to the person fields, so each field stays null, or 0 for the ints, until its
 * setter is called.
 */
package com.elneria.app.presentation.model.dto;

import org.elrivex.mini.ui.Strong_BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * The follow feed: topics of followed people (data_1), people to follow (data_2) and tags
 * (data_3). The older friend list also reads a followed person from it (followuid, fusername,
 * counts and follow state).
 */
public class AttentionDto extends Strong_BaseBean implements Serializable {

    /**
     * Fixed so that serialized copies stay readable when fields change.
     */
    private static final long serialVersionUID = -100017L;

    /**
     * Each list stays null until set, with no empty-list default, so callers must check before
     * iterating.
     */
    private List<TopicDto> data_1;
    private List<AttentionPersionDto> data_2;
    private List<com.elneria.app.presentation.model.dto.label.TagDto> data_3;
    /**
     * The person fields are kept as received: values such as friendNum and good stay strings and
     * are not parsed here.
     */
    private String followuid;
    private String fusername;
    private String avatar;
    /**
     * sex, is_follow and mutual are plain ints with no named values here, and an unset one reads
     * as 0.
     */
    private int sex;
    private int is_follow;
    private int mutual;
    private String friendNum;
    private String good;

    public List<TopicDto> getData_1() {
        return data_1;
    }

    public void setData_1(List<TopicDto> data_1) {
        this.data_1 = data_1;
    }

    public List<AttentionPersionDto> getData_2() {
        return data_2;
    }

    public void setData_2(List<AttentionPersionDto> data_2) {
        this.data_2 = data_2;
    }

    public List<com.elneria.app.presentation.model.dto.label.TagDto> getData_3() {
        return data_3;
    }

    public void setData_3(List<com.elneria.app.presentation.model.dto.label.TagDto> data_3) {
        this.data_3 = data_3;
    }

    public String getFollowuid() {
        return followuid;
    }

    public void setFollowuid(String followuid) {
        this.followuid = followuid;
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

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public void setMutual(int mutual) {
        this.mutual = mutual;
    }

    public String getFriendNum() {
        return friendNum;
    }

    public void setFriendNum(String friendNum) {
        this.friendNum = friendNum;
    }

    public String getGood() {
        return good;
    }

    public void setGood(String good) {
        this.good = good;
    }

}
