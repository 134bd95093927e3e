/*
 * Plain data holder for one live channel, filled by Gson from the channels array and read when a
 * channel is clicked to open the player.
 */
package com.eldero.android.product.appproject.kxlive;

/**
 * 直播频道：名称与频道号
 */
public class KxLivePlayerBean {
    private String name;
    private String channelId;

    public KxLivePlayerBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
