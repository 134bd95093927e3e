/*
 * Stand-in for the Polyv RTMP SDK's PolyvUser: a viewer of a broadcast.
 */
package com.easefun.polyvsdk.rtmp.core.userinterface.entity;

public class PolyvUser {
    private final String pic;

    public PolyvUser(String pic) {
        this.pic = pic;
    }

    public String getPic() {
        return pic;
    }
}
