/*
 * Stores one not-yet-friend as an ORMLite row keyed by IM account. It holds the same contact and
 * location strings as a friend row, plus a request id, invite text and consent state. It extends
 * the sortable base, but unlike FriendContactsDto it has no @SortClass annotation and no
 * constructor, so its item type stays whatever the base sets.
 */
package com.elneria.app.presentation.model.dto.chat;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.elneria.app.library.widgets.sort.data_operate.BaseSortBean;

/**
 * A person who is not (yet) a friend: an invite sender or an address-book match. consent is the
 * state of the request, information the invite text, requestid the request it belongs to.
 */
@DatabaseTable
public class UncertaintyContactsDto extends BaseSortBean {

    private static final long serialVersionUID = -100026L;

    @DatabaseField
    private String uid;
    @DatabaseField
    private String account;
    @DatabaseField
    private String nickname;
    @DatabaseField
    private String avatar;
    /**
     * Keyed by im_user, so one person holds one row: a second request from the same account, saved
     * with createOrUpdate, overwrites the requestid, consent and information of the first.
     */
    @DatabaseField(id = true)
    private String im_user;
    @DatabaseField
    private String phone;
    @DatabaseField
    private String area;
    /**
     * Coordinates are strings here, as in the friend row; parse them before any comparison or
     * distance math.
     */
    @DatabaseField
    private String latitude;
    @DatabaseField
    private String longitude;
    @DatabaseField
    private String letter;
    @DatabaseField
    private String remark;
    /**
     * requestid is a string id stored beside the person; nothing here links it to any other table.
     */
    @DatabaseField
    private String requestid;
    /**
     * consent is an int that a new object holds as 0 until setConsent runs; this class gives no
     * meaning to any of its values.
     */
    @DatabaseField
    private int consent;
    @DatabaseField
    private String information;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIm_user() {
        return im_user;
    }

    public void setIm_user(String im_user) {
        this.im_user = im_user;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRequestid() {
        return requestid;
    }

    public void setRequestid(String requestid) {
        this.requestid = requestid;
    }

    public int getConsent() {
        return consent;
    }

    public void setConsent(int consent) {
        this.consent = consent;
    }

    public String getInformation() {
        return information;
    }

    public void setInformation(String information) {
        this.information = information;
    }

}
