/*
 * Stand-in for ShareSDK's Platform, a third-party sign-in that can't be had here: authorize()
 * signs the device's one account for the platform in at once and reports it complete;
 * removeAccount() signs it out.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isAuthValid() {
        return !db.getUserId().isEmpty();
    }

    public void removeAccount(boolean removeCookie) {
        db.signIn("", "");
    }

    /**
     * The body is empty here; in ShareSDK, passing true turns off sign-in through the platform's
     * own app (SSO).
     */
    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        db.signIn(name.toLowerCase() + "-10001", name + "用户");
        if (listener != null) {
            listener.onComplete(this, ACTION_AUTHORIZING, new HashMap<>());
        }
    }

    public PlatformDb getDb() {
        return db;
    }
}
