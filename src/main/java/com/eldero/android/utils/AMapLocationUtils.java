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
 * district），失败或超时发送 123
 */
public class AMapLocationUtils {
    private static final int LOCATION_SUCCESS = 456;
    private static final int LOCATION_FAIL = 123;
    private static final long TIMEOUT = 15000;
    private static final double EARTH_RADIUS_KM = 6371.0;

    private final Handler handler;
    private final LocationManager locationManager;
    private final Handler timeoutHandler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = () -> {
        stopLocation();
        sendMessage(LOCATION_FAIL, null);
    };
    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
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
        try {
            List<String> providers = locationManager.getProviders(true);
            for (String provider : providers) {
                locationManager.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
            }
            if (providers.isEmpty()) {
                sendMessage(LOCATION_FAIL, null);
                return;
            }
            timeoutHandler.postDelayed(timeout, TIMEOUT);
        } catch (SecurityException e) {
            sendMessage(LOCATION_FAIL, null);
        }
    }

    public void stopLocation() {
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
        new Thread(() -> {
            Bundle bundle = new Bundle();
            bundle.putDouble("latitude", location.getLatitude());
            bundle.putDouble("longitude", location.getLongitude());
            try {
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
            sendMessage(LOCATION_SUCCESS, bundle);
        }).start();
    }

    private void sendMessage(int what, Bundle data) {
        Message message = handler.obtainMessage(what);
        if (data != null) {
            message.setData(data);
        }
        handler.sendMessage(message);
    }
}
