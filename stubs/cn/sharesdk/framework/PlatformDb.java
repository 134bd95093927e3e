/*
 * Stand-in for ShareSDK's PlatformDb: the signed-in account of a platform, empty when signed out.
 * The account has no picture here.
 */
package cn.sharesdk.framework;

public class PlatformDb {
    private String userId = "";
    private String nickname = "";

    void signIn(String userId, String nickname) {
        this.userId = userId;
        this.nickname = nickname;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return nickname;
    }

    public String getUserIcon() {
        return "";
    }

    /**
     * Only "nickname" gets a value here; ShareSDK's PlatformDb returns whatever it stored under
     * the key.
     */
    public String get(String key) {
        return "nickname".equals(key) ? nickname : "";
    }
}
