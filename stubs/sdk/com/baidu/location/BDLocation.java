// Stand-in for Baidu's location SDK (a device): one position fix. The values come from system
// properties (baidu.location.latitude, .longitude, .city, .address), each with a fixed default in
// Shanghai, so a test or the start command can place the device.
package com.baidu.location;

public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final String city;
    private final String addrStr;

    BDLocation() {
        latitude = Double.parseDouble(System.getProperty("baidu.location.latitude", "31.2304"));
        longitude = Double.parseDouble(System.getProperty("baidu.location.longitude", "121.4737"));
        city = System.getProperty("baidu.location.city", "上海市");
        addrStr = System.getProperty("baidu.location.address", "上海市黄浦区人民大道200号");
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Given even without setIsNeedAddress(true); Baidu's location carries city and address only
     * when that option asks for them.
     */
    public String getCity() {
        return city;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
