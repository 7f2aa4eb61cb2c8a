/*
 * Adds the fields a WeChat login yields to the account base type: two ids, a token and profile
 * strings, all plain values with no logic between them.
 */
package com.elneria.app.presentation.model.dto;

import com.elneria.app.presentation.model.dto.login.AccountDto;

/**
 * The account a WeChat login returns: token, open and union ids, and the profile.
 */
public class UserWeixinDto extends AccountDto {

    /**
     * uid and unionid are separate fields; setting one never changes the other.
     */
    private String uid;
    private String access_token;
    private String unionid;
    private String nickname;
    /**
     * sex is kept as the string it arrives as, not converted to a number or enum.
     */
    private String sex;
    private String headimgurl;
    /**
     * language, city, province and country are stored as given, each as a separate string.
     */
    private String language;
    private String city;
    private String province;
    private String country;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCountry(String country) {
        this.country = country;
    }

}
