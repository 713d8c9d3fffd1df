package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Stand-in for the BBS server (share.vendor.example, ApplicationPreference.SHARE_BASE_URL), which can't
 * be had: posts with topics and photos, replies (floors) in pages, sub-replies, reports and deletes, and
 * the interest circles with their types, members, applications and gagged members. All of it lives in
 * memory. A request is the JSON text of a request bean (com.belvaza.rest.entities.bbs,
 * com.belvaza.interest.model), or a multipart form whose "data" part is that text and whose "photos"
 * parts are images; it names its user in its "user" object: {userId, name, icon, sex, schoolName}, whose sex, for a
 * user of the campus server, is the one that server holds. Answers are
 * the envelope {result_, code_, message_, data} the app reads.
 */
public final class BbsBackend implements Backend {

    static final String HOST = "share.vendor.example";
    static final String PHOTO_PATH = "https://" + HOST + "/photos/";

    private final AtomicLong ids = new AtomicLong(1);
    private final Map<Long, JSONObject> users = new LinkedHashMap<>();
    private final Map<Long, JSONObject> posts = new LinkedHashMap<>();
    private final Map<Long, JSONObject> replies = new LinkedHashMap<>();
    private final Map<Long, JSONObject> subReplies = new LinkedHashMap<>();
    private final Map<Long, JSONObject> topics = new LinkedHashMap<>();
    private final Map<Long, JSONObject> circles = new LinkedHashMap<>();
    private final Map<Long, JSONObject> types = new LinkedHashMap<>();
    /** Members, applications and gagged members: {id, circleId, userId, state} with state member/admin/apply/gag. */
    private final Map<Long, JSONObject> roles = new LinkedHashMap<>();
    private final List<JSONObject> reports = new ArrayList<>();
    private final Map<String, byte[]> photos = new LinkedHashMap<>();

    public BbsBackend() {
        for (String name : new String[] {"运动", "学习", "音乐", "游戏"}) {
            long id = ids.getAndIncrement();
            types.put(id, new JSONObject().fluentPut("id", id).fluentPut("name", name)
                    .fluentPut("imageList", new JSONArray()));
        }
    }

    @Override
    public String[] hosts() {
        return new String[] {HOST};
    }

    @Override
    public synchronized Response handle(Request request) throws Exception {
        if (request.path.startsWith("/photos/")) {
            byte[] image = photos.get(request.path.substring("/photos/".length()));
            return image == null ? null : new Response(200, "image/jpeg", image);
        }
        List<byte[]> files = new ArrayList<>();
        JSONObject req = read(request, files);
        JSONObject user = user(req);
        switch (request.path.substring(1)) {
            case "share/topicHot.action":
                return ok(new JSONObject().fluentPut("path", PHOTO_PATH).fluentPut("rows", topics.values().stream()
                        .sorted(Comparator.comparingInt((JSONObject t) -> -t.getIntValue("count")))
                        .limit(size(req)).map(this::topic).collect(Collectors.toList())));
            case "share/topicSearch.action":
                return topicSearch(req);
            case "share/publish.action":
                return publish(req, user, files);
            case "share/list.action":
                if (req.getLongValue("userId") > 0 && req.getLongValue("circleId") == 0) {
                    return timeline(req);
                }
                return ok(page(posts.values(), p -> matches(p, req, "circleId") && matches(p, req, "userId"), req));
            case "share/shareInfo.action": {
                JSONObject post = posts.get(req.getLongValue("shareId"));
                return post == null ? fail(404, "帖子不存在") : ok(post);
            }
            case "share/replyList.action":
                return replyList(req);
            case "share/reply.action":
                return reply(req, user, files);
            case "share/replySubList.action":
                return subReplyList(req);
            case "share/replySub.action":
                return subReply(req, user);
            case "share/report.action":
                reports.add(req);
                return ok(null);
            case "share/delete.action":
                return delete(req, user);
            case "circle/types.action":
                return ok(new JSONObject().fluentPut("rows", new ArrayList<>(types.values())));
            case "circle/createTypes.action":
                return ok(new JSONObject().fluentPut("rows", types.values().stream()
                        .filter(t -> t.getLongValue("id") > req.getLongValue("lastId")).limit(size(req)).collect(Collectors.toList())));
            case "cam_iface40/createCircle.action":
                return createCircle(req, user);
            case "circle/list.action":
                return ok(page(circles.values(), c -> c.getLongValue("typeId") == req.getLongValue("typeId"), req,
                        c -> listed(c, user)));
            case "circle/search.action":
                return ok(page(circles.values(), c -> c.getString("name").contains(String.valueOf(req.getString("name"))), req,
                        c -> circle(c, user)));
            case "circle/mine.action":
                return ok(new JSONObject().fluentPut("rows", circles.values().stream()
                        .filter(c -> role(c, user) >= 0).map(c -> circle(c, user)).collect(Collectors.toList())));
            case "circle/hot.action":
                return ok(page(circles.values(), c -> true, req, c -> circle(c, user)));
            case "circle/detail.action": {
                JSONObject circle = circles.get(req.getLongValue("id"));
                return circle == null ? fail(404, "兴趣圈不存在") : ok(circle(circle, user));
            }
            case "circle/topShares.action":
                return ok(new JSONObject().fluentPut("rows", posts.values().stream()
                        .filter(p -> matches(p, req, "circleId") && p.getIntValue("allTop") > 0).collect(Collectors.toList())));
            case "circle/shares.action":
                return circleShares(req, user);
            case "circle/setting.action":
                return admin(req.getLongValue("id"), user, c -> {
                    if (req.containsKey("open")) {
                        c.put("open", req.getBooleanValue("open"));
                    }
                    if (req.containsKey("userApply")) {
                        c.put("userApply", req.getBooleanValue("userApply"));
                    }
                });
            case "circle/join.action":
                return join(req, user);
            case "circle/exit.action":
                roles.values().removeIf(r -> r.getLongValue("circleId") == req.getLongValue("id")
                        && r.getLongValue("userId") == user.getLongValue("userId") && !"admin".equals(r.getString("state")));
                return ok(null);
            case "circle/members.action":
                return members(req.getLongValue("id"), "member", "admin");
            case "circle/applyList.action":
                return members(req.getLongValue("id"), "apply");
            case "circle/applyNumber.action":
                return ok(roles.values().stream().filter(r -> r.getLongValue("circleId") == req.getLongValue("id")
                        && "apply".equals(r.getString("state"))).count());
            case "circle/approve.action":
                return approve(req, user);
            case "circle/gag.action":
            case "circle/unban.action":
                return gag(req, user, request.path.endsWith("gag.action"));
            case "circle/gagList.action":
                return members(req.getLongValue("id"), "gag");
            case "cam_iface40/upHeadImg.action":
            case "cam_iface40/upCoverImg.action":
                if (!req.containsKey("id")) {
                    return userImage(user, files, request.path.contains("Head") ? "icon" : "cover");
                }
                return circleImage(req, user, files, request.path.contains("Head") ? "headImageList" : "converImageList");
            default:
                return null;
        }
    }

    /** The request as JSON: the body, or the "data" part of a form with its "photos" parts put in files. */
    private static JSONObject read(Request request, List<byte[]> files) {
        String type = request.header("content-type");
        if (type == null || !type.startsWith("multipart/form-data")) {
            return request.json();
        }
        byte[] delimiter = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = request.body;
        JSONObject json = new JSONObject();
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, delimiter, headersStart);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            if (headers.contains("filename=")) {
                files.add(content);
            } else if (headers.contains("name=\"data\"")) {
                json.putAll(JSON.parseObject(new String(content, StandardCharsets.UTF_8)));
            }
            start = next;
        }
        return json;
    }

    private JSONObject user(JSONObject req) {
        JSONObject given = req.containsKey("user") ? req.getJSONObject("user") : new JSONObject();
        long id = given.getLongValue("userId");
        JSONObject user = users.computeIfAbsent(id, k -> new JSONObject().fluentPut("userId", id));
        for (String key : new String[] {"name", "icon", "sex", "schoolName"}) {
            if (given.getString(key) != null) {
                user.put(key, given.getString(key));
            }
        }
        if (CampusBackend.sexOf(id) != null) {
            user.put("sex", CampusBackend.sexOf(id));
        }
        return user;
    }

    private JSONObject topic(JSONObject topic) {
        return new JSONObject().fluentPut("id", topic.get("id")).fluentPut("title", topic.get("title"));
    }

    private Response topicSearch(JSONObject req) {
        String key = req.getString("title");
        JSONObject page = page(topics.values(), t -> t.getString("title").contains(key), req, this::topic);
        return ok(page.fluentPut("key", key).fluentPut("currPage", req.getIntValue("currPage"))
                .fluentPut("pageSize", size(req)).fluentPut("result", topics.values().stream()
                        .anyMatch(t -> t.getString("title").equals("#" + key + "#"))));
    }

    private Response publish(JSONObject req, JSONObject user, List<byte[]> files) {
        String content = req.getString("content");
        if ((content == null || content.trim().isEmpty()) && files.isEmpty()) {
            return fail(1, "帖子内容不能为空");
        }
        long circleId = req.getLongValue("circleId");
        if (circleId > 0 && isGagged(circleId, user)) {
            return fail(3, "你已被禁言");
        }
        JSONObject post = author(new JSONObject(), user).fluentPut("id", ids.getAndIncrement()).fluentPut("content", content)
                .fluentPut("reply", 0L).fluentPut("shareCount", 0).fluentPut("circleId", circleId)
                .fluentPut("photosPath", PHOTO_PATH).fluentPut("photos", store(files)).fluentPut("seeScope", req.getIntValue("seeScope"));
        String title = req.getString("topicTitle");
        if (req.getLongValue("topicId") == -1 && title != null) {
            JSONObject topic = topics.values().stream().filter(t -> t.getString("title").equals(title)).findFirst().orElse(null);
            if (topic == null) {
                long id = ids.getAndIncrement();
                topic = new JSONObject().fluentPut("id", id).fluentPut("title", title);
                topics.put(id, topic);
            }
            req.put("topicId", topic.getLongValue("id"));
        }
        JSONObject topic = topics.get(req.getLongValue("topicId"));
        if (topic != null) {
            topic.put("count", topic.getIntValue("count") + 1);
            post.put("topicString", topic.getString("title"));
        }
        if (circleId > 0) {
            JSONObject circle = circles.get(circleId);
            post.put("circleName", circle == null ? null : circle.getString("name"));
        }
        posts.put(post.getLongValue("id"), post);
        return ok(new JSONObject().fluentPut("score", "").fluentPut("share", post));
    }

    /** A user's page: his head and a page of his posts, each with its day, and the number of days he posted on. */
    private Response timeline(JSONObject req) {
        long userId = req.getLongValue("userId");
        JSONObject user = users.getOrDefault(userId, new JSONObject().fluentPut("userId", userId));
        java.util.function.Function<JSONObject, String> day = p -> java.time.Instant.ofEpochMilli(p.getLongValue("time"))
                .atZone(java.time.ZoneId.systemDefault()).toLocalDate().toString();
        long days = posts.values().stream().filter(p -> p.getLongValue("userId") == userId).map(day).distinct().count();
        JSONObject page = page(posts.values(), p -> p.getLongValue("userId") == userId, req, p -> {
            java.time.LocalDate date = java.time.LocalDate.parse(day.apply(p));
            return new JSONObject(new LinkedHashMap<>(p)).fluentPut("year", date.getYear()).fluentPut("month", date.getMonthValue())
                    .fluentPut("date", date.getDayOfMonth()).fluentPut("timeStamp", String.valueOf(days));
        });
        return ok(page.fluentPut("days", days).fluentPut("userInfo", new JSONObject().fluentPut("userId", userId)
                .fluentPut("name", user.get("name")).fluentPut("customPic", user.get("icon")).fluentPut("schoolName", user.get("schoolName"))
                .fluentPut("sex", user.getString("sex") == null ? "" : user.getString("sex")).fluentPut("userCoverPic", user.get("cover"))));
    }

    /** The user's own avatar or cover (no circle named): kept with the user, its address answered. */
    private Response userImage(JSONObject user, List<byte[]> files, String key) {
        if (files.isEmpty()) {
            return fail(1, "没有图片");
        }
        String address = PHOTO_PATH + JSON.parseArray(store(files)).getString(0);
        user.put(key, address);
        return ok(address);
    }

    private Response replyList(JSONObject req) {
        long shareId = req.getLongValue("shareId");
        long lastId = req.getLongValue("lastId");
        boolean newestFirst = req.getIntValue("sort") == 1;
        List<JSONObject> all = replies.values().stream().filter(r -> r.getLongValue("shareId") == shareId)
                .collect(Collectors.toList());
        if (newestFirst) {
            java.util.Collections.reverse(all);
        }
        int from = 0;
        for (int i = 0; lastId > 0 && i < all.size(); i++) {
            if (all.get(i).getLongValue("id") == lastId) {
                from = i + 1;
            }
        }
        List<JSONObject> rows = all.subList(Math.min(from, all.size()), Math.min(from + size(req), all.size()))
                .stream().map(this::withSubReplies).collect(Collectors.toList());
        return ok(new JSONObject().fluentPut("rows", rows).fluentPut("totalCount", all.size()));
    }

    private JSONObject withSubReplies(JSONObject reply) {
        List<JSONObject> subs = subReplies.values().stream().filter(s -> s.getLongValue("replyId") == reply.getLongValue("id"))
                .collect(Collectors.toList());
        return new JSONObject(new LinkedHashMap<>(reply)).fluentPut("replySub", new JSONObject()
                .fluentPut("rows", subs.subList(0, Math.min(2, subs.size()))).fluentPut("totalCount", subs.size()));
    }

    private Response reply(JSONObject req, JSONObject user, List<byte[]> files) {
        JSONObject post = posts.get(req.getLongValue("shareId"));
        if (post == null) {
            return fail(404, "帖子不存在");
        }
        String content = req.getString("content");
        if ((content == null || content.trim().isEmpty()) && files.isEmpty()) {
            return fail(1, "回复内容不能为空");
        }
        if (post.getLongValue("circleId") > 0 && isGagged(post.getLongValue("circleId"), user)) {
            return fail(3, "你已被禁言");
        }
        if (req.getLongValue("replyId") > 0) {
            req.put("replySubId", 0);
            return subReply(req, user);
        }
        int floor = (int) replies.values().stream().filter(r -> r.getLongValue("shareId") == post.getLongValue("id"))
                .mapToInt(r -> r.getIntValue("floor")).max().orElse(0) + 1;
        JSONObject reply = author(new JSONObject(), user).fluentPut("id", ids.getAndIncrement())
                .fluentPut("shareId", post.getLongValue("id")).fluentPut("content", content).fluentPut("floor", floor)
                .fluentPut("time", String.valueOf(System.currentTimeMillis()));
        String names = store(files);
        if (names != null) {
            reply.fluentPut("photosPath", PHOTO_PATH).fluentPut("photos", names);
        }
        replies.put(reply.getLongValue("id"), reply);
        post.put("reply", post.getLongValue("reply") + 1);
        return ok(new JSONObject().fluentPut("id", reply.get("id")).fluentPut("time", System.currentTimeMillis())
                .fluentPut("floor", floor).fluentPut("photosPath", reply.get("photosPath")).fluentPut("photos", names)
                .fluentPut("score", ""));
    }

    private Response subReplyList(JSONObject req) {
        JSONObject reply = replies.get(req.getLongValue("replayId"));
        if (reply == null) {
            return fail(404, "回复不存在");
        }
        long lastId = req.getLongValue("lastId");
        List<JSONObject> rows = subReplies.values().stream().filter(s -> s.getLongValue("replyId") == reply.getLongValue("id")
                && s.getLongValue("id") > lastId).limit(size(req)).collect(Collectors.toList());
        return ok(new JSONObject().fluentPut("userId", reply.get("userId")).fluentPut("name", reply.get("name"))
                .fluentPut("replySub", new JSONObject().fluentPut("rows", rows).fluentPut("pageSize", size(req))));
    }

    private Response subReply(JSONObject req, JSONObject user) {
        JSONObject reply = replies.get(req.getLongValue("replyId"));
        String content = req.getString("content");
        if (reply == null) {
            return fail(404, "回复不存在");
        }
        if (content == null || content.trim().isEmpty()) {
            return fail(1, "回复内容不能为空");
        }
        JSONObject to = subReplies.get(req.getLongValue("replySubId"));
        JSONObject sub = new JSONObject().fluentPut("id", ids.getAndIncrement()).fluentPut("replyId", reply.get("id"))
                .fluentPut("shareId", reply.get("shareId")).fluentPut("userId", user.get("userId")).fluentPut("name", user.get("name"))
                .fluentPut("toUserId", to == null ? reply.get("userId") : to.get("userId"))
                .fluentPut("toName", to == null ? reply.get("name") : to.get("name"))
                .fluentPut("content", content).fluentPut("time", String.valueOf(System.currentTimeMillis()));
        subReplies.put(sub.getLongValue("id"), sub);
        return ok(new JSONObject().fluentPut("id", sub.get("id")).fluentPut("time", System.currentTimeMillis()));
    }

    /** Deletes the user's own post (with its replies), reply or sub-reply; a circle admin may delete posts too. */
    private Response delete(JSONObject req, JSONObject user) {
        String type = req.getString("type");
        Map<Long, JSONObject> table = "reply".equals(type) ? subReplies : "comment".equals(type) ? replies : posts;
        long id = "bbs".equals(type) ? req.getLongValue("shareId") : req.getLongValue("id");
        JSONObject item = table.get(id);
        if (item == null) {
            return fail(404, "内容不存在");
        }
        boolean admin = item.getLongValue("circleId") > 0 && role(circles.get(item.getLongValue("circleId")), user) == 1;
        if (item.getLongValue("userId") != user.getLongValue("userId") && !admin) {
            return fail(2, "只能删除自己发布的内容");
        }
        table.remove(id);
        if (table == posts) {
            replies.values().removeIf(r -> r.getLongValue("shareId") == id);
            subReplies.values().removeIf(s -> s.getLongValue("shareId") == id);
        } else if (table == replies) {
            subReplies.values().removeIf(s -> s.getLongValue("replyId") == id);
            JSONObject post = posts.get(item.getLongValue("shareId"));
            if (post != null) {
                post.put("reply", post.getLongValue("reply") - 1);
            }
        }
        return ok(null);
    }

    private Response createCircle(JSONObject req, JSONObject user) {
        String name = req.getString("name") == null ? "" : req.getString("name").trim();
        if (name.isEmpty()) {
            return fail(1, "兴趣圈名称不能为空");
        }
        if (circles.values().stream().anyMatch(c -> c.getString("name").equals(name))) {
            return fail(2, "兴趣圈名称已存在");
        }
        long id = ids.getAndIncrement();
        JSONObject circle = new JSONObject().fluentPut("id", id).fluentPut("name", name)
                .fluentPut("introduce", req.getString("introduce")).fluentPut("typeId", req.getLongValue("typeId"))
                .fluentPut("open", true).fluentPut("userApply", false).fluentPut("userTitle", "成员").fluentPut("shareTitle", "帖子")
                .fluentPut("headImageList", new JSONArray()).fluentPut("converImageList", new JSONArray());
        circles.put(id, circle);
        addRole(id, user, "admin");
        return ok(circle(circle, user));
    }

    /** A circle as this user sees it: counts, the user's role (-1 none, 0 member, 1 admin) and application state. */
    private JSONObject circle(JSONObject circle, JSONObject user) {
        long id = circle.getLongValue("id");
        JSONObject view = new JSONObject(new LinkedHashMap<>(circle));
        view.put("userCount", roles.values().stream().filter(r -> r.getLongValue("circleId") == id
                && ("member".equals(r.getString("state")) || "admin".equals(r.getString("state")))).count());
        view.put("shareCount", posts.values().stream().filter(p -> p.getLongValue("circleId") == id).count());
        int role = role(circle, user);
        view.put("userType", role);
        view.put("applyState", role == -1 && hasRole(id, user, "apply") ? 1 : 0);
        if (role == 1) {
            view.put("applyUserCount", roles.values().stream().filter(r -> r.getLongValue("circleId") == id
                    && "apply".equals(r.getString("state"))).count());
        }
        return view;
    }

    /** A circle in a list: as the user sees it, with its image and its latest post. */
    private JSONObject listed(JSONObject circle, JSONObject user) {
        JSONArray heads = circle.getJSONArray("headImageList");
        JSONObject latest = posts.values().stream().filter(p -> p.getLongValue("circleId") == circle.getLongValue("id"))
                .reduce((a, b) -> b).orElse(null);
        return circle(circle, user).fluentPut("path", "").fluentPut("headImage", heads.isEmpty() ? "" : heads.getString(0))
                .fluentPut("share", latest == null ? null : new JSONObject().fluentPut("id", latest.get("id"))
                        .fluentPut("content", latest.get("content")));
    }

    private Response circleShares(JSONObject req, JSONObject user) {
        JSONObject circle = circles.get(req.getLongValue("circleId"));
        if (circle == null) {
            return fail(404, "兴趣圈不存在");
        }
        if (!circle.getBooleanValue("open") && role(circle, user) == -1) {
            return fail(4, "兴趣圈已私密，未加入用户无法查看帖子");
        }
        return ok(page(posts.values(), p -> matches(p, req, "circleId"), req));
    }

    /** Joins an open circle at once, or files an application where joining needs the admin's approval. */
    private Response join(JSONObject req, JSONObject user) {
        JSONObject circle = circles.get(req.getLongValue("id"));
        if (circle == null) {
            return fail(404, "兴趣圈不存在");
        }
        if (role(circle, user) >= 0) {
            return fail(2, "你已加入该兴趣圈");
        }
        if (circle.getBooleanValue("userApply")) {
            if (!hasRole(circle.getLongValue("id"), user, "apply")) {
                addRole(circle.getLongValue("id"), user, "apply").put("reason", req.getString("reason"));
            }
            return ok(new JSONObject().fluentPut("applyState", 1));
        }
        addRole(circle.getLongValue("id"), user, "member");
        return ok(new JSONObject().fluentPut("applyState", 0));
    }

    private Response approve(JSONObject req, JSONObject user) {
        JSONObject apply = roles.get(req.getLongValue("applyId"));
        if (apply == null || !"apply".equals(apply.getString("state"))) {
            return fail(404, "申请不存在");
        }
        return admin(apply.getLongValue("circleId"), user, c -> {
            if (req.getBooleanValue("pass")) {
                apply.put("state", "member");
                apply.put("createTime", System.currentTimeMillis());
            } else {
                roles.remove(apply.getLongValue("id"));
            }
        });
    }

    private Response gag(JSONObject req, JSONObject user, boolean gag) {
        JSONObject role = roles.get(req.getLongValue("id"));
        if (role == null) {
            return fail(404, "用户不存在");
        }
        return admin(role.getLongValue("circleId"), user, c -> role.put("state", gag ? "gag" : "member"));
    }

    private Response circleImage(JSONObject req, JSONObject user, List<byte[]> files, String key) {
        if (files.isEmpty()) {
            return fail(1, "没有图片");
        }
        JSONArray names = JSON.parseArray(store(files));
        return admin(req.getLongValue("id"), user, c -> c.put(key, new JSONArray().fluentAdd(PHOTO_PATH + names.getString(0))));
    }

    private Response admin(long circleId, JSONObject user, java.util.function.Consumer<JSONObject> change) {
        JSONObject circle = circles.get(circleId);
        if (circle == null) {
            return fail(404, "兴趣圈不存在");
        }
        if (role(circle, user) != 1) {
            return fail(2, "只有管理员可以操作");
        }
        change.accept(circle);
        return ok(circle(circle, user));
    }

    private Response members(long circleId, String... states) {
        List<String> wanted = Arrays.asList(states);
        List<JSONObject> rows = roles.values().stream().filter(r -> r.getLongValue("circleId") == circleId
                && wanted.contains(r.getString("state"))).map(r -> {
                    JSONObject u = users.get(r.getLongValue("userId"));
                    return new JSONObject(new LinkedHashMap<>(u)).fluentPutAll(r);
                }).collect(Collectors.toList());
        return ok(new JSONObject().fluentPut("userCount", rows.size()).fluentPut("rows", rows));
    }

    private JSONObject addRole(long circleId, JSONObject user, String state) {
        long id = ids.getAndIncrement();
        JSONObject role = new JSONObject().fluentPut("id", id).fluentPut("circleId", circleId)
                .fluentPut("userId", user.getLongValue("userId")).fluentPut("state", state)
                .fluentPut("createTime", System.currentTimeMillis());
        roles.put(id, role);
        return role;
    }

    private boolean hasRole(long circleId, JSONObject user, String state) {
        return roles.values().stream().anyMatch(r -> r.getLongValue("circleId") == circleId
                && r.getLongValue("userId") == user.getLongValue("userId") && state.equals(r.getString("state")));
    }

    private boolean isGagged(long circleId, JSONObject user) {
        return hasRole(circleId, user, "gag");
    }

    private int role(JSONObject circle, JSONObject user) {
        long id = circle.getLongValue("id");
        return hasRole(id, user, "admin") ? 1 : hasRole(id, user, "member") || hasRole(id, user, "gag") ? 0 : -1;
    }

    private static JSONObject author(JSONObject item, JSONObject user) {
        return item.fluentPut("userId", user.get("userId")).fluentPut("name", user.get("name")).fluentPut("icon", user.get("icon"))
                .fluentPut("sex", user.get("sex")).fluentPut("schoolName", user.get("schoolName"))
                .fluentPut("time", String.valueOf(System.currentTimeMillis()));
    }

    /** Keeps the images and gives their names as a JSON array, or null for none. */
    private String store(List<byte[]> files) {
        if (files.isEmpty()) {
            return null;
        }
        JSONArray names = new JSONArray();
        for (byte[] file : files) {
            String name = ids.getAndIncrement() + ".jpg";
            photos.put(name, file);
            names.add(name);
        }
        return names.toJSONString();
    }

    private static boolean matches(JSONObject item, JSONObject req, String key) {
        return req.getLongValue(key) == 0 || item.getLongValue(key) == req.getLongValue(key);
    }

    private static int size(JSONObject req) {
        return req.getIntValue("pageSize") > 0 ? req.getIntValue("pageSize") : 10;
    }

    private static JSONObject page(java.util.Collection<JSONObject> all, Predicate<JSONObject> filter, JSONObject req) {
        return page(all, filter, req, item -> item);
    }

    /** Newest first; a page by currPage (from 1) or after lastId. */
    private static JSONObject page(java.util.Collection<JSONObject> all, Predicate<JSONObject> filter, JSONObject req,
            java.util.function.Function<JSONObject, JSONObject> view) {
        List<JSONObject> found = all.stream().filter(filter).sorted(Comparator.comparingLong((JSONObject i) -> -i.getLongValue("id")))
                .collect(Collectors.toList());
        long lastId = req.getLongValue("lastId");
        int from = lastId > 0 ? (int) found.stream().filter(i -> i.getLongValue("id") >= lastId).count()
                : (Math.max(req.getIntValue("currPage"), 1) - 1) * size(req);
        List<JSONObject> rows = found.subList(Math.min(from, found.size()), Math.min(from + size(req), found.size()))
                .stream().map(view).collect(Collectors.toList());
        return new JSONObject().fluentPut("rows", rows).fluentPut("totalCount", found.size());
    }

    private static Response ok(Object data) {
        return Response.json(new JSONObject().fluentPut("result_", true).fluentPut("code_", 0).fluentPut("message_", "成功")
                .fluentPut("data", data));
    }

    private static Response fail(int code, String message) {
        return Response.json(new JSONObject().fluentPut("result_", false).fluentPut("code_", code).fluentPut("message_", message));
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
