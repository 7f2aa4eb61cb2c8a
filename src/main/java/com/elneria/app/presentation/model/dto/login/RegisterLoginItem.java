/*
 * Keeps the signed-in user's profile, counts and chat account as one ORMLite row, with client-side
 * flags beside the server values. Each annotated field maps to a column. Since every new instance
 * starts with id 1, a createOrUpdate of a freshly built object replaces the stored row instead of
 * adding a second one.
 */
package com.elneria.app.presentation.model.dto.login;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * The logged-in user as login and registration return it, kept in the database as the single
 * row with id 1. authcode and the IM account come from the server; isLogin (1 while logged in)
 * and userToken are client-side state.
 */
@DatabaseTable
public class RegisterLoginItem implements Serializable {

    /**
     * A fixed serial id keeps an older serialized copy readable after fields are added; the added
     * fields then read as their default values.
     */
    private static final long serialVersionUID = -100037L;

    /**
     * This is the primary key, with a default of 1. Calling setId with any other value and saving
     * makes a second row beside the one with id 1.
     */
    @DatabaseField(id = true)
    private int id = 1;
    @DatabaseField
    private String uid;
    @DatabaseField
    private String authcode;
    @DatabaseField
    private String username;
    @DatabaseField
    private String nickName;
    @DatabaseField
    private String avatar;
    @DatabaseField
    private String avatar_bg;
    @DatabaseField
    private String sex;
    @DatabaseField
    private String grade;
    @DatabaseField
    private String title;
    /**
     * credits is a string column while the counts below are ints, so it needs parsing before any
     * sum or comparison.
     */
    @DatabaseField
    private String credits;
    @DatabaseField
    private String email;
    @DatabaseField
    private String phone;
    /**
     * The five counts are ints that read 0 on a new object; after a read they hold whatever the
     * row last stored.
     */
    @DatabaseField
    private int followNum;
    @DatabaseField
    private int forumNum;
    @DatabaseField
    private int friendNum;
    @DatabaseField
    private int postsNum;
    @DatabaseField
    private int threadNum;
    private ArrayList<Subjuct> thread;
    @DatabaseField
    private String im_user;
    @DatabaseField
    private String im_pass;
    /**
     * clientReg is an int and newreg is a boolean; both are stored as given, and a new object
     * holds 0 and false.
     */
    @DatabaseField
    private int clientReg;
    @DatabaseField
    private boolean newreg;
    /**
     * forumData is a single string column, so any structure kept here has to be turned into one
     * string first.
     */
    @DatabaseField
    private String forumData;
    @DatabaseField
    private String is_new;
    /**
     * isLogin reads 0 on a new object, so a row saved before setIsLogin(1) counts as logged out
     * under the rule that 1 means logged in.
     */
    @DatabaseField
    private int isLogin;
    /**
     * userToken is a client-side string column. It is kept only by setUserToken and is not derived
     * from authcode or any other field.
     */
    @DatabaseField
    private String userToken;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAuthcode() {
        return authcode;
    }

    public void setAuthcode(String authcode) {
        this.authcode = authcode;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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

    public String getAvatar_bg() {
        return avatar_bg;
    }

    public void setAvatar_bg(String avatar_bg) {
        this.avatar_bg = avatar_bg;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCredits() {
        return credits;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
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

    public int getPostsNum() {
        return postsNum;
    }

    public void setPostsNum(int postsNum) {
        this.postsNum = postsNum;
    }

    public int getThreadNum() {
        return threadNum;
    }

    public void setThreadNum(int threadNum) {
        this.threadNum = threadNum;
    }

    public ArrayList<Subjuct> getThread() {
        return thread;
    }

    public void setThread(ArrayList<Subjuct> thread) {
        this.thread = thread;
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

    public int getClientReg() {
        return clientReg;
    }

    public void setClientReg(int clientReg) {
        this.clientReg = clientReg;
    }

    public boolean isNewreg() {
        return newreg;
    }

    public void setNewreg(boolean newreg) {
        this.newreg = newreg;
    }

    public String getForumData() {
        return forumData;
    }

    public void setForumData(String forumData) {
        this.forumData = forumData;
    }

    public String getIs_new() {
        return is_new;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }

    public int getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(int isLogin) {
        this.isLogin = isLogin;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

}
