/*
 * Reads connectivity state from the active network through the app-wide Context, classifies it
 * into a short type string, and finds a local IP address by walking network interfaces. All
 * methods return a fallback value rather than throwing when a service or interface is unavailable.
 */
package com.eldero.android.complat.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 网络工具
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) UtilsInit.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The system service can be absent, giving null, which callers treat as no network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * @return "wifi"、"2g"、"3g"、"4g"、"unknown"，无网络时为 "none"
     */
    public static String getNetworkType() {
        NetworkInfo info = getActiveNetworkInfo();
        // Availability, not connection, decides none here, so a network that is available but
        // still connecting is still classified.
        if (info == null || !info.isAvailable()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Anything neither Wi-Fi nor mobile, such as Ethernet, is reported as unknown.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "unknown";
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return "unknown";
            // Every mobile subtype not listed above falls here, so any unlisted subtype is
            // reported as 3g.
            default:
                return "3g";
        }
    }

    /**
     * @return 本机 IP 地址，取不到时返回 ""
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            // Returns the first matching address of the first up, non-loopback interface, in the
            // order the system lists them.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // The instanceof test picks the family: true asks for IPv4, false for any
                    // non-IPv4 address.
                    if (!address.isLoopbackAddress() && (address instanceof Inet4Address) == useIPv4) {
                        String host = address.getHostAddress();
                        int index = host.indexOf('%');
                        // Text after % is the IPv6 zone identifier and is cut off, leaving only
                        // the address.
                        return index < 0 ? host : host.substring(0, index);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Reached when no address matches or enumeration throws.
        return "";
    }
}
