package com.elneria.app.presentation.model.dto;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The app token made on first start and kept in the database (one row).
 */
@DatabaseTable
public class PublicTokenDto implements Serializable {

    private static final long serialVersionUID = -100021L;

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String appToken;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAppToken() {
        return appToken;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

}
