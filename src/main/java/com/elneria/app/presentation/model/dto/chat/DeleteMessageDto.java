/*
 * ORMLite table entity whose only column, im_user, is the primary key, so the table holds at most
 * one row per im_user value.
 */
package com.elneria.app.presentation.model.dto.chat;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class DeleteMessageDto
{
    @DatabaseField(id = true)
    private String im_user;

    public String getIm_user() {
        return im_user;
    }

    public void setIm_user(String im_user) {
        this.im_user = im_user;
    }
}
