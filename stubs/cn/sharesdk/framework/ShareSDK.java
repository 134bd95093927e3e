/*
 * Stand-in for ShareSDK (cn.sharesdk.framework, a sign-in and sharing service that no registry
 * serves): gives each platform by name; no platform is ever authorised here.
 */
package cn.sharesdk.framework;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }

    public static void removeCookieOnAuthorize(boolean remove) {
    }
}
