package com.elneria.app.presentation.model.dto;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * A friend invite the user has not answered yet: who sent it and its state.
 */
@DatabaseTable
public class UntreatedInviteInfoDto implements Serializable {

    private static final long serialVersionUID = -100019L;

    @DatabaseField(id = true)
    private String uid;
    @DatabaseField
    private int state;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

}
