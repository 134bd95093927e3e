/*
 * The portal stand-in's endpoints, each answering with the JSON fields that the app's parsers read.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

import static server.Store.str;

class Endpoints {
    private final Store store;

    Endpoints(PortalServer server) {
        this.store = server.store;
    }

    void register(Map<String, PortalServer.Endpoint> map) {
        map.put("splash.do", r -> store.data.get("splash"));
        map.put("feedback/uploadfeed.do", this::feedback);
        map.put("jssdkfileup.do", this::jssdkFileUp);
    }

    private static JsonObject result(String result, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        o.addProperty("message", message);
        return o;
    }

    /**
     * A post with content submits feedback; any other post lists it, newest first, paged by
     * createtime (type 2 continues before sendtime).
     */
    private Object feedback(PortalServer.Request r) {
        if (r.params.containsKey("content")) {
            if (r.get("content").trim().isEmpty()) {
                return result("false", "反馈内容不能为空");
            }
            JsonObject item = new JsonObject();
            item.addProperty("iid", store.nextId());
            item.addProperty("siteid", r.get("siteid"));
            item.addProperty("content", r.get("content"));
            item.addProperty("contact", r.get("contact"));
            item.addProperty("createtime", String.valueOf(System.currentTimeMillis()));
            item.addProperty("loginname", r.get("loginname"));
            store.feedback.add(0, item);
            return result("true", "提交成功，感谢您的反馈");
        }
        long before = "2".equals(r.get("type")) && !r.get("sendtime").isEmpty() ? Long.parseLong(r.get("sendtime")) : Long.MAX_VALUE;
        int page = r.getInt("page", 20);
        JsonArray list = new JsonArray();
        for (JsonObject item : store.feedback) {
            if (Long.parseLong(str(item, "createtime")) < before && list.size() < page) {
                list.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("infolist", list);
        return answer;
    }

    /**
     * Keeps the uploaded pictures, video and recording and answers with their links.
     */
    private Object jssdkFileUp(PortalServer.Request r) {
        StringBuilder pics = new StringBuilder();
        JsonObject answer = result(r.files.isEmpty() ? "false" : "true", r.files.isEmpty() ? "没有上传文件" : "上传成功");
        for (Map.Entry<String, byte[]> file : r.files.entrySet()) {
            String link = store.saveUpload(r.fileNames.get(file.getKey()), file.getValue());
            if (file.getKey().startsWith("picfile")) {
                pics.append(pics.length() > 0 ? "," : "").append(link);
            } else if ("videofile".equals(file.getKey())) {
                answer.addProperty("videojson", link);
            } else {
                answer.addProperty("voicejson", link);
            }
        }
        answer.addProperty("picjsonArray", pics.toString());
        return answer;
    }
}
