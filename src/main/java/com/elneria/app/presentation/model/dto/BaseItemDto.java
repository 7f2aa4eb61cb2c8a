package com.elneria.app.presentation.model.dto;

import java.io.Serializable;

/**
 * Base of every row item a WrapAdapter shows. itemType picks the wrap that draws the row (0 by
 * default); headerTitle is the optional section title shown above the row. Both are client-side
 * state and are never sent by the server.
 */
public class BaseItemDto implements Serializable {

    private static final long serialVersionUID = -100001L;

    private int itemType;
    private String headerTitle;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }
}
