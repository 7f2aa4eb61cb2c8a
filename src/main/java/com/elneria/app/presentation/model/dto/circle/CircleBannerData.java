/*
 * Holds a banner of the circle home page as three strings (id, picture and title), passed through
 * plain accessors, and is Serializable so it can be passed as one object.
 */
package com.elneria.app.presentation.model.dto.circle;

import java.io.Serializable;

/**
 * A banner of the circle home page.
 */
public class CircleBannerData implements Serializable {

    private static final long serialVersionUID = -100045L;

    private String id;
    private String pic;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
