// Stand-in for Baidu location's BDLocation: one fix. fromSystemProperties() builds it from Java system
// properties location.* (lat, lng, type, city, ...), each with a plain default.
package com.baidu.location;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BDLocation {

    /**
     * Codes 1 to 5 are this stub's own; Baidu's BDLocation gives these names other values (61 for
     * a GPS fix, 161 for a network fix), so a check against a raw number can differ from the real
     * library.
     */
    public static final int TypeGpsLocation = 1;
    public static final int TypeCriteriaException = 2;
    public static final int TypeNetWorkException = 3;
    public static final int TypeOffLineLocation = 4;
    public static final int TypeNetWorkLocation = 5;
    /** The failed fix the app's receiver tells from the others. */
    public static final int TypeServerError = 167;

    private int locType = TypeNetWorkLocation;
    private String time = "";
    private double latitude;
    private double longitude;
    private double altitude;
    private float radius;
    private float speed;
    private float direction;
    private int satelliteNumber;
    private int operators;
    private String country = "";
    private String province = "";
    private String city = "";
    private String district = "";
    private String street = "";
    private List<Poi> poiList = new ArrayList<Poi>();

    /**
     * A fix from location.lat, location.lng, location.type (loc type, default TypeNetWorkLocation),
     * location.radius, location.country, location.province, location.city, location.district,
     * location.street and location.poi (one POI name).
     */
    public static BDLocation fromSystemProperties() {
        BDLocation l = new BDLocation();
        l.locType = Integer.parseInt(prop("type", String.valueOf(TypeNetWorkLocation)));
        l.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        l.latitude = Double.parseDouble(prop("lat", "39.915"));
        l.longitude = Double.parseDouble(prop("lng", "116.404"));
        l.radius = Float.parseFloat(prop("radius", "40"));
        l.altitude = Double.parseDouble(prop("altitude", "50"));
        l.speed = Float.parseFloat(prop("speed", "0"));
        l.direction = Float.parseFloat(prop("direction", "0"));
        l.satelliteNumber = Integer.parseInt(prop("satellites", "0"));
        l.operators = Integer.parseInt(prop("operators", "1"));
        l.country = prop("country", "中国");
        l.province = prop("province", "北京市");
        l.city = prop("city", "北京市");
        l.district = prop("district", "东城区");
        l.street = prop("street", "东长安街");
        String poi = prop("poi", "");
        if (poi.length() > 0) l.poiList.add(new Poi(poi));
        return l;
    }

    private static String prop(String key, String def) {
        return System.getProperty("location." + key, def);
    }

    public int getLocType() { return locType; }

    public String getTime() { return time; }

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }

    public double getAltitude() { return altitude; }

    public float getRadius() { return radius; }

    public float getSpeed() { return speed; }

    public float getDirection() { return direction; }

    public int getSatelliteNumber() { return satelliteNumber; }

    public int getOperators() { return operators; }

    public String getCountryCode() { return ""; }

    public String getCountry() { return country; }

    public String getProvince() { return province; }

    /**
     * The country and city codes are always empty in this stub, while Baidu's class fills them in
     * from the fix.
     */
    public String getCityCode() { return ""; }

    public String getCity() { return city; }

    public String getDistrict() { return district; }

    public String getStreet() { return street; }

    public String getAddrStr() { return country + province + city + district + street; }

    public String getLocationDescribe() { return ""; }

    public List<Poi> getPoiList() { return poiList; }
}
