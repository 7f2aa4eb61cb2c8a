/*
 * Carries one circle's data as strings and int counts on top of Strong_BaseBean, with Serializable
 * added so the whole object can be written out. Every member is a plain field with accessors; no
 * method derives one value from another or checks a range.
 */
package com.elneria.app.presentation.model.dto.circle;

import org.elrivex.mini.ui.Strong_BaseBean;
import java.io.Serializable;

/**
 * A circle (forum) with its description, founder, counts and whether the user joined it (join
 * 1). wf_type is the row kind in the older circle lists.
 */
public class CircleBean extends Strong_BaseBean implements Serializable {

    /**
     * A fixed serial id keeps older serialized forms readable after a field is added; the new
     * field then takes its default value.
     */
    private static final long serialVersionUID = -100043L;

    private String fid;
    private String name;
    private String icon;
    private String desc;
    private String title;
    /**
     * join stays 0 on a new object until setJoin runs, so an unfilled circle reads as not joined
     * under the rule that 1 means joined.
     */
    private int join;
    /**
     * The four counts are ints, each 0 until set. None is kept in step with another here, so
     * todayposts can exceed posts if they are set that way.
     */
    private int membernum;
    private int threads;
    private int posts;
    private int todayposts;
    private String founderuid;
    private String foundername;
    private int wf_type;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getJoin() {
        return join;
    }

    public void setJoin(int join) {
        this.join = join;
    }

    public int getMembernum() {
        return membernum;
    }

    public void setMembernum(int membernum) {
        this.membernum = membernum;
    }

    public int getThreads() {
        return threads;
    }

    public void setThreads(int threads) {
        this.threads = threads;
    }

    public int getPosts() {
        return posts;
    }

    public void setPosts(int posts) {
        this.posts = posts;
    }

    public int getTodayposts() {
        return todayposts;
    }

    public void setTodayposts(int todayposts) {
        this.todayposts = todayposts;
    }

    public String getFounderuid() {
        return founderuid;
    }

    public void setFounderuid(String founderuid) {
        this.founderuid = founderuid;
    }

    public String getFoundername() {
        return foundername;
    }

    public void setFoundername(String foundername) {
        this.foundername = foundername;
    }

    public int getWf_type() {
        return wf_type;
    }

    public void setWf_type(int wf_type) {
        this.wf_type = wf_type;
    }

}
