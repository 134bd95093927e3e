/*
 * Stand-in for Polyv's service behind its SDK (videos, danmu, live channels and broadcasting),
 * which can't be had: seeded from polyv.json beside this file (the vids that the portal's video
 * list serves, with their lengths and danmu; the live list's channels, with their passwords and
 * bitrates), it keeps in memory which channels are being broadcast. A channel is live while it is.
 */
package com.easefun.polyvsdk;

import com.easefun.polyvsdk.live.chat.PolyvChatManager;
import com.easefun.polyvsdk.rtmp.core.userinterface.entity.PolyvUser;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PolyvCloud {
    /** the seed data, relative to the project root */
    private static final String DATA = "stubs/com/easefun/polyvsdk/polyv.json";
    private static final Set<String> BROADCASTS = new HashSet<>();
    private static JsonObject data;

    private static synchronized JsonObject data() {
        if (data == null) {
            try {
                data = new JsonParser().parse(new String(Files.readAllBytes(new File(DATA).toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (Exception e) {
                throw new IllegalStateException("no Polyv seed data at " + DATA, e);
            }
        }
        return data;
    }

    private static JsonObject entry(String group, String id) {
        JsonElement entry = id == null ? null : data().getAsJsonObject(group).get(id);
        return entry == null ? new JsonObject() : entry.getAsJsonObject();
    }

    /**
     * @return the vid's length in milliseconds, 0 for a vid it does not hold
     */
    public static int duration(String vid) {
        JsonElement duration = entry("videos", vid).get("duration");
        return duration == null ? 0 : duration.getAsInt();
    }

    /**
     * @return the vid's danmu in order of their time
     */
    public static List<Danmu> getDanmu(String vid) {
        List<Danmu> list = new ArrayList<>();
        JsonArray danmu = entry("videos", vid).getAsJsonArray("danmu");
        for (int i = 0; danmu != null && i < danmu.size(); i++) {
            JsonArray one = danmu.get(i).getAsJsonArray();
            list.add(new Danmu(one.get(0).getAsLong(), one.get(1).getAsString()));
        }
        return list;
    }

    /**
     * Logs a broadcaster in to a channel.
     *
     * @return null when the channel and its password match, else why not
     */
    public static String login(String channelId, String password) {
        JsonElement expected = entry("channels", channelId).get("password");
        if (expected == null) {
            return "频道号不存在";
        }
        return expected.getAsString().equals(password) ? null : "频道密码错误";
    }

    /**
     * Starts or stops pushing to the channel.
     */
    public static synchronized void broadcast(String channelId, boolean on) {
        if (on) {
            BROADCASTS.add(channelId);
        } else {
            BROADCASTS.remove(channelId);
        }
    }

    public static synchronized boolean isLive(String channelId) {
        return BROADCASTS.contains(channelId);
    }

    /**
     * @return the names of the channel's bitrates, lowest first
     */
    public static List<String> bitrates(String channelId) {
        List<String> names = new ArrayList<>();
        JsonArray bitrates = entry("channels", channelId).getAsJsonArray("bitrates");
        for (int i = 0; bitrates != null && i < bitrates.size(); i++) {
            names.add(bitrates.get(i).getAsString());
        }
        return names;
    }

    /**
     * @return one viewer for each member of the channel's chat room; no viewer has a picture here
     */
    public static List<PolyvUser> viewers(String channelId) {
        List<PolyvUser> viewers = new ArrayList<>();
        for (String ignored : PolyvChatManager.members(channelId)) {
            viewers.add(new PolyvUser(""));
        }
        return viewers;
    }

    /**
     * One danmu: its text, shown when the video reaches its time (milliseconds).
     */
    public static class Danmu {
        public final long time;
        public final String message;

        public Danmu(long time, String message) {
            this.time = time;
            this.message = message;
        }
    }
}
