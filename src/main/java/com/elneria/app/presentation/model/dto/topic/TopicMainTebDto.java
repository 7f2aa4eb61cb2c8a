package com.elneria.app.presentation.model.dto.topic;

import java.io.Serializable;
import java.util.List;

/**
 * The tab titles of the topic page and the request type each tab loads.
 */
public class TopicMainTebDto implements Serializable {

    private static final long serialVersionUID = -100036L;

    private List<String> titleArray;
    private List<Integer> titleTypeArray;

    public List<String> getTitleArray() {
        return titleArray;
    }

    public void setTitleArray(List<String> titleArray) {
        this.titleArray = titleArray;
    }

    public List<Integer> getTitleTypeArray() {
        return titleTypeArray;
    }

    public void setTitleTypeArray(List<Integer> titleTypeArray) {
        this.titleTypeArray = titleTypeArray;
    }

}
