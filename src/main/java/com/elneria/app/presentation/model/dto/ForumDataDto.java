package com.elneria.app.presentation.model.dto;

import java.io.Serializable;

/**
 * A login reply of the older screens: the logged-in item it carries (obj).
 */
public class ForumDataDto implements Serializable {

    private static final long serialVersionUID = -100042L;

    private Object obj;

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

}
