/*
 * Maps a user profile to an ORMLite table: each @DatabaseField member becomes a column and im_user
 * is the primary key, so rows are looked up and replaced by that value. follow, isGuanzhu and
 * thread carry no annotation, so they are not stored and come back as 0, false and null after a
 * read from the table. setFollow(1) switches isGuanzhu on and other values leave it unchanged.
 * Subjuct is an inner class wrapping one string, and the thread list holds these.
 */
package com.jq.commont.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No tableName is given, so ORMLite derives the table name from the class name in lower case.
 */
@DatabaseTable
public class Bean_UserInfo {
    @DatabaseField
    int threadNum;// 话题数
    @DatabaseField
    int postsNum;// 回复数
    @DatabaseField
    int forumNum;// 圈子数
    @DatabaseField
    int followNum;// 关注数
    @DatabaseField
    int friendNum;// 好友数
    @DatabaseField
    String uid;
    @DatabaseField
    String username;
    @DatabaseField
    String nickName;
    @DatabaseField
    int credits;
    @DatabaseField
    String email;
    @DatabaseField
    String avatar;// 用户头像
    @DatabaseField
    String avatar_bg;// 背景
    @DatabaseField
    String sex;
    @DatabaseField
    String age;
    @DatabaseField
    String grade;
    /**
     * Primary key: a profile with the same im_user addresses the same row, so storing it again
     * replaces that row rather than adding one.
     */
    @DatabaseField(id = true)
    String im_user;// im帐号
    @DatabaseField
    String im_pass;// im密码

    /**
     * Not annotated, so it is not persisted; a profile read back from the table has follow 0 and
     * isGuanzhu false.
     */
    int follow;// 1关注0未关注

    /**
     * Not annotated, so ORMLite neither stores nor restores this list.
     */
    ArrayList<Subjuct> thread;

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getIm_user() {
        return im_user;
    }

    public void setIm_user(String im_user) {
        this.im_user = im_user;
    }

    public String getIm_pass() {
        return im_pass;
    }

    public void setIm_pass(String im_pass) {
        this.im_pass = im_pass;
    }

    public ArrayList<Subjuct> getThread() {
        return thread;
    }

    public void setThread(ArrayList<Subjuct> thread) {
        this.thread = thread;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
        // Only follow == 1 turns isGuanzhu on; a later setFollow(0) leaves it true, so the two
        // values can differ.
        if (follow == 1) isGuanzhu = true;
    }

    /**
     * Public and not persisted, so it holds only what setFollow or direct writes put there during
     * this object's life.
     */
    public boolean isGuanzhu = false;

    public int getThreadNum() {
        return threadNum;
    }

    public void setThreadNum(int threadNum) {
        this.threadNum = threadNum;
    }

    public int getPostsNum() {
        return postsNum;
    }

    public void setPostsNum(int postsNum) {
        this.postsNum = postsNum;
    }

    public int getForumNum() {
        return forumNum;
    }

    public void setForumNum(int forumNum) {
        this.forumNum = forumNum;
    }

    public int getFriendNum() {
        return friendNum;
    }

    public void setFriendNum(int friendNum) {
        this.friendNum = friendNum;
    }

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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public int getCredits() {
        return credits;
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }

    public String getAvatar_bg() {
        return avatar_bg;
    }

    public void setAvatar_bg(String avatar_bg) {
        this.avatar_bg = avatar_bg;
    }

    /**
     * Being a non-static inner class, each Subjuct needs an enclosing Bean_UserInfo, created as
     * outer.new Subjuct().
     */
    public class Subjuct implements Serializable {

        /**
         * A fixed serialVersionUID keeps serialized Subjuct data readable across builds while
         * fields stay compatible; changing it makes older streams fail to deserialize.
         */
        private static final long serialVersionUID = -3831152046739753041L;
        private String subjuct;

        public String getSubjuct() {
            return subjuct;
        }

        public void setSubjuct(String subjuct) {
            this.subjuct = subjuct;
        }

    }

}
