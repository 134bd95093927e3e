/*
 * Locates the device once per startLocation call and reports the outcome to the caller's Handler.
 * startLocation registers one listener with every enabled provider and arms a main-looper timeout.
 * Whichever comes first, a fix or the timeout, calls stopLocation, which removes both. A fix goes
 * to report, which converts the coordinates, looks up an address on a worker thread and posts the
 * success message; every failure path posts the fail message with no data. The located flag is
 * reset by each start and keeps a burst of fixes from reporting twice.
 */
package com.eldero.android.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.eldero.android.complat.utils.UtilsInit;

import java.util.List;
import java.util.Locale;

/**
 * 定位：取得位置与地址后向 handler 发送 456（Bundle 中有 latitude、longitude、addrStr、city、
 * district；坐标同高德，为 GCJ-02），失败或超时发送 123。每次定位只报告一次
 */
public class AMapLocationUtils {
    public static final int LOCATION_SUCCESS = 456;
    public static final int LOCATION_FAIL = 123;
    /**
     * Milliseconds an attempt may go without a fix before it gives up and reports failure.
     */
    private static final long TIMEOUT = 15000;
    /**
     * Mean Earth radius in kilometres, so compusedistance answers in kilometres.
     */
    private static final double EARTH_RADIUS_KM = 6371.0;
    /** GCJ-02 所用椭球的长半轴与偏心率平方 */
    private static final double GCJ_A = 6378245.0;
    private static final double GCJ_EE = 0.00669342162296594323;

    private final Handler handler;
    private final LocationManager locationManager;
    /**
     * Posts to the main looper, the same looper the listener is registered on, so the timeout and
     * onLocationChanged never run at the same time.
     */
    private final Handler timeoutHandler = new Handler(Looper.getMainLooper());
    /** 本次定位是否已报告：同一位置会经多个来源（如 passive）送达 */
    private boolean located;
    /**
     * Fires only if no fix arrived first, because onLocationChanged calls stopLocation, which
     * removes this callback. It leaves located unchanged.
     */
    private final Runnable timeout = () -> {
        stopLocation();
        sendMessage(LOCATION_FAIL, null);
    };
    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (located) {
                return;
            }
            // Set before anything else, so any later callback in the same attempt returns at the
            // check above.
            located = true;
            stopLocation();
            report(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationUtils(Handler handler) {
        this.handler = handler;
        this.locationManager = (LocationManager) UtilsInit.getApp().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * 开始一次定位
     */
    @SuppressLint("MissingPermission")
    public void startLocation() {
        // Reset so that a new attempt can report after an earlier one has finished.
        located = false;
        try {
            List<String> providers = locationManager.getProviders(true);
            for (String provider : providers) {
                // A minimum time and distance of 0 ask for every update, and callbacks are
                // delivered on the main looper.
                locationManager.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
            }
            // With no enabled provider nothing was registered, so failure is reported at once and
            // no timeout is armed.
            if (providers.isEmpty()) {
                sendMessage(LOCATION_FAIL, null);
                return;
            }
            timeoutHandler.postDelayed(timeout, TIMEOUT);
        } catch (SecurityException e) {
            // Thrown when location permission is not granted; failure is reported and no timeout
            // is armed.
            sendMessage(LOCATION_FAIL, null);
        }
    }

    public void stopLocation() {
        // Removing a callback or listener that is not registered does nothing, so stop can be
        // called at any time, even twice.
        timeoutHandler.removeCallbacks(timeout);
        locationManager.removeUpdates(listener);
    }

    public void destroyLocation() {
        stopLocation();
    }

    /**
     * @return 两点间的球面距离（公里）
     */
    public double compusedistance(double targetLat, double targetLng, double selfLat, double selfLng) {
        // Haversine formula: a is the squared half-chord between the points, and atan2 turns it
        // into the central angle. Example: (40.0, 116.4) against (39.9, 116.4) gives dLat 0.1°,
        // which is 0.001745 rad, and about 11.12 km. Swapping the points gives the same value.
        double dLat = Math.toRadians(targetLat - selfLat);
        double dLng = Math.toRadians(targetLng - selfLng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(selfLat)) * Math.cos(Math.toRadians(targetLat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return EARTH_RADIUS_KM * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * 在后台线程中查地址，再把结果发给 handler
     */
    private void report(Location location) {
        // Geocoder lookups block, so they run off the main thread; the message still arrives on
        // the handler's own thread.
        new Thread(() -> {
            Bundle bundle = new Bundle();
            // The bundle carries the converted coordinates, while the geocoder is asked with the
            // device's raw ones.
            double[] gcj = toGcj02(location.getLatitude(), location.getLongitude());
            bundle.putDouble("latitude", gcj[0]);
            bundle.putDouble("longitude", gcj[1]);
            // 查不到地名时地址为空
            bundle.putString("addrStr", "");
            try {
                // Asks for at most one address; Locale.CHINA sets the language of the returned
                // text.
                List<Address> addresses = new Geocoder(UtilsInit.getApp(), Locale.CHINA)
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    bundle.putString("addrStr", address.getAddressLine(0));
                    bundle.putString("city", address.getLocality());
                    bundle.putString("district", address.getSubLocality());
                }
            } catch (Exception ignored) {
            }
            // Reached even when geocoding threw. Success is then sent with the coordinates and the
            // empty addrStr, and city and district are absent from the bundle.
            sendMessage(LOCATION_SUCCESS, bundle);
        }).start();
    }

    /**
     * 设备的 WGS-84 坐标转为 GCJ-02；国外坐标不偏移
     */
    private static double[] toGcj02(double lat, double lng) {
        // Points outside this longitude and latitude box come back unchanged. For example, (48.85,
        // 2.35) has a longitude below 72.004 and is returned as given.
        if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return new double[]{lat, lng};
        }
        // Both offset polynomials use x and y measured from these fixed values, and wave is the
        // term they share.
        double x = lng - 105.0;
        double y = lat - 35.0;
        double wave = (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x)) + wave
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320.0 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x)) + wave
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        // magic is 1 − e²·sin²(lat). Dividing by a(1−e²)/magic^1.5 turns dLat into degrees along
        // the meridian, and dividing by a·cos(lat)/√magic turns dLng into degrees along the
        // parallel.
        double radLat = Math.toRadians(lat);
        double magic = 1 - GCJ_EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        dLat = dLat * 180.0 / (GCJ_A * (1 - GCJ_EE) / (magic * sqrtMagic) * Math.PI);
        dLng = dLng * 180.0 / (GCJ_A / sqrtMagic * Math.cos(radLat) * Math.PI);
        // Worked example: (39.9, 116.4) gives dLat ≈ 155.85 and dLng ≈ 533.9 before scaling, and
        // about (39.90140, 116.40624) after.
        return new double[]{lat + dLat, lng + dLng};
    }

    /**
     * Failure messages carry no Bundle, so a receiver must check what before reading the data.
     */
    private void sendMessage(int what, Bundle data) {
        Message message = handler.obtainMessage(what);
        if (data != null) {
            message.setData(data);
        }
        handler.sendMessage(message);
    }
}
