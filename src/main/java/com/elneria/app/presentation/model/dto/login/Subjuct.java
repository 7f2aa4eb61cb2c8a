/*
 * Serializable wrapper for one subjuct string, used as the element type of the in-memory thread
 * list in Bean_UserInfo.
 */
package com.elneria.app.presentation.model.dto.login;

import java.io.Serializable;

public class Subjuct implements Serializable {

    private static final long serialVersionUID = -3831152046739753041L;
    private String subjuct;

    public String getSubjuct() {
        return subjuct;
    }

    public void setSubjuct(String subjuct) {
        this.subjuct = subjuct;
    }
}
