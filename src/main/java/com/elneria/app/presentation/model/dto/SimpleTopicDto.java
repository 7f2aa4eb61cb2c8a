package com.elneria.app.presentation.model.dto;

import java.io.Serializable;

/**
 * A topic preview in a person row: its id and first picture.
 */
public class SimpleTopicDto implements Serializable {

    private static final long serialVersionUID = -100004L;

    private String tid;
    private String pic;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

}
