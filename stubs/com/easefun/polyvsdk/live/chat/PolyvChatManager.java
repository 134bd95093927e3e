/*
 * Stand-in for the Polyv SDK's chat room manager (a chat service that no registry serves): a chat
 * room for each channel, kept in this process. Login joins the channel's room and disconnect
 * leaves it; a message or question sent goes to every member of the room, the sender included,
 * under the sender's nickname. Members hear of each change to the room. All of it arrives on the
 * main thread after the call that caused it, as from a server.
 */
package com.easefun.polyvsdk.live.chat;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class PolyvChatManager {
    private static final Map<String, List<PolyvChatManager>> ROOMS = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ChatListener> listeners = new ArrayList<>();
    private String channelId;
    private String nickName;

    /**
     * What a member hears from its room.
     */
    public interface ChatListener {
        /**
         * @param question whether it was sent as a question rather than a chat message
         */
        default void onMessage(String nickName, String message, boolean question) {
        }

        /**
         * @param nickNames the room's members now
         */
        default void onMembers(List<String> nickNames) {
        }
    }

    /**
     * The listener hears at once who is in the room, if logged in, and then each change.
     */
    public void addChatListener(ChatListener listener) {
        listeners.add(listener);
        String room = channelId;
        if (room != null) {
            handler.post(() -> listener.onMembers(members(room)));
        }
    }

    public void login(String userId, String channelId, String nickName) {
        disconnect();
        this.channelId = channelId;
        this.nickName = nickName;
        synchronized (ROOMS) {
            ROOMS.computeIfAbsent(channelId, k -> new ArrayList<>()).add(this);
        }
        announce(channelId);
    }

    public void disconnect() {
        String left = channelId;
        if (left == null) {
            return;
        }
        synchronized (ROOMS) {
            ROOMS.get(left).remove(this);
        }
        channelId = null;
        announce(left);
    }

    /**
     * Sends to the room; nothing is sent before login.
     */
    public void send(String message, boolean question) {
        String from = nickName;
        if (channelId != null) {
            tellRoom(channelId, member -> {
                for (ChatListener listener : member.listeners) {
                    listener.onMessage(from, message, question);
                }
            });
        }
    }

    /**
     * @return the nicknames of the channel's chat room, in the order they joined
     */
    public static List<String> members(String channelId) {
        List<String> names = new ArrayList<>();
        synchronized (ROOMS) {
            for (PolyvChatManager member : ROOMS.getOrDefault(channelId, new ArrayList<>())) {
                names.add(member.nickName);
            }
        }
        return names;
    }

    /**
     * Tells each member of the room who is in it.
     */
    private static void announce(String channelId) {
        tellRoom(channelId, member -> {
            List<String> members = members(channelId);
            for (ChatListener listener : member.listeners) {
                listener.onMembers(members);
            }
        });
    }

    private static void tellRoom(String channelId, Consumer<PolyvChatManager> tell) {
        List<PolyvChatManager> room;
        synchronized (ROOMS) {
            room = new ArrayList<>(ROOMS.getOrDefault(channelId, new ArrayList<>()));
        }
        for (PolyvChatManager member : room) {
            member.handler.post(() -> tell.accept(member));
        }
    }
}
