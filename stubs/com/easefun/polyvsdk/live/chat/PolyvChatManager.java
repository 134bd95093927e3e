/*
 * Stand-in for the Polyv SDK's chat room manager (a chat service that no registry serves): it keeps
 * who logged in to which channel; no message arrives from anyone else here.
 */
package com.easefun.polyvsdk.live.chat;

public class PolyvChatManager {
    private String userId;
    private String channelId;
    private String nickName;
    private boolean connected;

    public void login(String userId, String channelId, String nickName) {
        this.userId = userId;
        this.channelId = channelId;
        this.nickName = nickName;
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }
}
