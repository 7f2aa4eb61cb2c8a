/*
 * Holds one topic entry as plain fields with direct getters and setters and no validation; it is
 * Serializable but not a Strong_BaseBean. Ids, names and lastpost are Strings. sex, age,
 * recommend_add and replies are ints that read 0 until set, and pic holds an array of Strings.
 */
package com.elneria.app.presentation.model.dto.topic;

import java.io.Serializable;

/**
 * A topic of the topic (waterfall) page.
 */
public class TopicMainDto implements Serializable {

    /**
     * Fixed so serialized instances keep loading after compatible field changes; a different value
     * makes earlier serialized forms fail.
     */
    private static final long serialVersionUID = -100040L;

    private String tid;
    private String fid;
    private String fname;
    private String subject;
    private String author;
    private String authorid;
    private String avatar;
    private int sex;
    private int age;
    private String grade;
    private String lastpost;
    /**
     * Null until setPic is called, so reading its length needs a null check.
     */
    private String[] pic;
    private int recommend_add;
    private int replies;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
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

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getLastpost() {
        return lastpost;
    }

    public void setLastpost(String lastpost) {
        this.lastpost = lastpost;
    }

    /**
     * Returns the stored array itself, so writes into it change this topic's pictures.
     */
    public String[] getPic() {
        return pic;
    }

    /**
     * Keeps the caller's array without copying, so later changes to that array show up here.
     */
    public void setPic(String[] pic) {
        this.pic = pic;
    }

    public int getRecommend_add() {
        return recommend_add;
    }

    public void setRecommend_add(int recommend_add) {
        this.recommend_add = recommend_add;
    }

    public int getReplies() {
        return replies;
    }

    public void setReplies(int replies) {
        this.replies = replies;
    }

}
