/*
 * Adds the fields a QQ login yields to the account base type: ids, token and profile strings, each
 * reached through its own getter and setter.
 */
package com.elneria.app.presentation.model.dto;

import com.elneria.app.presentation.model.dto.login.AccountDto;

/**
 * The account a QQ login returns: token, open id, and the profile (name, gender, picture).
 */
public class UserQQDto extends AccountDto {

    private String uid;
    /**
     * access_token and uid are stored exactly as given; nothing here builds, checks or expires
     * them.
     */
    private String access_token;
    private String screen_name;
    private String gender;
    /**
     * profile_image_url is kept as an address string; loading the picture is left to whoever reads
     * it.
     */
    private String profile_image_url;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getScreen_name() {
        return screen_name;
    }

    public void setScreen_name(String screen_name) {
        this.screen_name = screen_name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getProfile_image_url() {
        return profile_image_url;
    }

    public void setProfile_image_url(String profile_image_url) {
        this.profile_image_url = profile_image_url;
    }

}
