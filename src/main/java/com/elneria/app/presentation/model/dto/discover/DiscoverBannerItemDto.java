/*
 * Holds one discover-page banner as five strings, set and read through plain accessors, with no
 * logic tying them together.
 */
package com.elneria.app.presentation.model.dto.discover;

import java.io.Serializable;

/**
 * One banner of the discover page: picture, title and what a tap opens (type and url).
 */
public class DiscoverBannerItemDto implements Serializable {

    private static final long serialVersionUID = -100027L;

    private String pic;
    private String title;
    private String name;
    /**
     * type is a string, not an enum, so its allowed values are fixed only by the code that reads
     * it; url is kept as given and is not checked.
     */
    private String type;
    private String url;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
