/*
 * Serializable holder for a single utime string, kept as text and never parsed here.
 */
package com.elneria.app.presentation.model.dto.chat;

import java.io.Serializable;

public class UTimeDto implements Serializable{

    private String utime;

    public String getUtime() {
        return utime;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }
}
