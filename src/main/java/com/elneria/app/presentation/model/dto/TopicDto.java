/*
 * Gathers what a feed row needs to draw one topic, stored as strings, ints, a picture array, a tag
 * list and a poll object. Values go in and out through plain accessors. No method here computes,
 * checks or links one field to another, so any meaning of the int flags lives with the code that
 * sets and reads them.
 */
package com.elneria.app.presentation.model.dto;

import java.util.List;

/**
 * One topic (thread) of a feed: author, text, images, tags, poll and the viewer's praise and
 * follow state. Rows of this kind use item type 0.
 */
public class TopicDto extends BaseItemDto {

    /**
     * A fixed serial id lets Java serialization keep matching older stored forms after fields are
     * added; the new fields then read as their default values.
     */
    private static final long serialVersionUID = -100002L;

    private String tid;
    private String uid;
    private String authorid;
    private String author;
    private String avatar;
    private String sex;
    private String title;
    private int type;
    private String dateline;
    private String message;
    private String description;
    /**
     * getPic and setPic hand over the array itself, not a copy, so a change made through either
     * reaches this object.
     */
    private String[] pic;
    /**
     * pic_num is set on its own; nothing here ties it to pic.length, so the two can differ if they
     * are set so.
     */
    private int pic_num;
    /**
     * Each int field, from replies through is_follow, reads 0 on a new object until its setter is
     * called.
     */
    private int replies;
    private int recommend_add;
    private int isgood;
    private int is_follow;
    /**
     * tag and poll start as null; callers must check them before walking the list or reading the
     * poll.
     */
    private List<SimpleTagBean> tag;
    private PollBean poll;
    private String old_uid;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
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

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String[] getPic() {
        return pic;
    }

    public void setPic(String[] pic) {
        this.pic = pic;
    }

    public int getPic_num() {
        return pic_num;
    }

    public void setPic_num(int pic_num) {
        this.pic_num = pic_num;
    }

    public int getReplies() {
        return replies;
    }

    public void setReplies(int replies) {
        this.replies = replies;
    }

    public int getRecommend_add() {
        return recommend_add;
    }

    public void setRecommend_add(int recommend_add) {
        this.recommend_add = recommend_add;
    }

    public int getIsgood() {
        return isgood;
    }

    public void setIsgood(int isgood) {
        this.isgood = isgood;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public List<SimpleTagBean> getTag() {
        return tag;
    }

    public void setTag(List<SimpleTagBean> tag) {
        this.tag = tag;
    }

    public PollBean getPoll() {
        return poll;
    }

    public void setPoll(PollBean poll) {
        this.poll = poll;
    }

    public String getOld_uid() {
        return old_uid;
    }

    public void setOld_uid(String old_uid) {
        this.old_uid = old_uid;
    }

}
