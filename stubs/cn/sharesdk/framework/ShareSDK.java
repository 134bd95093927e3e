/*
 * Stand-in for ShareSDK (cn.sharesdk.framework, a sign-in and sharing service that no registry
 * serves): gives each platform by name, the same one each time, so that its sign-in lasts.
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, Platform> PLATFORMS = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        return PLATFORMS.computeIfAbsent(name, Platform::new);
    }

    /**
     * The body is empty here; ShareSDK clears the sign-in web cookies when given true.
     */
    public static void removeCookieOnAuthorize(boolean remove) {
    }
}
