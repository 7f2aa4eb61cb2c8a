package com.elneria.app.presentation.model.dto;

import java.io.Serializable;

/**
 * A downloaded image: the URL it came from and the local URI it was saved under.
 */
public class ResultImageData implements Serializable {

    private static final long serialVersionUID = -100022L;

    private String url;
    private String uri;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

}
