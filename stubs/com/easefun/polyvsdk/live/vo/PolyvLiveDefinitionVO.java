/*
 * Stand-in for the Polyv SDK's PolyvLiveDefinitionVO: one bitrate of a live stream.
 */
package com.easefun.polyvsdk.live.vo;

public class PolyvLiveDefinitionVO {
    public String definition;
    public boolean hasSelected;
}
