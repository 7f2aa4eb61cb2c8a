package com.elneria.app.presentation.model.dto;

import java.io.Serializable;

/**
 * The payload of a push message: the screen to open (intent), the id it opens with and where the
 * user came from (form).
 */
public class MIMessageDto implements Serializable {

    private static final long serialVersionUID = -100020L;

    private String intent;
    private String id;
    private String form;

    public String getIntent() {
        return intent;
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getForm() {
        return form;
    }

    public void setForm(String form) {
        this.form = form;
    }

}
