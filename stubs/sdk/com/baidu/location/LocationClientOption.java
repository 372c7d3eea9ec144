// Stand-in for Baidu's location SDK (a device): the options a client is given. They are kept; the
// stand-in's fix does not depend on them.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        /**
         * Only Hight_Accuracy is defined here; Baidu's LocationMode also has Battery_Saving and
         * Device_Sensors.
         */
        Hight_Accuracy
    }

    LocationMode locationMode;
    String coorType;
    boolean needAddress;
    boolean openGps;
    int scanSpan;
    boolean needDeviceDirect;

    public void setLocationMode(LocationMode mode) {
        locationMode = mode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
        this.needDeviceDirect = needDeviceDirect;
    }
}
