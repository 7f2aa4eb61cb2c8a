/*
 * ORMLite table entity for a user profile, keyed by im_user, with profile strings and int counters
 * stored as columns. follow, thread and isGuanzhu carry no @DatabaseField, so they exist only in
 * memory and read back as 0, null and false on an object loaded from the table. setFollow ties
 * follow to isGuanzhu; the other setters are plain assignments.
 */
package com.elneria.app.presentation.model.dto.login;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;

@DatabaseTable
public class Bean_UserInfo {

    @DatabaseField
    String age;
    /**
     * Kept as a String column like age, so any numeric handling is up to callers.
     */
    @DatabaseField
    String versionCode;
    /**
     * Primary key column, so the table holds at most one row per im_user value.
     */
    @DatabaseField(id = true)
    String im_user;
    @DatabaseField
    String im_pass;
    /**
     * Not persisted; set through setFollow, which also drives isGuanzhu.
     */
    int follow;
    /**
     * Not a column either: the list of Subjuct is kept only in memory.
     */
    ArrayList<Subjuct> thread;
    @DatabaseField
    String grade;
    /**
     * The int counters are stored as columns and stay 0 when never set.
     */
    @DatabaseField
    int threadNum;
    @DatabaseField
    int postsNum;
    @DatabaseField
    int forumNum;
    @DatabaseField
    int friendNum;
    /**
     * A persisted string separate from the im_user key; nothing here links the two.
     */
    @DatabaseField
    String uid;
    @DatabaseField
    String username;
    @DatabaseField
    String email;
    @DatabaseField
    String avatar;
    @DatabaseField
    String sex;
    @DatabaseField
    String avatar_bg;
    @DatabaseField
    String nickName;
    @DatabaseField
    int followNum;
    @DatabaseField
    int credits;

    /**
     * Public and not persisted; setFollow can switch it to true, and writing it directly bypasses
     * that link.
     */
    public boolean isGuanzhu = false;

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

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

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object.
     */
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

    /**
     * Only exactly 1 sets isGuanzhu, and nothing here clears it: setFollow(1) then setFollow(0)
     * leaves follow at 0 while isGuanzhu stays true.
     */
    public void setFollow(int follow) {
        this.follow = follow;
        if (follow == 1) {
            isGuanzhu = true;
        }
    }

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
}
