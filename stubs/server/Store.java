/*
 * The portal stand-in's in-memory store: the seed data from data.json plus what clients add while
 * the server runs (users, codes, comments, likes, favourites, subscriptions, feedback, uploads).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Store {
    final JsonObject data;
    final Map<String, byte[]> uploads = new HashMap<>();
    final List<JsonObject> feedback = new ArrayList<>();
    /** by login id; passwords are kept as their MD5, as the app sends them to log in */
    final Map<String, JsonObject> users = new HashMap<>();
    /** the code last sent to each phone or email */
    final Map<String, String> codes = new HashMap<>();
    final Map<String, JsonObject> ssoCodes = new HashMap<>();
    /** "type/id" to the devices that liked it */
    final Map<String, List<String>> likes = new HashMap<>();
    /** "userId/appId" of the favourite light apps */
    final Map<String, String> favourites = new HashMap<>();
    final Map<String, List<JsonObject>> subscriptions = new HashMap<>();
    final List<JsonObject> counts = new ArrayList<>();
    private final Map<String, List<JsonObject>> comments = new HashMap<>();
    private final Map<String, Integer> reads = new HashMap<>();
    private int nextId = 1000;

    Store(String json) {
        data = PortalServer.object(json);
        for (JsonObject user : objects(array("users"))) {
            user.addProperty("password", md5(str(user, "password")));
            users.put(str(user, "loginid"), user);
        }
        feedback.addAll(objects(array("feedback")));
    }

    synchronized String nextId() {
        return String.valueOf(nextId++);
    }

    JsonArray array(String key) {
        return data.getAsJsonArray(key);
    }

    List<JsonObject> comments(String titleid) {
        return comments.computeIfAbsent(titleid, k -> new ArrayList<>());
    }

    /**
     * Counts one more read of the info.
     */
    int read(String titleid) {
        return reads.merge(titleid, 1, Integer::sum);
    }

    /**
     * Stores an uploaded file and gives the link it is served under.
     */
    String saveUpload(String fileName, byte[] bytes) {
        String name = nextId() + "_" + fileName.replaceAll("[^\\p{L}\\p{N}._-]", "");
        uploads.put(name, bytes);
        return "${base}files/" + name;
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : array) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    static String str(JsonObject object, String key) {
        JsonElement element = object == null ? null : object.get(key);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }
}
