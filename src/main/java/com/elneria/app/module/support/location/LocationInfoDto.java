/*
 * Carries one location fix as plain fields, each a database column, with getters and setters that
 * store values exactly as passed, without checks or conversions. Being Serializable, an instance
 * can also travel in an Intent or Bundle extra, and the id field ties every instance to the same
 * row unless it is changed.
 */
package com.elneria.app.module.support.location;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * The last location fix, kept in the database as the single row with id 0 (a new fix replaces
 * it).
 */
@DatabaseTable
public class LocationInfoDto implements Serializable {

    /**
     * Fixed so that serialized forms survive field changes; changing it makes copies serialized
     * under the old value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -100041L;

    /**
     * The ORMLite primary key; it starts at 0 for every new instance, which keys each fix to the
     * same row unless setId gives another value.
     */
    @DatabaseField(id = true)
    private int id = 0;
    /**
     * Kept as text exactly as set; nothing here parses or formats it.
     */
    @DatabaseField
    private String time;
    @DatabaseField
    private int locType;
    /**
     * Both coordinates are doubles stored without rounding or range checks, and 0.0 is also their
     * value when never set.
     */
    @DatabaseField
    private double latitude;
    @DatabaseField
    private double longitude;
    /**
     * Like the other primitive fields, an unset radius reads back as 0, so a real value of 0 and a
     * missing one look the same.
     */
    @DatabaseField
    private float radius;
    /**
     * The address fields are text columns that stay null until their setters are called; nothing
     * here derives one from another, such as city from cityCode.
     */
    @DatabaseField
    private String countryCode;
    @DatabaseField
    private String country;
    @DatabaseField
    private String cityCode;
    @DatabaseField
    private String city;
    @DatabaseField
    private String district;
    @DatabaseField
    private String street;
    @DatabaseField
    private String province;
    @DatabaseField
    private String addrStr;
    @DatabaseField
    private String locationDescribe;
    @DatabaseField
    private float direction;
    @DatabaseField
    private String name;
    @DatabaseField
    private float speed;
    @DatabaseField
    private int satelliteNumber;
    @DatabaseField
    private double altitude;
    @DatabaseField
    private int operators;

    public int getId() {
        return id;
    }

    /**
     * Any id other than 0 keys this object to a row of its own instead of the shared one.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    public void setLocationDescribe(String locationDescribe) {
        this.locationDescribe = locationDescribe;
    }

    public float getDirection() {
        return direction;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public int getSatelliteNumber() {
        return satelliteNumber;
    }

    public void setSatelliteNumber(int satelliteNumber) {
        this.satelliteNumber = satelliteNumber;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public int getOperators() {
        return operators;
    }

    public void setOperators(int operators) {
        this.operators = operators;
    }

}
