package com.elneria.app.presentation.model.dto;

import java.io.Serializable;

/**
 * The text fields sent along with an uploaded image.
 */
public class BitmapUploadDto implements Serializable {

    private static final long serialVersionUID = -100018L;

    private String userid;
    private String describe;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

}
