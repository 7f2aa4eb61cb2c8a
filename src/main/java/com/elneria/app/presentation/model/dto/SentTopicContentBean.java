package com.elneria.app.presentation.model.dto;

import java.io.Serializable;

/**
 * What the user is posting: a topic (fid, tags) or a reply (tid), its text and image paths.
 * asyncType tells the sender which of the two it is.
 */
public class SentTopicContentBean implements Serializable {

    private static final long serialVersionUID = -100016L;

    private String fid;
    private String tid;
    private String content;
    private String[] imgs;
    private String tags;
    private int asyncType;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String[] getImgs() {
        return imgs;
    }

    public void setImgs(String[] imgs) {
        this.imgs = imgs;
    }

    public String getTags() {
        return tags;
    }

    public int getAsyncType() {
        return asyncType;
    }

    public void setAsyncType(int asyncType) {
        this.asyncType = asyncType;
    }

    /**
     * Stores the tag ids joined with commas, the form the server takes.
     */
    public void setTags(java.util.ArrayList<String> tagList) {
        StringBuilder sb = new StringBuilder();
        if (tagList != null) {
            for (String tag : tagList) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(tag);
            }
        }
        this.tags = sb.toString();
    }

    @Override
    public String toString() {
        return "SentTopicContentBean{fid=" + fid + ", tid=" + tid + ", content=" + content + ", imgs="
                + java.util.Arrays.toString(imgs) + ", tags=" + tags + ", asyncType=" + asyncType + "}";
    }
}
