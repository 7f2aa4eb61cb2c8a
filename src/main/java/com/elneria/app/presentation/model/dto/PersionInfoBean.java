/*
 * Carries one person's full profile as plain fields and extends BaseSortBean, inheriting that
 * base's state. Nearly every field is text, including the counts and sex, while is_firend,
 * is_follow, is_show and ta_show are ints. Nested school data sits in a SchoolInfo object
 * alongside flat school strings, and headerIcon holds an android.net.Uri. Every accessor is a bare
 * get or set with no validation or copying.
 */
package com.elneria.app.presentation.model.dto;

import android.net.Uri;
import com.elneria.app.library.widgets.sort.data_operate.BaseSortBean;

/**
 * A person's profile as the server sends it (user info, friends, address-book matches). The
 * address book adds headerIcon, the contact photo; item type, sort letter and header title come
 * from the sortable base and are client-side state.
 */
public class PersionInfoBean extends BaseSortBean {

    /**
     * Changing this value makes bytes written under the old one fail to read back.
     */
    private static final long serialVersionUID = -100014L;

    private String uid;
    private String username;
    private String nickName;
    private String avatar;
    private String avatar_bg;
    /**
     * sex is a String here, while the row DTOs hold it as an int, so code moving a value between
     * them must convert, for example int 1 becomes "1" through String.valueOf.
     */
    private String sex;
    /**
     * age and birth are both stored as text and never derived from each other here, so one can be
     * set while the other stays null.
     */
    private String age;
    private String birth;
    private String constellation;
    private String credits;
    private String email;
    private String grade;
    private String img;
    /**
     * The IM account fields are stored and returned exactly as given, with no processing.
     */
    private String im_user;
    private String im_pass;
    /**
     * is_firend and is_follow are ints that read 0 until set, so an absent value and a sent 0 look
     * the same.
     */
    private int is_firend;
    private int is_follow;
    private String phone;
    /**
     * qq, phone and telphone are separate text fields; nothing here merges or checks them against
     * each other.
     */
    private String qq;
    private String reside;
    /**
     * Three school forms coexist: the flat strings school_class_info, school_rel and school, and
     * the SchoolInfo object below; setting one never updates the others.
     */
    private String school_class_info;
    private String school_rel;
    private String school;
    /**
     * SchoolInfo.getClassSchoolName trims and joins its parts: schoolName " X ", an empty
     * startTime and className "C1" give "X C1", and a blank schoolName gives an empty string.
     */
    private SchoolInfo schoolinfo;
    private String signtext;
    private String telphone;
    private String title;
    private String remark;
    /**
     * is_show and ta_show are ints, 0 until set.
     */
    private int is_show;
    private int ta_show;
    /**
     * Counts are text, so arithmetic needs Integer.parseInt, which throws NumberFormatException on
     * null or non-numeric input; followNum "12" parses to 12.
     */
    private String followNum;
    private String followMeNum;
    private String forumNum;
    private String friendNum;
    private String goodNum;
    private String postsNum;
    private String threadNum;
    private String tagNum;
    /**
     * versionCode is text too; compared as strings, "10" sorts before "9", so comparisons need
     * parsed numbers.
     */
    private String versionCode;
    /**
     * Not filled from the profile fields above; null until a caller sets it.
     */
    private Uri headerIcon;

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

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getCredits() {
        return credits;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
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

    public int getIs_firend() {
        return is_firend;
    }

    public void setIs_firend(int is_firend) {
        this.is_firend = is_firend;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getReside() {
        return reside;
    }

    public void setReside(String reside) {
        this.reside = reside;
    }

    public String getSchool_class_info() {
        return school_class_info;
    }

    public void setSchool_class_info(String school_class_info) {
        this.school_class_info = school_class_info;
    }

    public String getSchool_rel() {
        return school_rel;
    }

    public void setSchool_rel(String school_rel) {
        this.school_rel = school_rel;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public SchoolInfo getSchoolinfo() {
        return schoolinfo;
    }

    public void setSchoolinfo(SchoolInfo schoolinfo) {
        this.schoolinfo = schoolinfo;
    }

    public String getSigntext() {
        return signtext;
    }

    public void setSigntext(String signtext) {
        this.signtext = signtext;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public int getTa_show() {
        return ta_show;
    }

    public void setTa_show(int ta_show) {
        this.ta_show = ta_show;
    }

    public String getFollowNum() {
        return followNum;
    }

    public void setFollowNum(String followNum) {
        this.followNum = followNum;
    }

    public String getFollowMeNum() {
        return followMeNum;
    }

    public void setFollowMeNum(String followMeNum) {
        this.followMeNum = followMeNum;
    }

    public String getForumNum() {
        return forumNum;
    }

    public void setForumNum(String forumNum) {
        this.forumNum = forumNum;
    }

    public String getFriendNum() {
        return friendNum;
    }

    public void setFriendNum(String friendNum) {
        this.friendNum = friendNum;
    }

    public String getGoodNum() {
        return goodNum;
    }

    public void setGoodNum(String goodNum) {
        this.goodNum = goodNum;
    }

    public String getPostsNum() {
        return postsNum;
    }

    public void setPostsNum(String postsNum) {
        this.postsNum = postsNum;
    }

    public String getThreadNum() {
        return threadNum;
    }

    public void setThreadNum(String threadNum) {
        this.threadNum = threadNum;
    }

    public String getTagNum() {
        return tagNum;
    }

    public void setTagNum(String tagNum) {
        this.tagNum = tagNum;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * Returns the stored Uri instance itself, not a copy.
     */
    public Uri getHeaderIcon() {
        return headerIcon;
    }

    public void setHeaderIcon(Uri headerIcon) {
        this.headerIcon = headerIcon;
    }

}
