/*
 * Stand-in for the Tencent street view SDK's StreetViewPanorama (a vendor renderer that no registry
 * serves): keeps the position and settings it is asked for and renders nothing.
 */
package com.tencent.tencentmap.streetviewsdk;

public class StreetViewPanorama {
    private double latitude;
    private double longitude;
    private boolean indoorGuidanceEnabled = true;

    public void setIndoorGuidanceEnabled(boolean enabled) {
        indoorGuidanceEnabled = enabled;
    }

    public void setPosition(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean isIndoorGuidanceEnabled() {
        return indoorGuidanceEnabled;
    }
}
