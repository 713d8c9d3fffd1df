package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the live SDK's back ends, which can't be had: the live API (api.open.example: partner login,
 * users, follows, favourites, blacklist, feeds, wallet; its payment calls sent as security posts, Base64 JSON
 * both ways; cloud control) and the IM chat-room server (im.live.example: login, long poll, join, quit). Users, rooms and
 * wallets live in memory. The API checks each request's signature (HMAC-SHA1 of app id, time, nonce and
 * path?query with the partner's secret) against the partners it knows.
 */
public final class LiveBackend implements Backend {

    /** The partners: app id to secret (the values the host app's HJSDK.init names). */
    private static final Map<String, String> PARTNERS = Map.of("YOUR_HJSDK_APP_ID", "YOUR_HJSDK_APP_SECRET");
    /** The cloud-control settings the server hands out, by key. */
    private static final Map<String, String> CLOUD_CONFIG = Map.of(
            "not_use_hw_black_list_config", "MI 8;Pixel 2",
            "upload_s3_hosts", "[\"upload2.storage.example\"]",
            "watch_record_screen_video_config", "{\"open\":1,\"black_list\":\"\"}");
    static final int ERR_TOKEN = 1104;
    static final int ERR_PARTNER_LOGIN = 1501;
    static final int ERR_SIGNATURE = 403;

    static final class User {
        final String uid;
        String token;
        String nickname;
        String avatar = "";
        long balance;
        final Set<String> follows = new LinkedHashSet<>();
        final Set<String> blacks = new LinkedHashSet<>();
        final Set<String> favorites = new LinkedHashSet<>();
        final List<JSONObject> inbox = new ArrayList<>();

        User(String uid) {
            this.uid = uid;
            this.nickname = "用户" + uid;
        }

        JSONObject json() {
            JSONObject json = new JSONObject();
            json.put("uid", uid);
            json.put("nickname", nickname);
            json.put("avatar", avatar);
            json.put("token", token);
            json.put("followings", follows.size());
            json.put("balance", balance);
            return json;
        }
    }

    private final Map<String, User> byPartner = new LinkedHashMap<>();
    private final Map<String, User> byUid = new LinkedHashMap<>();
    private final Map<String, Set<String>> rooms = new LinkedHashMap<>();
    private int nextUid = 10000001;
    private int sn;

    @Override
    public String[] hosts() {
        return new String[] {"api.open.example", "im.live.example", "api.nimbra.example",
                "api.service.example", "upload1.storage.example", "upload2.storage.example",
                "api.open.livehost.example", "api.live.example"};
    }

    @Override
    public synchronized Response handle(Request request) throws Exception {
        if ("api.live.example".equals(request.host) && request.path.startsWith("/subtitle/")) {
            return subtitle(request.path);
        }
        if ("im.live.example".equals(request.host)) {
            return im(request);
        }
        Map<String, String> params = request.params();
        if ("api.open.livehost.example".equals(request.host)) {
            return h5Charge(request, params.getOrDefault("sdk_method", ""));
        }
        if ("api.nimbra.example".equals(request.host)) {
            return clips(request, params);
        }
        if (request.host.endsWith("storage.example") || "api.service.example".equals(request.host)) {
            return storage(request, params);
        }
        if (!"api.live.example".equals(request.host) && !signed(request)) { // the app signs only its api.open.example calls
            return error(ERR_SIGNATURE, "bad signature");
        }
        String method = params.getOrDefault("sdk_module", "") + "." + params.getOrDefault("sdk_method", "");
        User me = byToken(params.containsKey("token") ? params.get("token") : cookieToken(request));
        switch (method) {
            case "user.active":
                return active(params.get("source"), params.get("rid"), params.get("code"));
            case "user.fastLogin":
            case "user.getMe":
                return me == null ? error(ERR_TOKEN, "token invalid") : ok(me.json());
            case "user.getUser": {
                User user = byUid.get(params.get("uid"));
                return user == null ? error(1003, "no such user") : ok(publicJson(user, me));
            }
            case "user.modifyUser": {
                if (me == null) {
                    return error(ERR_TOKEN, "token invalid");
                }
                JSONObject profiles = JSONObject.parseObject(params.getOrDefault("profiles", "{}"));
                if (profiles.containsKey("nickname")) {
                    me.nickname = profiles.getString("nickname");
                }
                if (profiles.containsKey("avatar")) {
                    me.avatar = profiles.getString("avatar");
                }
                return ok(me.json());
            }
            case "user.followUser":
            case "user.followCancel":
            case "user.blackUser":
            case "user.blackCancelUser": {
                if (me == null) {
                    return error(ERR_TOKEN, "token invalid");
                }
                String uid = params.get("uid");
                if (!byUid.containsKey(uid)) {
                    return error(1003, "no such user");
                }
                Set<String> set = method.startsWith("user.follow") ? me.follows : me.blacks;
                if (method.endsWith("Cancel") || method.endsWith("CancelUser")) {
                    set.remove(uid);
                } else {
                    set.add(uid);
                }
                return ok(new JSONObject());
            }
            case "user.blackList": {
                if (me == null) {
                    return error(ERR_TOKEN, "token invalid");
                }
                JSONArray users = new JSONArray();
                for (String uid : me.blacks) {
                    users.add(new JSONObject(Map.of("uid", uid, "hostUserId", me.uid)));
                }
                return ok(new JSONObject(Map.of("users", users)));
            }
            case "user.addFavorite":
                if (me == null) {
                    return error(ERR_TOKEN, "token invalid");
                }
                me.favorites.add(params.get("relateid"));
                return ok(new JSONObject());
            case "user.reportUser":
            case "user.reportFeed":
                return me == null ? error(ERR_TOKEN, "token invalid") : ok(new JSONObject());
            case "feed.getUserFeeds": {
                JSONArray feeds = new JSONArray(); // the user's lives and replays, newest first
                for (JSONObject live : lives.values()) {
                    if (live.getString("author").equals(params.get("uid"))) {
                        feeds.add(0, focusInfo(live, me));
                    }
                }
                return ok(new JSONObject(Map.of("feeds", feeds, "more", false, "offset", "")));
            }
            case "other.cloudControl": {
                JSONObject data = new JSONObject();
                for (String key : params.getOrDefault("module", "").split(",")) {
                    if (CLOUD_CONFIG.containsKey(key)) {
                        data.put(key, new JSONObject(Map.of("value", CLOUD_CONFIG.get(key), "expire", 3600)));
                    }
                }
                return ok(data);
            }
            case "feed.MOMENT_COUNT":
            case "feed.MOMENT_LIST":
                return moments(method, params, me);
            case "feed.getFeed":
                if (clip(params.get("relateid")) == null) {
                    return deletedClips.contains(params.get("relateid")) ? error(ERR_FEED_DELETED, "feed deleted")
                            : interact(method, request, params, me);
                }
                return clipFeed(method, params, me);
            case "feed.videoPlay":
            case "feed.delFeed":
            case "reply.getReplies":
            case "reply.sendReply":
            case "reply.deleteReply":
                return clipFeed(method, params, me);
            case "wallet.getWallet":
                return me == null ? error(ERR_TOKEN, "token invalid") : ok(wallet(me));
            case "wallet.getChargePack": {
                JSONObject body = securityBody(request);
                User owner = byToken(body.getString("token"));
                if (owner == null) {
                    return security(errorJson(ERR_TOKEN, "token invalid"), false);
                }
                JSONArray packs = new JSONArray();
                int[][] list = PACKS;
                for (int i = 0; i < list.length; i++) {
                    JSONObject pack = new JSONObject();
                    pack.put("pack_id", String.valueOf(i + 1));
                    pack.put("rmb", String.valueOf(list[i][0]));
                    pack.put("amount", list[i][1]);
                    packs.add(pack);
                }
                return security(envelope(new JSONObject(Map.of("pack_list", packs))), true);
            }
            default:
                return interact(method, request, params, me);
        }
    }

    /** A partner user logs in: the partner's user id (rid) and token (code) stand for it; the first time makes the account. */
    private Response active(String source, String rid, String code) {
        if (rid == null || rid.isEmpty() || code == null || code.isEmpty()) {
            return error(ERR_PARTNER_LOGIN, "partner login failed");
        }
        String key = source + "/" + rid;
        User user = byPartner.get(key);
        if (user == null) {
            user = new User(String.valueOf(nextUid++));
            byPartner.put(key, user);
            byUid.put(user.uid, user);
        }
        user.token = UUID.randomUUID().toString().replace("-", "");
        return ok(user.json());
    }

    private JSONObject publicJson(User user, User viewer) {
        JSONObject json = user.json();
        json.remove("token");
        json.remove("balance");
        json.put("followed", viewer != null && viewer.follows.contains(user.uid));
        json.put("blocked", viewer != null && viewer.blacks.contains(user.uid));
        return json;
    }

    private static JSONObject wallet(User user) {
        JSONObject account = new JSONObject();
        account.put("uid", user.uid);
        account.put("balance", user.balance);
        account.put("income", 0);
        account.put("balance_p", 0);
        return new JSONObject(Map.of("account", account));
    }

    // ---- hjpay: H5 charges (an order and its cashier page; nothing is paid, so the wallet stays as it is) ----

    static final int[][] PACKS = {{6, 60}, {30, 300}, {98, 980}};
    /** Charge orders by order id: uid, amount, price, source (24 Alipay, 25 WeChat). */
    final Map<String, String[]> orders = new LinkedHashMap<>();

    private Response h5Charge(Request request, String method) {
        JSONObject body = securityBody(request);
        User owner = byToken(body.getString("token"));
        if (owner == null) {
            return security(errorJson(ERR_TOKEN, "token invalid"), false);
        }
        double price;
        if (method.endsWith("Pack")) {
            int pack = Integer.parseInt(body.getString("charge_pack")) - 1;
            if (pack < 0 || pack >= PACKS.length) {
                return security(errorJson(2101, "no such pack"), false);
            }
            price = PACKS[pack][0];
        } else {
            price = body.getDoubleValue("price_rmb");
        }
        if (price <= 0) {
            return security(errorJson(2104, "bad amount"), false);
        }
        String amount = String.valueOf(Math.round(price * 10));
        String order = String.valueOf(1000 + orders.size());
        orders.put(order, new String[] {owner.uid, amount, String.valueOf(price), body.getString("source")});
        String cashier = "https://payment.live.example/cashier?order=" + order + "&source=" + body.getString("source");
        JSONObject info = new JSONObject(Map.of("pack_id", body.getString("charge_pack") == null ? "" : body.getString("charge_pack"),
                "amount", amount, "price_rmb", String.valueOf(price), "partner_order_id", order));
        JSONObject hbxt = new JSONObject(Map.of("res", new JSONObject(Map.of("cdo", new JSONObject(Map.of("url", cashier)).toJSONString()))));
        return security(envelope(new JSONObject(Map.of("charge_info", info, "hbxt_info", hbxt))), true);
    }

    // ---- liveplay: a live's recorded clips (moments), published with video.add ----

    static final int MOMENT_PAGE = 10;
    private final Map<String, List<JSONObject>> clips = new LinkedHashMap<>();
    private int nextVideoId = 1;

    private Response clips(Request request, Map<String, String> params) {
        String method = params.getOrDefault("sdk_method", "");
        if ("video.add".equals(method)) {
            if (params.getOrDefault("mp4", "").isEmpty() || params.getOrDefault("cover", "").isEmpty()) {
                return error(1002, "mp4 and cover required");
            }
            JSONObject clip = new JSONObject();
            clip.put("videoid", String.valueOf(nextVideoId++));
            clip.put("cover", params.get("cover"));
            clip.put("mp4", params.get("mp4"));
            clip.put("content", params.getOrDefault("content", ""));
            clip.put("point", params.getOrDefault("point", ""));
            clip.put("recordtime", params.getOrDefault("recordtime", "0"));
            clip.put("watches", 0);
            clip.put("praises", 0);
            clip.put("duration", Integer.parseInt(params.getOrDefault("duration", "0")));
            User author = byToken(params.containsKey("token") ? params.get("token") : cookieToken(request));
            if (author != null) {
                clip.put("uid", author.uid);
                clip.put("avatar", author.avatar);
            }
            clips.computeIfAbsent(params.getOrDefault("originid", ""), k -> new ArrayList<>()).add(clip);
            return ok(new JSONObject(Map.of("videoid", clip.getString("videoid"))));
        }
        if ("video.setCover".equals(method)) {
            for (List<JSONObject> list : clips.values()) {
                for (JSONObject clip : list) {
                    if (clip.getString("videoid").equals(params.get("videoid"))) {
                        clip.put("cover", params.get("image"));
                        return ok(new JSONObject());
                    }
                }
            }
            return error(1003, "no such video");
        }
        return null;
    }

    private Response moments(String method, Map<String, String> params, User viewer) {
        List<JSONObject> list = clips.getOrDefault(params.getOrDefault("relateid", ""), new ArrayList<>());
        if (method.endsWith("COUNT")) {
            return ok(new JSONObject(Map.of("count", String.valueOf(list.size()))));
        }
        int offset = Integer.parseInt(params.getOrDefault("offset", "0"));
        int end = Math.min(list.size(), offset + MOMENT_PAGE);
        JSONObject page = new JSONObject();
        page.put("list", new JSONArray(new ArrayList<Object>(list.subList(Math.min(offset, end), end))));
        page.put("offset", String.valueOf(end));
        page.put("more", end < list.size() ? 1 : 0);
        User author = list.isEmpty() ? null : byUid.get(list.get(0).getString("uid"));
        if (offset == 0 && author != null) {
            page.put("head", new JSONObject(Map.of("userInfo", publicJson(author, viewer), "smallvideos", list.size(),
                    "publishtime", list.get(0).getString("recordtime"), "location", "")));
        }
        if (end == list.size()) {
            int watches = 0, praises = 0, duration = 0;
            for (JSONObject clip : list) {
                watches += clip.getIntValue("watches");
                praises += clip.getIntValue("praises");
                duration += clip.getIntValue("duration");
            }
            page.put("tail", new JSONObject(Map.of("watches", watches, "praises", praises, "duration", duration)));
        }
        return ok(page);
    }

    // ---- liveplay: a published clip as a feed (type 4, video), its plays and its replies ----

    static final int ERR_FEED_DELETED = 1506;
    static final int ERR_REPLY_BANNED = 1550;
    static final int REPLY_PAGE = 20;
    /** Replies by clip id, oldest first. */
    private final Map<String, List<JSONObject>> replies = new LinkedHashMap<>();
    private int nextReplyId = 1;
    /** Clips their authors deleted: their feed answers 1506. */
    private final Set<String> deletedClips = new LinkedHashSet<>();

    private JSONObject clip(String videoid) {
        for (List<JSONObject> list : clips.values()) {
            for (JSONObject clip : list) {
                if (clip.getString("videoid").equals(videoid)) {
                    return clip;
                }
            }
        }
        return null;
    }

    private Response clipFeed(String method, Map<String, String> params, User me) {
        String id = params.containsKey("relateid") ? params.get("relateid") : params.get("pid");
        JSONObject clip = clip(id);
        if (clip == null) {
            return error(ERR_FEED_DELETED, "feed deleted");
        }
        User author = byUid.get(clip.getString("uid"));
        List<JSONObject> list = replies.computeIfAbsent(id, k -> new ArrayList<>());
        switch (method) {
            case "feed.videoPlay":
                clip.put("watches", clip.getIntValue("watches") + 1);
                return ok(new JSONObject());
            case "feed.delFeed":
                if (me == null || author != me) {
                    return error(ERR_TOKEN, "not the author");
                }
                clips.values().forEach(l -> l.remove(clip));
                deletedClips.add(id);
                return ok(new JSONObject());
            case "reply.sendReply": {
                if (me == null) {
                    return error(ERR_TOKEN, "token invalid");
                }
                if (author != null && author.blacks.contains(me.uid)) {
                    return error(ERR_REPLY_BANNED, "banned");
                }
                JSONObject reply = new JSONObject(new LinkedHashMap<>(Map.of("rid", String.valueOf(nextReplyId++), "content",
                        params.getOrDefault("content", ""), "addtime", System.currentTimeMillis() / 1000, "user", publicJson(me, me))));
                for (JSONObject quoted : list) {
                    if (quoted.getString("rid").equals(params.get("qid"))) {
                        reply.put("quote", new JSONObject(Map.of("rid", quoted.getString("rid"),
                                "content", quoted.getString("content"), "user", quoted.get("user"))));
                    }
                }
                list.add(reply);
                return ok(reply);
            }
            case "reply.deleteReply":
                for (JSONObject reply : list) {
                    if (reply.getString("rid").equals(params.get("rid"))) {
                        String writer = reply.getJSONObject("user").getString("uid");
                        if (me == null || !(me.uid.equals(writer) || me == author)) {
                            return error(ERR_TOKEN, "not allowed");
                        }
                        list.remove(reply);
                        return ok(new JSONObject());
                    }
                }
                return error(1003, "no such reply");
            case "reply.getReplies": {
                // direct 1: the newest page; direct 0: the page older than the reply named by offset
                int end = list.size();
                if ("0".equals(params.get("direct"))) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getString("rid").equals(params.get("offset"))) {
                            end = i;
                        }
                    }
                }
                int start = Math.max(0, end - REPLY_PAGE);
                List<Object> page = new ArrayList<>(list.subList(start, end));
                java.util.Collections.reverse(page);
                return ok(new JSONObject(Map.of("replies", new JSONArray(page), "total", list.size(), "more", start > 0)));
            }
            default: {
                JSONObject feed = new JSONObject(Map.of("relateid", id, "title", clip.getString("content"),
                        "image", clip.getString("cover"), "mp4", clip.getString("mp4"), "publishtime", clip.getString("recordtime"),
                        "watches", clip.getIntValue("watches"), "praises", clip.getIntValue("praises"), "replies", list.size(),
                        "favorited", me != null && me.favorites.contains(id)));
                JSONObject info = new JSONObject(new LinkedHashMap<>(Map.of("type", 4, "feed", feed)));
                if (author != null) {
                    info.put("author", publicJson(author, me));
                }
                return ok(info);
            }
        }
    }

    // ---- liveplay: the clip storage (upload tokens, form and block uploads, CDN addresses) ----

    static final int BLOCK = 64 * 1024;
    /** Upload tokens: bucket/name, and for a video the size and chain count asked for. */
    private final Map<String, String[]> tokens = new LinkedHashMap<>();
    private final Map<String, byte[]> objects = new LinkedHashMap<>();
    /** Block uploads in progress by tid: the key, the file so far, the bytes received. */
    private final Map<String, Object[]> blockUploads = new LinkedHashMap<>();

    private Response storage(Request request, Map<String, String> params) throws Exception {
        String method = params.getOrDefault("sdk_method", "");
        String path = request.path;
        if ("s3upload.getToken".equals(method)) {
            JSONObject data = new JSONObject(true);
            for (String name : params.getOrDefault("filename", "").split(",")) {
                String token = UUID.randomUUID().toString();
                tokens.put(token, new String[] {params.get("bucket") + "/" + name,
                        params.getOrDefault("fsize", "0"), params.getOrDefault("parallel", "1")});
                data.put(name, token);
            }
            return ok(data);
        }
        if ("s3upload.getCdnUrl".equals(method)) {
            String key = params.get("bucket") + "/" + params.get("filename");
            return objects.containsKey(key) ? ok(new JSONObject(Map.of("url", "http://cdn.storage.example/" + key)))
                    : error(1003, "no such object");
        }
        Map<String, byte[]> form = form(request);
        if (path.startsWith("/Object.upload")) {
            String[] token = tokens.remove(new String(form.getOrDefault("Authorization", new byte[0]), StandardCharsets.UTF_8));
            if (token == null || !form.containsKey("file")) {
                return Response.status(403, "bad token");
            }
            objects.put(token[0], form.get("file"));
            return Response.json(new JSONObject(Map.of("bucket", token[0].split("/")[0], "object", token[0].substring(token[0].indexOf('/') + 1))));
        }
        if (path.startsWith("/Object.request")) {
            String[] token = tokens.remove(request.header("authorization"));
            if (token == null) {
                return Response.status(403, "bad token");
            }
            String tid = UUID.randomUUID().toString().replace("-", "");
            long size = Long.parseLong(token[1]);
            long chain = (size + Integer.parseInt(token[2]) - 1) / Integer.parseInt(token[2]);
            blockUploads.put(tid, new Object[] {token[0], new byte[(int) size], new long[1]});
            JSONArray heads = new JSONArray();
            int blocks = 0;
            for (long begin = 0; begin < size; begin += chain) {
                heads.add(head(request.host, tid, begin, Math.min(begin + chain, size)));
                blocks += (Math.min(begin + chain, size) - begin + BLOCK - 1) / BLOCK;
            }
            JSONObject result = new JSONObject();
            result.put("tid", tid);
            result.put("scid", 1);
            result.put("bucket", token[0].split("/")[0]);
            result.put("fname", token[0].substring(token[0].indexOf('/') + 1));
            result.put("fsize", size);
            result.put("parallel", heads.size());
            result.put("ctime", String.valueOf(System.currentTimeMillis() / 1000));
            result.put("block_num", blocks);
            result.put("commit_url", "http://" + request.host + "/Object.commit/?tid=" + tid);
            result.put("block_heads", heads);
            return Response.json(result);
        }
        Object[] upload = blockUploads.get(params.get("tid"));
        if (upload == null) {
            return null;
        }
        byte[] file = (byte[]) upload[1];
        if (path.startsWith("/Object.block")) {
            long begin = Long.parseLong(params.get("begin"));
            long end = Long.parseLong(params.get("end"));
            byte[] data = form.getOrDefault("file", new byte[0]);
            StringBuilder sha = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("SHA-1").digest(data)) {
                sha.append(String.format("%02x", b));
            }
            if (data.length != end - begin + 1 || !sha.toString().equals(new String(form.getOrDefault("bhash", new byte[0]), StandardCharsets.UTF_8))) {
                return Response.status(400, "bad block");
            }
            System.arraycopy(data, 0, file, (int) begin, data.length);
            ((long[]) upload[2])[0] += data.length;
            return Response.json(head(request.host, params.get("tid"), end + 1, Long.parseLong(params.get("chain_end"))));
        }
        if (path.startsWith("/Object.commit")) {
            boolean finished = ((long[]) upload[2])[0] == file.length;
            if (finished) {
                objects.put((String) upload[0], file);
                blockUploads.remove(params.get("tid"));
            }
            return Response.json(new JSONObject(Map.of("is_finish", finished)));
        }
        return null;
    }

    /** The head of a chain's next block, from begin up to a block's length within the chain; at the chain's end, the last. */
    private static JSONObject head(String host, String tid, long begin, long chainEnd) {
        JSONObject head = new JSONObject();
        head.put("is_last_block", begin >= chainEnd);
        long end = Math.min(begin + BLOCK, chainEnd) - 1;
        head.put("bid", (int) (begin / BLOCK) + 1);
        head.put("begin", begin);
        head.put("end", end);
        head.put("next_block_url", "http://" + host + "/Object.block/?tid=" + tid + "&begin=" + begin + "&end=" + end
                + "&chain_end=" + chainEnd);
        return head;
    }

    /** A multipart/form-data body's fields by name. */
    private static Map<String, byte[]> form(Request request) {
        Map<String, byte[]> fields = new LinkedHashMap<>();
        String type = request.header("content-type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return fields;
        }
        String body = new String(request.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + type.substring(at + 9))) {
            int end = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (end > 0 && name > 0 && name < end) {
                fields.put(part.substring(name + 6, part.indexOf('"', name + 6)),
                        part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return fields;
    }

    // ---- the IM server ----

    private Response im(Request request) throws InterruptedException {
        Map<String, String> params = request.params();
        User user = byToken(params.get("token"));
        String path = request.path.startsWith("/") ? request.path.substring(1) : request.path;
        if (user == null || !user.uid.equals(params.get("uid"))) {
            return Response.json(new JSONObject(Map.of("errno", 1, "errmsg", "auth failed")));
        }
        switch (path) {
            case "login":
                return Response.json(new JSONObject(Map.of("errno", 0)));
            case "join": {
                String room = params.get("roomid");
                Set<String> members = rooms.computeIfAbsent(room, r -> new LinkedHashSet<>());
                members.add(user.uid);
                JSONObject joined = new JSONObject(Map.of("type", 103, "roomid", room, "errno", 0,
                        "membercount", members.size(), "joined", new JSONObject(Map.of("type", 0, "roomid", room)).toJSONString()));
                push(user, joined);
                for (String other : members) {
                    if (!other.equals(user.uid)) {
                        push(byUid.get(other), new JSONObject(Map.of("type", 201, "roomid", room, "membercount", members.size(),
                                "members", List.of(Map.of("uid", user.uid)))));
                    }
                }
                return Response.json(new JSONObject(Map.of("errno", 0, "sn", ++sn)));
            }
            case "quit": {
                String room = params.get("roomid");
                Set<String> members = rooms.getOrDefault(room, new LinkedHashSet<>());
                members.remove(user.uid);
                for (String other : members) {
                    push(byUid.get(other), new JSONObject(Map.of("type", 202, "roomid", room, "membercount", members.size(),
                            "members", List.of(Map.of("uid", user.uid)))));
                }
                return Response.json(new JSONObject(Map.of("errno", 0, "sn", ++sn)));
            }
            case "send": {
                String room = params.get("roomid");
                Set<String> members = rooms.getOrDefault(room, new LinkedHashSet<>());
                if (!members.contains(user.uid)) {
                    return Response.json(new JSONObject(Map.of("errno", 3, "errmsg", "not in room")));
                }
                for (String member : members) {
                    push(byUid.get(member), new JSONObject(Map.of("type", 100, "roomid", room, "sender", user.uid,
                            "payload", params.getOrDefault("payload", ""), "membercount", members.size(),
                            "registered", members.size())));
                }
                recordChat(room, params.getOrDefault("payload", ""));
                return Response.json(new JSONObject(Map.of("errno", 0, "sn", ++sn)));
            }
            case "poll": {
                long until = System.currentTimeMillis() + 20000;
                while (user.inbox.isEmpty() && System.currentTimeMillis() < until) {
                    wait(until - System.currentTimeMillis());
                }
                JSONArray messages = new JSONArray();
                for (JSONObject event : user.inbox) {
                    messages.add(new JSONObject(Map.of("infotype", "chatroom", "data", event.toJSONString())));
                }
                user.inbox.clear();
                return Response.json(new JSONObject(Map.of("errno", 0, "messages", messages)));
            }
            default:
                return null;
        }
    }

    private void push(User user, JSONObject event) {
        if (user != null) {
            user.inbox.add(event);
            notifyAll();
        }
    }

    // ---- liveinteract: red packets and the gift rank, paid from the in-memory wallet ----

    private static LiveBackend current;
    /** Per host: what each sender has given (red packets to the host and gifts), for the gift rank. */
    private final Map<String, Map<String, Long>> given = new LinkedHashMap<>();
    /** Red packets by ts_id: sender, comment, shares and amount left, and who took how much. */
    private final Map<String, JSONObject> packets = new LinkedHashMap<>();
    private int nextTsId = 1;

    {
        current = this;
    }

    /** A test's own top-up of a user's wallet (nothing else adds money: the pay stand-ins never pay). */
    public static void topUp(String uid, long amount) {
        synchronized (current) {
            current.byUid.get(uid).balance += amount;
        }
    }

    /** Lives by relateid, each with its author and entry rule (password, ticket price or level), as the host's broadcast tool opens them. */
    private final Map<String, JSONObject> lives = new LinkedHashMap<>();
    /** The viewers a host kicked out of ("user.kickUser/<rid>") or silenced in ("user.silenceUser/<rid>") a room. */
    private final Map<String, Set<String>> roomBans = new LinkedHashMap<>();

    /** A host opens a live (the host's broadcast tool, which is not in this program): privacy 0 open, 1 password, 2 ticket, 3 level. */
    public static String openLive(String authorUid, int privacyType, String password, int price, int level) {
        synchronized (current) {
            String relateid = String.valueOf(50000001 + current.lives.size());
            JSONObject privacy = new JSONObject(Map.of("privacy_type", privacyType, "password", password == null ? "" : password,
                    "price", price, "level", level, "paid", new JSONArray()));
            current.lives.put(relateid, new JSONObject(Map.of("relateid", relateid, "author", authorUid,
                    "sn", "sn" + relateid, "privacy", privacy)));
            current.opened.put(relateid, System.currentTimeMillis());
            return relateid;
        }
    }

    private JSONObject focusInfo(JSONObject live, User viewer) {
        JSONObject privacy = live.getJSONObject("privacy");
        JSONObject feed = new JSONObject();
        feed.put("relateid", live.getString("relateid"));
        feed.put("sn", live.getString("sn"));
        feed.put("publishtime", "0");
        feed.put("is_privacy", privacy.getIntValue("privacy_type") == 0 ? "N" : "Y");
        // Viewers let in: the author, and those privacy.check or ticket.buy let in (kept in "paid").
        boolean letIn = privacy.getIntValue("privacy_type") == 0 || viewer != null
                && (privacy.getJSONArray("paid").contains(viewer.uid) || viewer.uid.equals(live.getString("author")));
        if (privacy.getIntValue("privacy_type") != 0) {
            feed.put("privacy_info", new JSONObject(Map.of("privacy_type", privacy.getIntValue("privacy_type"),
                    "price", privacy.getIntValue("price"), "level", privacy.getIntValue("level"), "authorized", letIn ? "Y" : "N")));
        }
        JSONObject info = relayOrReplay(live, feed, new JSONObject(Map.of("type", 1, "feed", feed, "author", publicJson(byUid.get(live.getString("author")), viewer))));
        if (!letIn) {
            info.remove("relay"); // a private live's stream only once the viewer is let in (a replay's gate reads its m3u8 first)
        }
        return info;
    }

    /** A live on air plays from its relay channel with the stream's signature; an ended one is a replay of its recording. */
    private JSONObject relayOrReplay(JSONObject live, JSONObject feed, JSONObject fixed) {
        JSONObject info = new JSONObject(new LinkedHashMap<>(fixed));
        String m3u8 = replays.get(live.getString("relateid"));
        if (m3u8 != null) {
            info.put("type", 2);
            feed.put("m3u8", m3u8);
            feed.put("subtitle_index", "http://api.live.example/subtitle/" + live.getString("relateid") + "/index.txt");
        } else {
            info.put("relay", new JSONObject(Map.of("channel", "live_bralefen_v2",
                    "usign", Integer.toHexString(("relay:" + live.getString("sn")).hashCode()))));
        }
        return info;
    }

    private final Map<String, String> replays = new LinkedHashMap<>();

    /** The host ends a live: it is kept as a replay, its recording in an m3u8 list. */
    public static void endLive(String relateid) {
        synchronized (current) {
            current.replays.put(relateid, "http://api.live.example/replay/" + relateid + ".m3u8");
        }
    }

    /** The gift catalogue: a red packet (subtype 1) and gifts (subtype 2), the flower sent in combos. */
    static final String GIFTS = "[{giftid:'1',giftname:'红包',amount:0,subtype:1},"
            + "{giftid:'2',giftname:'鲜花',amount:1,subtype:2,property:{repeatGift:1}},"
            + "{giftid:'3',giftname:'跑车',amount:100,subtype:2,property:{repeatGift:0}}]";

    private Response interact(String method, Request request, Map<String, String> params, User me) {
        switch (method) {
            case "wallet.sendAuchorRedPacket":
            case "wallet.sendRedPacket":
                return sendPacket(method.endsWith("sendRedPacket"), securityBody(request), me);
            case "wallet.grabRedPacket": {
                JSONObject body = securityBody(request);
                JSONObject packet = packets.get(body.getString("ts_id"));
                if (me == null) {
                    return error(ERR_TOKEN, "token invalid");
                } else if (packet == null) {
                    return error(2901, "no such red packet");
                } else if (packet.getJSONObject("taken").containsKey(me.uid)) {
                    return error(2903, "already grabbed");
                } else if (packet.getIntValue("left_shares") == 0) {
                    return error(2902, "none left");
                }
                int shares = packet.getIntValue("left_shares");
                long share = packet.getLongValue("left_amount") / shares;
                if (shares == 1) {
                    share = packet.getLongValue("left_amount");
                }
                packet.put("left_shares", shares - 1);
                packet.put("left_amount", packet.getLongValue("left_amount") - share);
                packet.getJSONObject("taken").put(me.uid, share);
                me.balance += share;
                return Response.json(errorJson(0, ""));
            }
            case "wallet.getRedPacket": {
                JSONObject packet = packets.get(securityBody(request).getString("ts_id"));
                if (packet == null) {
                    return error(2901, "no such red packet");
                }
                JSONObject detail = new JSONObject();
                detail.put("sender", packet.getString("sender"));
                detail.put("ts_id", packet.getString("ts_id"));
                detail.put("comment", packet.getString("comment"));
                detail.put("shares", packet.getIntValue("shares"));
                detail.put("amount", packet.getLongValue("amount"));
                JSONObject taken = packet.getJSONObject("taken");
                detail.put("mamountself", me == null ? 0 : taken.getLongValue(me.uid));
                JSONArray receivers = new JSONArray();
                for (String uid : taken.keySet()) {
                    User user = byUid.get(uid);
                    receivers.add(new JSONObject(Map.of("t_uid", uid, "amount", taken.getLongValue(uid),
                            "nickname", user.nickname, "icon", user.avatar)));
                }
                detail.put("receivers", receivers);
                return pocket(detail);
            }
            case "feed.getFeed": {
                JSONObject live = lives.get(params.get("relateid"));
                return live == null ? error(1503, "no such live") : ok(focusInfo(live, me));
            }
            case "live.privacy.check": {
                JSONObject live = lives.get(params.get("relateid"));
                if (live == null || me == null) {
                    return live == null ? error(1503, "no such live") : error(ERR_TOKEN, "token invalid");
                } else if (byUid.get(live.getString("author")).blacks.contains(me.uid)) {
                    return error(1752, "blocked");
                }
                JSONObject privacy = live.getJSONObject("privacy");
                int type = privacy.getIntValue("privacy_type");
                // Levels are not earned here, so every viewer is at level 0.
                boolean letIn = type == 1 ? privacy.getString("password").equals(params.get("ticket"))
                        : type == 3 ? privacy.getIntValue("level") <= 0 : privacy.getJSONArray("paid").contains(me.uid);
                if (!letIn) {
                    return ok(new JSONObject(Map.of("type", 1, "authorized", "N")));
                }
                if (!privacy.getJSONArray("paid").contains(me.uid)) {
                    privacy.getJSONArray("paid").add(me.uid); // let in: the room's feed now gives him the stream
                }
                return ok(new JSONObject(Map.of("type", 1, "authorized", "Y",
                        "live", new JSONObject(Map.of("sn", live.getString("sn"), "m3u8", replays.getOrDefault(live.getString("relateid"), ""))))));
            }
            case "payment.ticket.buy": {
                JSONObject body = securityBody(request);
                JSONObject live = lives.get(body.getString("feedid"));
                if (me == null) {
                    return error(ERR_TOKEN, "token invalid");
                } else if (live == null) {
                    return error(1503, "live ended");
                }
                long price = live.getJSONObject("privacy").getLongValue("price");
                if (me.balance < price) {
                    return error(2202, "余额不足");
                }
                me.balance -= price;
                byUid.get(live.getString("author")).balance += price;
                live.getJSONObject("privacy").getJSONArray("paid").add(me.uid);
                return ok(new JSONObject(Map.of("status", true)));
            }
            case "wallet.getGiftList": {
                // The gift list is a security post answered in the clear: errno and gift_list, from "start" on.
                JSONObject reply = errorJson(0, "");
                JSONArray gifts = JSONArray.parseArray(GIFTS);
                reply.put("gift_list", gifts.subList(Math.min(securityBody(request).getIntValue("start"), gifts.size()), gifts.size()));
                return Response.json(reply);
            }
            case "wallet.sendGift": {
                JSONObject body = securityBody(request);
                JSONObject gift = null;
                for (Object each : JSONArray.parseArray(GIFTS)) {
                    if (((JSONObject) each).getString("giftid").equals(body.getString("giftid"))) {
                        gift = (JSONObject) each;
                    }
                }
                User receiver = byUid.get(body.getString("receiver"));
                if (me == null) {
                    return error(ERR_TOKEN, "token invalid");
                } else if (gift == null || receiver == null || gift.getIntValue("subtype") != 2) {
                    return error(2211, "no such gift or receiver");
                } else if (me.balance < gift.getLongValue("amount")) {
                    return error(2202, "余额不足");
                }
                me.balance -= gift.getLongValue("amount");
                receiver.balance += gift.getLongValue("amount");
                given.computeIfAbsent(receiver.uid, k -> new LinkedHashMap<>()).merge(me.uid, gift.getLongValue("amount"), Long::sum);
                return pocket(new JSONObject(Map.of("dcsn", body.getString("dcsn"), "ts_id", "g" + nextTsId++)));
            }
            case "user.kickUser":
            case "user.silenceUser": {
                // Only the live's host may kick a viewer out of its room or silence one in it.
                JSONObject live = lives.get(params.get("rid"));
                if (me == null) {
                    return error(ERR_TOKEN, "token invalid");
                } else if (live == null || !live.getString("author").equals(me.uid)) {
                    return error(1005, "not the host");
                }
                roomBans.computeIfAbsent(method + "/" + params.get("rid"), k -> new LinkedHashSet<>()).add(params.get("uid"));
                return ok(new JSONObject());
            }
            case "rank.disGiftSend": {
                JSONObject body = securityBody(request);
                List<Map.Entry<String, Long>> senders = new ArrayList<>(
                        given.getOrDefault(body.getString("feed_uid"), Map.of()).entrySet());
                senders.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
                JSONArray rank = new JSONArray();
                for (Map.Entry<String, Long> sender : senders) {
                    User user = byUid.get(sender.getKey());
                    rank.add(new JSONObject(Map.of("uid", user.uid, "score", sender.getValue(), "user", publicJson(user, me))));
                }
                return security(envelope(new JSONObject(Map.of("rank", rank, "offset", rank.size(), "more", false))), true);
            }
            default:
                return room(method, request, params, me);
        }
    }

    // ---- liveinteract, the room overlay: comments, praises and the host's income ----

    static final String FLY_ID = "fly1";
    static final int FLY_PRICE = 10;
    /** Praises per live. */
    private final Map<String, Integer> praises = new LinkedHashMap<>();

    /** The praises a live has had (the host's broadcast tool shows them). */
    public static int praises(String relateid) {
        synchronized (current) {
            return current.praises.getOrDefault(relateid, 0);
        }
    }

    private Response room(String method, Request request, Map<String, String> params, User me) {
        JSONObject live = lives.get(params.get("liveid"));
        switch (method) {
            case "feed.commentFeed": {
                if (me == null) {
                    return error(ERR_TOKEN, "token invalid");
                } else if (live == null) {
                    return error(1503, "no such live");
                } else if (roomBans.getOrDefault("user.silenceUser/" + live.getString("relateid"), Set.of()).contains(me.uid)) {
                    return error(1612, "silenced");
                } else if (byUid.get(live.getString("author")).blacks.contains(me.uid)) {
                    return error(1615, "blocked");
                } else if (!rooms.getOrDefault(live.getString("relateid"), Set.of()).contains(me.uid)) {
                    return error(1606, "not in room");
                } else if (params.containsKey("gift")) { // a fly comment, paid from the wallet
                    if (!FLY_ID.equals(params.get("gift")) || me.balance < FLY_PRICE) {
                        return error(2202, "余额不足");
                    }
                    me.balance -= FLY_PRICE;
                }
                toRoom(live, me, Map.of("type", 9, "text", params.getOrDefault("content", ""),
                        "gift_comment", params.containsKey("gift") ? 1 : 0));
                return ok(new JSONObject());
            }
            case "wallet.flyComment": // the fly comment's price, read in the clear
                return Response.json(new JSONObject(Map.of("errno", 0, "data", new JSONObject(Map.of("flyscreen_list",
                        List.of(Map.of("flyid", FLY_ID, "amount", FLY_PRICE)))))));
            case "feed.praiseFeed": {
                if (live == null) {
                    return error(1503, "no such live");
                }
                int num = Integer.parseInt(params.getOrDefault("num", "1"));
                int total = praises.merge(live.getString("relateid"), num, Integer::sum);
                toRoom(live, me, Map.of("type", 8, "num", num, "total", total));
                return ok(new JSONObject());
            }
            case "wallet.getUserPocket": {
                // A user's pocket (its account a JSON string): the income is all that viewers gave that user.
                String uid = securityBody(request).getString("userid");
                long income = 0;
                for (long each : given.getOrDefault(uid, Map.of()).values()) {
                    income += each;
                }
                JSONObject account = new JSONObject(Map.of("uid", String.valueOf(uid), "income", income));
                return me == null ? error(ERR_TOKEN, "token invalid")
                        : Response.json(new JSONObject(Map.of("errno", 0, "data", new JSONObject(Map.of("account", account.toJSONString())))));
            }
            default:
                return null;
        }
    }

    /** A chat event of the live's room goes to each member but its sender, through the IM server. */
    private void toRoom(JSONObject live, User sender, Map<String, Object> fields) {
        JSONObject event = new JSONObject(new LinkedHashMap<>(fields));
        event.put("roomid", live.getString("relateid"));
        if (sender != null) {
            event.put("sender", new JSONObject(Map.of("uid", sender.uid, "nickname", sender.nickname)));
        }
        recordChat(live.getString("relateid"), event.toJSONString());
        for (String member : rooms.getOrDefault(live.getString("relateid"), Set.of())) {
            if (sender == null || !member.equals(sender.uid)) {
                push(byUid.get(member), new JSONObject(Map.of("type", 100, "roomid", live.getString("relateid"),
                        "payload", event.toJSONString())));
            }
        }
    }

    // ---- liveinteract, replay subtitles: the room's chat as it was pushed, replayed with the recording ----

    /** Chat lines per subtitle segment. */
    static final int SUBTITLE_SEGMENT = 20;
    /** When each live opened. */
    private final Map<String, Long> opened = new LinkedHashMap<>();
    /** Per live, what was pushed to its room while on air, each stamped with its second since the live opened. */
    private final Map<String, List<JSONObject>> chatLog = new LinkedHashMap<>();

    private void recordChat(String relateid, String event) {
        Long since = opened.get(relateid);
        if (since == null || replays.containsKey(relateid) || !event.startsWith("{")) {
            return;
        }
        JSONObject line = JSONObject.parseObject(event);
        line.putIfAbsent("roomid", relateid);
        line.put("time", (System.currentTimeMillis() - since) / 1000);
        chatLog.computeIfAbsent(relateid, k -> new ArrayList<>()).add(line);
    }

    /**
     * "/subtitle/<relateid>/index.txt": index_start, one "start,end,url" line per segment (the seconds of its
     * first and last chat), index_end; "/subtitle/<relateid>/<n>.txt": segment n, one chat a line.
     */
    private Response subtitle(String path) {
        String[] parts = path.split("/");
        if (parts.length != 4 || !parts[3].matches("index\\.txt|\\d+\\.txt")) {
            return Response.status(404, "no such subtitle file");
        }
        List<JSONObject> log = chatLog.getOrDefault(parts[2], List.of());
        StringBuilder text = new StringBuilder();
        if (parts[3].startsWith("index")) {
            text.append("index_start\n");
            for (int i = 0; i < log.size(); i += SUBTITLE_SEGMENT) {
                List<JSONObject> lines = log.subList(i, Math.min(i + SUBTITLE_SEGMENT, log.size()));
                text.append(lines.get(0).getLongValue("time")).append(',').append(lines.get(lines.size() - 1).getLongValue("time"))
                        .append(",http://api.live.example/subtitle/").append(parts[2]).append('/').append(i / SUBTITLE_SEGMENT).append(".txt\n");
            }
            return Response.text(text.append("index_end\n").toString());
        }
        int first = Math.min(Integer.parseInt(parts[3].replace(".txt", "")) * SUBTITLE_SEGMENT, log.size());
        for (JSONObject line : log.subList(first, Math.min(first + SUBTITLE_SEGMENT, log.size()))) {
            text.append(line.toJSONString()).append('\n');
        }
        return Response.text(text.toString());
    }

    /** A red packet to the host (all of it the host's) or a group packet of some shares; the sender's balance must cover it. */
    private Response sendPacket(boolean group, JSONObject body, User me) {
        long amount = body.getLongValue("amount");
        User host = byUid.get(body.getString("hostuid"));
        if (me == null) {
            return error(ERR_TOKEN, "token invalid");
        } else if (host == null) {
            return error(2211, "no such host");
        } else if (amount <= 0 || me.balance < amount) {
            return error(2212, "余额不足");
        }
        me.balance -= amount;
        given.computeIfAbsent(host.uid, k -> new LinkedHashMap<>()).merge(me.uid, amount, Long::sum);
        String tsId = "rp" + nextTsId++;
        JSONObject packet = new JSONObject();
        packet.put("ts_id", tsId);
        packet.put("sender", me.uid);
        packet.put("comment", body.getString("comment"));
        packet.put("shares", group ? body.getIntValue("shares") : 1);
        packet.put("amount", amount);
        packet.put("left_shares", group ? body.getIntValue("shares") : 0);
        packet.put("left_amount", group ? amount : 0);
        packet.put("taken", new JSONObject());
        if (!group) {
            host.balance += amount;
        }
        packets.put(tsId, packet);
        JSONObject live = lives.get(body.getString("feedid"));
        if (live != null) { // the room is told, its sender too (the app's gift panel shows none itself)
            toRoom(live, null, Map.of("type", 35, "sender", Map.of("uid", me.uid, "nickname", me.nickname),
                    "receiver", Map.of("uid", host.uid, "nickname", host.nickname), "redpacket", Map.of("tsId", tsId,
                            "amount", amount, "shares", packet.getIntValue("shares"), "type", group ? 2 : 3, "comment", packet.getString("comment"))));
        }
        return pocket(new JSONObject(Map.of("ts_id", tsId)));
    }

    /** A wallet reply as the pocket requests read it: errno and errmsg, and the data encoded. */
    private static Response pocket(JSONObject data) {
        JSONObject reply = errorJson(0, "");
        reply.put("data", Base64.getEncoder().encodeToString(data.toJSONString().getBytes(StandardCharsets.UTF_8)));
        return Response.json(reply);
    }

    // ---- envelopes, tokens, signatures ----

    private User byToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (User user : byUid.values()) {
            if (token.equals(user.token)) {
                return user;
            }
        }
        return null;
    }

    private static String cookieToken(Request request) {
        String cookie = request.header("cookie");
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && "token".equals(pair[0])) {
                    return pair[1];
                }
            }
        }
        return null;
    }

    private static boolean signed(Request request) throws Exception {
        String auth = request.header("authorization");
        if (auth == null || auth.indexOf(':') < 0) {
            return false;
        }
        String appId = auth.substring(0, auth.indexOf(':'));
        String secret = PARTNERS.get(appId);
        if (secret == null) {
            return false;
        }
        String text = appId + "\n" + request.header("auth-time") + "\n" + request.header("rand-num") + "\n"
                + request.path + "?" + request.query;
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String expected = Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        return expected.equals(auth.substring(auth.indexOf(':') + 1));
    }

    private static JSONObject securityBody(Request request) {
        String text = request.bodyText().trim();
        String json = text.isEmpty() ? "{}" : new String(Base64.getMimeDecoder().decode(text), StandardCharsets.UTF_8);
        return JSONObject.parseObject(json.isEmpty() ? "{}" : json);
    }

    /** A security post's answer: on success {errno 0, data: the envelope encoded}; a failure is the whole envelope encoded. */
    private static Response security(JSONObject envelope, boolean success) {
        String encoded = Base64.getEncoder().encodeToString(envelope.toJSONString().getBytes(StandardCharsets.UTF_8));
        return success ? Response.json(new JSONObject(Map.of("errno", 0, "data", encoded))) : Response.text(encoded);
    }

    private static JSONObject envelope(Object data) {
        JSONObject envelope = new JSONObject();
        envelope.put("errno", 0);
        envelope.put("errmsg", "");
        envelope.put("time", System.currentTimeMillis() / 1000);
        envelope.put("data", data);
        return envelope;
    }

    private static Response ok(Object data) {
        return Response.json(envelope(data));
    }

    private static JSONObject errorJson(int errno, String msg) {
        JSONObject envelope = new JSONObject();
        envelope.put("errno", errno);
        envelope.put("errmsg", msg);
        return envelope;
    }

    private static Response error(int errno, String msg) {
        return Response.json(errorJson(errno, msg));
    }
}
