/*
 * Provides one static conversion of a point between coordinate systems, returned in a small
 * immutable holder.
 */
package com.eldero.android.product.utils;

/**
 * 坐标转换：火星坐标（GCJ-02，高德）转百度坐标（BD-09）
 */
public class PositionUtil {
    public static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * Latitude comes first. For example, (0, 0) gives z = 0 and theta = 0.000003, so the result is
     * latitude 0.006 and longitude 0.0065.
     */
    public static Gps gcj02_To_Bd09(double lat, double lon) {
        double z = Math.sqrt(lon * lon + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lon) + 0.000003 * Math.cos(lon * X_PI);
        return new Gps(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }

    public static class Gps {
        /**
         * Despite the names, these hold the converted latitude and longitude, in that order.
         */
        private final double wgLat;
        private final double wgLon;

        public Gps(double wgLat, double wgLon) {
            this.wgLat = wgLat;
            this.wgLon = wgLon;
        }

        public double getWgLat() {
            return wgLat;
        }

        public double getWgLon() {
            return wgLon;
        }
    }
}
