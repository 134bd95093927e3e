/*
 * The portal stand-in's in-memory store: the seed data from data.json plus what clients add while
 * the server runs (users, codes, comments, likes, favourites, subscriptions, feedback, uploads).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Store {
    final JsonObject data;
    final Map<String, byte[]> uploads = new HashMap<>();
    final List<JsonObject> feedback = new ArrayList<>();
    private int nextId = 1000;

    Store(String json) {
        data = PortalServer.object(json);
    }

    synchronized String nextId() {
        return String.valueOf(nextId++);
    }

    JsonArray array(String key) {
        return data.getAsJsonArray(key);
    }

    /**
     * Stores an uploaded file and gives the link it is served under.
     */
    String saveUpload(String fileName, byte[] bytes) {
        String name = nextId() + "_" + fileName.replaceAll("[^A-Za-z0-9._-]", "");
        uploads.put(name, bytes);
        return "${base}files/" + name;
    }

    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : array) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    static String str(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }
}
