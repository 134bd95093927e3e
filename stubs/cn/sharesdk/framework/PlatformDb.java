/*
 * Stand-in for ShareSDK's PlatformDb: the signed-in account's data, empty as nobody signs in here.
 */
package cn.sharesdk.framework;

public class PlatformDb {

    public String getUserId() {
        return "";
    }

    public String getUserName() {
        return "";
    }

    public String getUserIcon() {
        return "";
    }

    public String get(String key) {
        return "";
    }
}
