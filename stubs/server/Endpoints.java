/*
 * The portal stand-in's endpoints, each answering with the JSON fields that the app's parsers read.
 * Data comes from the store; what clients add (users, comments, likes, favourites, subscriptions,
 * feedback, uploads) is kept in it while the server runs.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static server.Store.str;

/**
 * Maps each portal path to a handler that reads the shared Store and returns a Gson answer. Most
 * handlers return a JsonObject, but offlinezip.do returns raw zip bytes; what PortalServer does
 * with the returned Object is up to it. Infos and columns pass through info and resource, which
 * fill every list field and give numeric fields their defaults. What clients add is written into
 * the Store's maps and lists (users, codes, likes, comments, favourites, subscriptions, feedback,
 * ssoCodes, counts). Later requests, such as login after regist.do or userinfo.do after
 * sso/login.do, read that state back. Failures are answered with result, error or
 * endpoint-specific fields, whichever shape that endpoint's answer uses.
 */
class Endpoints {
    /**
     * Keys that info copies as text through Store.str; orderid, topid, iscomment and commentcount
     * are added separately as numbers.
     */
    private static final String[] INFO_TEXT = {"titleid", "titletext", "titlesubtext", "time", "sendtime", "source", "imageurl", "url", "poilocation",
            "poitype", "address", "infotype", "listtype", "ztid", "zname", "audiotime", "audiourl", "tagname", "tagcolor"};
    /**
     * Keys that resource copies as text; orderid, iscomment and issearch are added separately as
     * numbers.
     */
    private static final String[] RESOURCE_TEXT = {"resourceid", "resourcename", "resourcetype", "inventtype", "commontype", "hudongtype", "hudongurl",
            "lightapptype", "lightappurl", "cateimgurl", "islogin", "bannerid", "weibotype", "time", "isshowtopview", "showtype", "applayout", "parid"};
    private final Store store;
    /**
     * One generator serves the six-digit codes, the sign-in codes and the tickets.
     */
    private final Random random = new Random();

    /**
     * Copies server.store once, so the server's store must already be set when this object is
     * built.
     */
    Endpoints(PortalServer server) {
        this.store = server.store;
    }

    /**
     * Keys are request paths; a second put for the same path would replace the first handler.
     * splash.do and version.do hand back the stored element itself, not a copy.
     */
    void register(Map<String, PortalServer.Endpoint> map) {
        map.put("splash.do", r -> store.data.get("splash"));
        map.put("version.do", r -> store.data.get("version"));
        map.put("channel.do", r -> answer("flag", "1", "channel", store.array("channels")));
        map.put("getcomppage.do", this::comppage);
        // chancates.do lists only the columns of the channel, while cates.do uses under to list
        // every descendant of the category.
        map.put("chancates.do", r -> columns(res -> r.get("channelid").equals(str(res, "channelid"))));
        map.put("cates.do", r -> columns(res -> under(res, r.get("cateid"))));
        map.put("infolist.do", this::infoList);
        map.put("infocontent.do", this::infoContent);
        map.put("pic.do", this::pictures);
        map.put("goodadd.do", this::like);
        map.put("infocount.do", this::infoCount);
        map.put("commentlist.do", this::commentList);
        map.put("commentadd.do", this::commentAdd);
        map.put("searchinfolist.do", this::search);
        map.put("pushinfolist.do", this::messages);
        map.put("collect.do", this::collect);
        // Answers true even when no favourite was stored under that userId/collectId key.
        map.put("cancelCollect.do", r -> {
            store.favourites.remove(r.get("userId") + "/" + r.get("collectId"));
            return result("true", "已取消收藏");
        });
        // The result is the text "true" or "false", depending on whether the userId/collectId key
        // is present.
        map.put("realCollect.do", r -> result(String.valueOf(store.favourites.containsKey(r.get("userId") + "/" + r.get("collectId"))), ""));
        map.put("inquireCollect.do", this::inquireCollect);
        map.put("feedback/uploadfeed.do", this::feedback);
        map.put("jssdkfileup.do", this::jssdkFileUp);
        map.put("newfileup.do", this::fileUp);
        map.put("uploadheadpic.do", this::uploadHead);
        map.put("sendcode.do", this::sendCode);
        map.put("regist.do", r -> register(r, false));
        map.put("updatepass.do", r -> register(r, true));
        map.put("login.do", this::login);
        map.put("user/user_activate.do", r -> result("true", ""));
        map.put("info/receipt.do", r -> result("true", ""));
        map.put("userinfo.do", this::ssoUserInfo);
        map.put("sso/login.do", this::ssoLogin);
        map.put("bookcatesdimension.do", r -> answer("flag", "1", "classes", store.array("subscribeClasses")));
        map.put("bookcateslist.do", r -> answer("flag", "1", "resource", store.array("subscribeInfos")));
        map.put("mybookcateslist.do", this::mySubscriptions);
        map.put("mybookcates.do", this::subscribe);
        map.put("offlinelist.do", this::offlineList);
        map.put("offlineinfo.do", this::offlineInfo);
        map.put("offlinezip.do", this::offlineZip);
        map.put("videolist.do", r -> answer("videos", store.array("videos")));
        map.put("livelist.do", r -> answer("channels", store.array("lives")));
        // the app's licence check: this stand-in always refuses
        map.put("getAppSecret.do", r -> answer("key", "", "secret", "", "message", "应用未授权"));
        map.put("checkAppValid.do", r -> answer("isvalid", "false", "message", "应用未授权"));
        // Appends an empty object first and then fills in its type through the last index.
        map.put("statisticsUserData.do", r -> {
            store.counts.add(new JsonObject());
            store.counts.get(store.counts.size() - 1).addProperty("type", r.get("type"));
            return result("true", "");
        });
        map.put("UserAuth/getTicket.do", this::ticket);
    }

    // ---- helpers

    private static JsonObject answer(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) pairs[i], (JsonElement) v);
            } else {
                o.addProperty((String) pairs[i], String.valueOf(v));
            }
        }
        return o;
    }

    /**
     * Shape {"result":..., "message":...} used by most write endpoints.
     */
    private static JsonObject result(String result, String message) {
        return answer("result", result, "message", message);
    }

    /**
     * Failure shape with modecode "1", used by the content, picture and search endpoints.
     */
    private static JsonObject error(String message) {
        return answer("modecode", "1", "message", message);
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }

    /**
     * Reads the stored element as an int, so a stored text such as "3" also works. A missing key
     * gives the default, and a non-numeric value throws NumberFormatException.
     */
    private static int num(JsonObject o, String key, int defaultValue) {
        return o.has(key) ? o.get(key).getAsInt() : defaultValue;
    }

    /**
     * An info as the list parsers read it, with every field present.
     */
    private JsonObject info(JsonObject info) {
        JsonObject o = new JsonObject();
        for (String key : INFO_TEXT) {
            o.addProperty(key, str(info, key));
        }
        o.addProperty("orderid", num(info, "orderid", 0));
        o.addProperty("topid", num(info, "topid", 0));
        o.addProperty("iscomment", num(info, "iscomment", 1));
        o.addProperty("commentcount", store.comments(str(info, "titleid")).size());
        return o;
    }

    private JsonObject resource(JsonObject res) {
        JsonObject o = new JsonObject();
        for (String key : RESOURCE_TEXT) {
            o.addProperty(key, str(res, key));
        }
        o.addProperty("orderid", num(res, "orderid", 0));
        o.addProperty("iscomment", num(res, "iscomment", 1));
        o.addProperty("issearch", num(res, "issearch", 0));
        return o;
    }

    /**
     * A resource's infos in list order: pinned first, then by order id.
     */
    private List<JsonObject> infosOf(String resourceid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject info : Store.objects(store.array("infos"))) {
            if (resourceid.equals(str(info, "resourceid"))) {
                list.add(info);
            }
        }
        // Negating topid sorts higher topids first, and orderid then sorts ascending. For example,
        // (topid 1, orderid 5) comes before (0, 1), and (0, 2) before (0, 3). The new list is
        // sorted, so the stored array's order is untouched.
        list.sort(Comparator.comparingInt((JsonObject o) -> -num(o, "topid", 0)).thenComparingInt(o -> num(o, "orderid", 0)));
        return list;
    }

    /**
     * Returns the first info with that titleid, or null when there is none.
     */
    private JsonObject findInfo(String titleid) {
        for (JsonObject info : Store.objects(store.array("infos"))) {
            if (titleid.equals(str(info, "titleid"))) {
                return info;
            }
        }
        return null;
    }

    // ---- channels, columns and lists

    private Object columns(Predicate<JsonObject> filter) {
        JsonArray list = new JsonArray();
        for (JsonObject res : Store.objects(store.array("resources"))) {
            if (filter.test(res)) {
                list.add(resource(res));
            }
        }
        return answer("flag", "1", "resource", list);
    }

    /**
     * Whether the column lies anywhere below the given one, so that every level of a catalogue comes in one answer.
     */
    private boolean under(JsonObject res, String cateid) {
        for (String parid = str(res, "parid"); !parid.isEmpty(); parid = str(findResource(parid), "parid")) {
            if (parid.equals(cateid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Picks the channel's columns marked comppage "1". Each carries up to five of its infos in
     * list order, plus the light apps whose resourceid names the column.
     */
    private Object comppage(PortalServer.Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject res : Store.objects(store.array("resources"))) {
            if (r.get("channelid").equals(str(res, "channelid")) && "1".equals(str(res, "comppage"))) {
                JsonObject o = resource(res);
                JsonArray infos = new JsonArray();
                infosOf(str(res, "resourceid")).stream().limit(5).forEach(i -> infos.add(info(i)));
                o.add("infos", infos);
                JsonArray apps = new JsonArray();
                for (JsonObject app : Store.objects(store.array("lightapps"))) {
                    if (str(res, "resourceid").equals(str(app, "resourceid"))) {
                        apps.add(app);
                    }
                }
                o.add("apps", apps);
                list.add(o);
            }
        }
        return answer("flag", "1", "resource", list);
    }

    /**
     * Refresh (type 1) gives each resource's first linknum infos; more (type 2) gives the
     * linknum infos after the one with the given topid and orderid.
     */
    private Object infoList(PortalServer.Request r) {
        int linknum = r.getInt("linknum", 20);
        boolean more = "2".equals(r.get("type"));
        int topid = r.getInt("topid", 0);
        int orderid = r.getInt("orderid", 0);
        JsonArray resources = new JsonArray();
        // resourceid may list several columns separated by commas, and each gets its own block in
        // the answer.
        for (String rid : r.get("resourceid").split(",")) {
            List<JsonObject> infos = infosOf(rid);
            JsonArray titles = new JsonArray();
            infos.stream().filter(i -> !more || num(i, "topid", 0) < topid || num(i, "topid", 0) == topid && num(i, "orderid", 0) > orderid)
                    .limit(linknum).forEach(i -> titles.add(info(i)));
            // infonum is the column's total info count, not the size of this page.
            resources.add(answer("resourceid", rid, "resname", str(findResource(rid), "resourcename"), "infonum", String.valueOf(infos.size()), "resourcetitle", titles));
        }
        return answer("flag", "1", "resource", resources);
    }

    /**
     * An empty titleid falls back to the column's first info in list order. This handler is also
     * reused by offlineZip through requestFor.
     */
    private Object infoContent(PortalServer.Request r) {
        JsonObject info = r.get("titleid").isEmpty() ? infosOf(r.get("resourceid")).stream().findFirst().orElse(null) : findInfo(r.get("titleid"));
        if (info == null) {
            return error("信息不存在");
        }
        JsonObject o = info(info);
        o.addProperty("subtitle", str(info, "subtitle"));
        o.addProperty("titlecontent", str(info, "titlecontent"));
        // The link is left as the ${base} placeholder text, in the same form the stored links use.
        o.addProperty("downurl", "${base}files/share.html");
        o.addProperty("commentnum", String.valueOf(store.comments(str(info, "titleid")).size()));
        o.addProperty("readnum", String.valueOf(store.read(str(info, "titleid"))));
        return o;
    }

    private Object pictures(PortalServer.Request r) {
        JsonObject info = findInfo(r.get("titleid"));
        if (info == null || !info.has("pics")) {
            return error("图集不存在");
        }
        JsonObject o = answer("titletext", str(info, "titletext"), "time", str(info, "time"), "source", str(info, "source"), "url", str(info, "url"),
                "downurl", "${base}files/share.html");
        // The stored pics element is added as is; an info without it is answered as missing.
        o.add("pics", info.get("pics"));
        return o;
    }

    // ---- likes and comments

    /**
     * type 1 likes an info, type 3 a comment; each device likes once.
     */
    private Object like(PortalServer.Request r) {
        List<String> likes = store.likes.computeIfAbsent(r.get("type") + "/" + r.get("titleid"), k -> new ArrayList<>());
        if (likes.contains(r.get("uuid"))) {
            return result("false", "已经点过赞了");
        }
        likes.add(r.get("uuid"));
        return result("true", "点赞成功");
    }

    private Object infoCount(PortalServer.Request r) {
        // getOrDefault does not store the empty list, so asking for counts creates no like entry.
        List<String> likes = store.likes.getOrDefault(r.get("type") + "/" + r.get("titleid"), new ArrayList<>());
        return answer("isgood", String.valueOf(likes.contains(r.get("uuid"))), "goodnum", String.valueOf(likes.size()),
                "commentnum", String.valueOf(store.comments(r.get("titleid")).size()));
    }

    /**
     * Newest first; type 1 continues after the comment commentid.
     */
    private Object commentList(PortalServer.Request r) {
        List<JsonObject> comments = store.comments(r.get("titleid"));
        int start = 0;
        if ("1".equals(r.get("type"))) {
            // Scans to the end, so a repeated commentid uses its last position. An unknown
            // commentid leaves start at 0 and returns the first page again.
            for (int i = 0; i < comments.size(); i++) {
                if (str(comments.get(i), "commentid").equals(r.get("commentid"))) {
                    start = i + 1;
                }
            }
        }
        JsonArray list = new JsonArray();
        // page is the page size. For example, with 30 comments and the cursor at index 19, start
        // is 20, and subList(20, min(30, 40)) gives the last 10.
        for (JsonObject c : comments.subList(start, Math.min(comments.size(), start + r.getInt("page", 20)))) {
            // Works on a copy, so goodnum and isgood are never written into the stored comment.
            JsonObject o = c.deepCopy();
            List<String> likes = store.likes.getOrDefault("3/" + str(c, "commentid"), new ArrayList<>());
            o.addProperty("goodnum", String.valueOf(likes.size()));
            o.addProperty("isgood", String.valueOf(likes.contains(r.get("uuid"))));
            list.add(o);
        }
        return answer("infolist", list);
    }

    /**
     * A blank comment is refused. Otherwise it gets a fresh store id and the current time in
     * milliseconds, and clienttype defaults to "3".
     */
    private Object commentAdd(PortalServer.Request r) {
        if (r.get("context").trim().isEmpty()) {
            return answer("result", "false", "autoaudit", "false", "message", "评论内容不能为空");
        }
        JsonObject c = answer("commentid", store.nextId(), "nameimage", "", "name", r.get("lgname"), "infotime", String.valueOf(System.currentTimeMillis()),
                "address", r.get("address"), "context", r.get("context"), "clienttype", r.get("clienttype").isEmpty() ? "3" : r.get("clienttype"));
        store.comments(r.get("titleid")).add(0, c);
        return answer("result", "true", "autoaudit", "true", "message", "评论成功");
    }

    // ---- search and messages

    /**
     * Infos whose title or summary holds the keyword, within the column when a resourceid is
     * sent, num per page (page from 1).
     */
    private Object search(PortalServer.Request r) {
        String keyword = r.get("keyword").trim();
        if (keyword.isEmpty()) {
            return error("请输入关键词");
        }
        int num = r.getInt("num", 20);
        // A page below 1 is clamped to 1.
        int page = Math.max(r.getInt("page", 1), 1);
        JsonArray titles = new JsonArray();
        Store.objects(store.array("infos")).stream()
                .filter(i -> str(i, "titletext").contains(keyword) || str(i, "titlesubtext").contains(keyword))
                .filter(i -> r.get("resourceid").isEmpty() || r.get("resourceid").equals(str(i, "resourceid")))
                .skip((long) (page - 1) * num).limit(num).forEach(i -> titles.add(info(i)));
        JsonArray resources = new JsonArray();
        // All hits are wrapped in one pseudo-column with resourceid "0".
        resources.add(answer("resourceid", "0", "resname", "搜索结果", "resourcetitle", titles));
        return answer("resource", resources);
    }

    /**
     * Newest first by sendtime; type 2 continues before sendtime.
     */
    private Object messages(PortalServer.Request r) {
        long before = "2".equals(r.get("type")) && !r.get("sendtime").isEmpty() ? Long.parseLong(r.get("sendtime")) : Long.MAX_VALUE;
        JsonArray titles = new JsonArray();
        Store.objects(store.array("messages")).stream().filter(m -> Long.parseLong(str(m, "sendtime")) < before)
                .limit(r.getInt("page", 20)).forEach(m -> titles.add(info(m)));
        JsonArray resources = new JsonArray();
        // infonum here is the size of this page.
        resources.add(answer("resourceid", "0", "resname", "消息", "infonum", String.valueOf(titles.size()), "resourcetitle", titles));
        return answer("flag", "1", "resource", resources);
    }

    // ---- favourite light apps

    private Object collect(PortalServer.Request r) {
        if (r.get("userId").isEmpty()) {
            return result("false", "请先登录");
        }
        store.favourites.put(r.get("userId") + "/" + r.get("collectId"), r.get("collectId"));
        return result("true", "收藏成功");
    }

    private Object inquireCollect(PortalServer.Request r) {
        JsonArray apps = new JsonArray();
        for (JsonObject app : Store.objects(store.array("lightapps"))) {
            // Matches each light app's appid against the stored keys, so only favourites whose
            // collectId is an appid are listed.
            if (store.favourites.containsKey(r.get("userId") + "/" + str(app, "appid"))) {
                apps.add(app);
            }
        }
        return answer("result", "true", "resources", apps);
    }

    // ---- feedback and uploads

    /**
     * A post with content submits feedback; any other post lists it, newest first, paged by
     * createtime (type 2 continues before sendtime).
     */
    private Object feedback(PortalServer.Request r) {
        if (r.params.containsKey("content")) {
            if (r.get("content").trim().isEmpty()) {
                return result("false", "反馈内容不能为空");
            }
            store.feedback.add(0, answer("iid", store.nextId(), "siteid", r.get("siteid"), "content", r.get("content"), "contact", r.get("contact"),
                    "createtime", String.valueOf(System.currentTimeMillis()), "loginname", r.get("loginname")));
            return result("true", "提交成功，感谢您的反馈");
        }
        // The cursor comes from the sendtime parameter but is compared with each entry's
        // createtime.
        long before = "2".equals(r.get("type")) && !r.get("sendtime").isEmpty() ? Long.parseLong(r.get("sendtime")) : Long.MAX_VALUE;
        JsonArray list = new JsonArray();
        store.feedback.stream().filter(f -> Long.parseLong(str(f, "createtime")) < before).limit(r.getInt("page", 20)).forEach(list::add);
        return answer("infolist", list);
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

    /**
     * Only the form field named file is stored; any other uploaded field is ignored.
     */
    private Object fileUp(PortalServer.Request r) {
        if (!r.files.containsKey("file")) {
            return result("false", "没有上传文件");
        }
        JsonObject answer = result("true", "上传成功");
        answer.addProperty("fileurl", store.saveUpload(r.fileNames.get("file"), r.files.get("file")));
        answer.addProperty("filename", r.fileNames.get("file"));
        return answer;
    }

    /**
     * Looks in local users first, then matches sign-in users by uniqueId. The new headurl is set
     * on the user object that was found.
     */
    private Object uploadHead(PortalServer.Request r) {
        String loginid = r.get("loginid");
        // a web sign-in user is known by the sign-in service's id
        JsonObject user = store.users.containsKey(loginid) ? store.users.get(loginid)
                : Store.objects(store.array("ssoUsers")).stream().filter(u -> loginid.equals(str(u, "uniqueId"))).findFirst().orElse(null);
        if (user == null || !r.files.containsKey("headpic")) {
            // answer turns false into the text "false", while success sends result as a JSON
            // boolean.
            return answer("result", false, "message", "上传失败");
        }
        user.addProperty("headurl", store.saveUpload(r.fileNames.get("headpic"), r.files.get("headpic")));
        JsonObject answer = answer("headurl", str(user, "headurl"), "message", "上传成功");
        answer.addProperty("result", true);
        return answer;
    }

    // ---- users

    /**
     * Sends a six-digit code to the phone or email; the code is kept for the register and reset
     * steps (and printed, as the stand-in's text message).
     */
    private Object sendCode(PortalServer.Request r) {
        String account = r.get("phone").isEmpty() ? r.get("loginid") : r.get("phone");
        if (account.isEmpty()) {
            return result("false", "请输入账号");
        }
        // Pads to six digits, so for example 4821 becomes "004821".
        String code = String.format("%06d", random.nextInt(1000000));
        store.codes.put(account, code);
        System.out.println("[portal stand-in] code for " + account + ": " + code);
        return result("true", "验证码已发送");
    }

    /**
     * Registers a user (or, for update, sets a new password). A phone account needs the code that
     * sendcode.do sent it; passwords arrive in plain text and are kept as their MD5.
     */
    private Object register(PortalServer.Request r, boolean update) throws Exception {
        String loginid = r.get("loginid");
        if (loginid.isEmpty()) {
            return result("false", "账号不能为空");
        }
        boolean social = !"0".equals(r.get("type")) && !"1".equals(r.get("type"));
        // Only updates and type "1" need the code, so type "0" registers without one.
        boolean needsCode = update || "1".equals(r.get("type"));
        if (needsCode && (!store.codes.containsKey(loginid) || !store.codes.get(loginid).equals(r.get("phonecode")))) {
            return result("false", "验证码错误");
        }
        JsonObject user = store.users.get(loginid);
        if (update) {
            if (user == null) {
                return result("false", "账号不存在");
            }
        } else if (user != null && !social) {
            return result("false", "账号已存在");
        } else if (user == null) {
            // an account registered without a name is shown under its login id (a phone's number)
            user = answer("loginid", loginid, "name", r.get("name").isEmpty() ? loginid : r.get("name"), "type", r.get("type"), "headurl", r.get("headurl"), "phone", r.get("phone"), "email", r.get("email"));
            store.users.put(loginid, user);
        }
        if (!social) {
            user.addProperty("password", Store.md5(r.get("password")));
        }
        store.codes.remove(loginid);
        return result("true", update ? "密码修改成功" : "注册成功");
    }

    /**
     * The stored value is the MD5 of the plain password, compared case-insensitively with what is
     * sent. The client must therefore send the digest in hex, in either case. The copy keeps the
     * stored password when it is removed from the answer.
     */
    private Object login(PortalServer.Request r) {
        JsonObject user = store.users.get(r.get("loginid"));
        if (user == null || !str(user, "password").equalsIgnoreCase(r.get("password"))) {
            return result("false", "账号或密码错误");
        }
        JsonObject answer = user.deepCopy();
        answer.remove("password");
        answer.addProperty("result", "true");
        answer.addProperty("message", "登录成功");
        return answer;
    }

    /**
     * The web sign-in: a user of the stand-in's sign-in service gets a one-time code, given to
     * the app in the redirect, which userinfo.do exchanges for the user.
     */
    private Object ssoLogin(PortalServer.Request r) {
        for (JsonObject user : Store.objects(store.array("ssoUsers"))) {
            if (str(user, "uniqueId").equals(r.get("username")) && str(user, "password").equals(r.get("password"))) {
                String code = Long.toHexString(random.nextLong());
                store.ssoCodes.put(code, user);
                return answer("success", "true", "redirect", r.get("redirect_uri") + "?code=" + code);
            }
        }
        return answer("success", "false", "message", "账号或密码错误");
    }

    private Object ssoUserInfo(PortalServer.Request r) {
        // remove makes each code single-use; an unknown or reused code gets success false.
        JsonObject user = store.ssoCodes.remove(r.get("code"));
        if (user == null) {
            JsonObject answer = answer("message", "授权码无效");
            answer.addProperty("success", false);
            return answer;
        }
        JsonObject info = user.deepCopy();
        info.remove("password");
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("result", info);
        return answer;
    }

    /**
     * Each call makes a new random ticket that is not stored, so nothing in these handlers checks
     * it later.
     */
    private Object ticket(PortalServer.Request r) {
        return answer("result", "true", "ticket", Long.toHexString(random.nextLong()), "loginid", r.get("loginid"));
    }

    // ---- subscriptions

    private Object mySubscriptions(PortalServer.Request r) {
        JsonArray list = new JsonArray();
        store.subscriptions.getOrDefault(r.get("loginid"), new ArrayList<>()).forEach(list::add);
        return answer("result", "success", "message", "", "resource", list);
    }

    /**
     * type 1 subscribes, type 2 cancels.
     */
    private Object subscribe(PortalServer.Request r) {
        if (r.get("loginid").isEmpty()) {
            return result("false", "请先登录");
        }
        List<JsonObject> mine = store.subscriptions.computeIfAbsent(r.get("loginid"), k -> new ArrayList<>());
        mine.removeIf(s -> str(s, "resourceid").equals(r.get("resourceid")));
        if ("1".equals(r.get("type"))) {
            JsonObject s = answer("resourceid", r.get("resourceid"), "oprtime", String.valueOf(System.currentTimeMillis()));
            s.addProperty("topid", 0);
            mine.add(s);
        }
        return result("success", "1".equals(r.get("type")) ? "订阅成功" : "已取消订阅");
    }

    // ---- offline reading

    private JsonObject findResource(String rid) {
        for (JsonObject res : Store.objects(store.array("resources"))) {
            if (rid.equals(str(res, "resourceid"))) {
                return res;
            }
        }
        return null;
    }

    /**
     * Column ids come from the store's offline array, and ziptime is the column's time field.
     */
    private Object offlineList(PortalServer.Request r) {
        JsonArray list = new JsonArray();
        for (JsonElement rid : store.array("offline")) {
            JsonObject res = findResource(rid.getAsString());
            list.add(answer("resourceid", rid.getAsString(), "cateimgurl", str(res, "cateimgurl"), "resourcename", str(res, "resourcename"),
                    "resourcetype", str(res, "resourcetype"), "ziptime", str(res, "time")));
        }
        return answer("resource", list);
    }

    /**
     * The column's infos, pictures pointing into its zip (./info{id}/pic.png).
     */
    private Object offlineInfo(PortalServer.Request r) {
        String rid = r.get("resourceid");
        JsonObject res = findResource(rid);
        if (res == null) {
            return answer("isnext", "0", "message", "栏目不存在");
        }
        JsonArray titles = new JsonArray();
        for (JsonObject info : infosOf(rid)) {
            JsonObject o = info(info);
            o.addProperty("imageurl", "./info" + str(info, "titleid") + "/pic.png");
            o.addProperty("poitype", num(info, "poitype", 0));
            titles.add(o);
        }
        JsonObject column = answer("resname", str(res, "resourcename"), "flag", str(res, "time"), "resourcetitle", titles);
        // resourceid is sent as a number, so a non-numeric rid throws NumberFormatException here.
        column.addProperty("resourceid", Integer.parseInt(rid));
        JsonArray resources = new JsonArray();
        resources.add(column);
        return answer("isnext", "0", "resource", resources);
    }

    /**
     * A zip of the column: {rid}/info{id}/json.txt with the article, and its picture.
     */
    private Object offlineZip(PortalServer.Request r) throws Exception {
        String rid = r.get("resourceid");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (JsonObject info : infosOf(rid)) {
                String dir = rid + "/info" + str(info, "titleid") + "/";
                // The online content handler builds each article, so the zipped article has the
                // same fields.
                JsonObject content = (JsonObject) infoContent(requestFor(str(info, "titleid")));
                // Strips each image path up to its last slash inside the quotes. For example,
                // src="${base}files/img/a.png" becomes src="./a.png", which points at the picture
                // copied under its own name.
                content.addProperty("titlecontent", str(info, "titlecontent").replaceAll("src=\"[^\"]*/", "src=\"./"));
                content.addProperty("author", "");
                zip.putNextEntry(new ZipEntry(dir + "json.txt"));
                zip.write(content.toString().getBytes(StandardCharsets.UTF_8));
                // For "${base}files/pics/a.png,${base}files/pics/b.png", the prefixes are dropped
                // and the first entry is used, so DATA_DIR + "files/pics/a.png" is read.
                File picture = new File(PortalServer.DATA_DIR + "files/" + str(info, "imageurl").replace("${base}files/", "").split(",")[0]);
                if (picture.isFile()) {
                    // The picture is stored twice: as pic.png for offlineInfo's imageurl, and
                    // under its own name for the rewritten src links.
                    zip.putNextEntry(new ZipEntry(dir + "pic.png"));
                    zip.write(Files.readAllBytes(picture.toPath()));
                    zip.putNextEntry(new ZipEntry(dir + picture.getName()));
                    zip.write(Files.readAllBytes(picture.toPath()));
                }
            }
        }
        return bytes.toByteArray();
    }

    /**
     * Only titleid is set, which is enough because infoContent reads resourceid only when titleid
     * is empty.
     */
    private static PortalServer.Request requestFor(String titleid) {
        PortalServer.Request request = new PortalServer.Request();
        request.params.put("titleid", titleid);
        return request;
    }
}
