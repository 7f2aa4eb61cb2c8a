/*
 * Describes one friend both as a database row and as a sortable list entry. ORMLite maps each
 * annotated field to a column, and the @SortClass annotation names remark as its value and
 * nickname as its lowValue for the sortable base. The constructor fixes the row kind, so every
 * friend built through it enters a list as a contact row rather than a header.
 */
package com.elneria.app.presentation.model.dto.chat;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.elneria.app.library.widgets.sort.data_operate.BaseSortBean;
import com.elneria.app.library.widgets.sort.data_operate.SortClass;

/**
 * A friend of the contact list (also kept by the chat helper). letter is the index letter of the
 * name; the row's sort and header state come from the sortable base.
 */
@DatabaseTable
@SortClass(value = "remark", lowValue = "nickname")
public class FriendContactsDto extends BaseSortBean {

    private static final long serialVersionUID = -100025L;

    @DatabaseField
    private String uid;
    @DatabaseField
    private String account;
    @DatabaseField
    private String username;
    @DatabaseField
    private String nickname;
    /**
     * nickname and nickName differ only in letter case, so this one gets the explicit column
     * nick_name, which keeps it a column of its own.
     */
    @DatabaseField(columnName = "nick_name")
    private String nickName;
    @DatabaseField
    private String avatar;
    /**
     * im_user is the primary key: two friends with the same IM account map to one row, and a
     * createOrUpdate with an existing im_user updates that row instead of adding one.
     */
    @DatabaseField(id = true)
    private String im_user;
    @DatabaseField
    private String phone;
    @DatabaseField
    private String remark;
    @DatabaseField
    private String area;
    /**
     * Latitude and longitude are stored as strings, so any distance math must parse them first.
     */
    @DatabaseField
    private String latitude;
    @DatabaseField
    private String longitude;
    @DatabaseField
    private String letter;

    /**
     * A contact row of the contact list (wrap 2; its header row, ContacasNewInfoDto, is wrap 1).
     */
    public FriendContactsDto() {
        // Because the type is set in the constructor, it also holds for objects that ORMLite
        // rebuilds through the no-arg constructor when it reads rows.
        setItemType(2);
    }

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

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

}
