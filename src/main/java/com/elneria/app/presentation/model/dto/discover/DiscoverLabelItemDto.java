/*
 * Holds one discover-page label as three strings (id, name and picture), set and read through
 * plain accessors; the class is Serializable and holds no logic.
 */
package com.elneria.app.presentation.model.dto.discover;

import java.io.Serializable;

/**
 * A label shown on the discover page.
 */
public class DiscoverLabelItemDto implements Serializable {

    private static final long serialVersionUID = -100028L;

    private String id;
    private String name;
    private String pic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

}
