package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the campus server (the app's service under /campus/), which can't be had here: the app's
 * settings and version, the RSA key exchange and the AES-encrypted token login, SMS and voice codes, login by
 * password or code, registration at a school, token validation. Users, codes and sessions live in memory.
 * Answers are the envelope {result_, code_, message_, data} that the app reads.
 */
public final class CampusBackend implements Backend {

    /** The server's private key; the app holds its public key. */
    private static final String PRIVATE_KEY = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgEAAoGBAI77LT7kdgC7LqBbSH/Pydd4jZctM5roTdiHTHdNQtKZokaTSjGEsAZ6X9GLoNzZQk5uxDQnBUN4+jAoWcfifMd6qm7WIl5DsFKfUyBBJ7XHvIbuVUQcqSa3IXQBtXOYPSrmBNqRUudSzpMFf3ivHWKCZ1D5qmQDaOu2SYf0l9AlAgMBAAECgYAQDSf/L4Fag6kFsjm+tNe2q39PFsam//1SmZ3T/DB27sMbo91obGT2f+EnPRhKCCSReY3n7O7XrEp/WDL8EEkW+4MErBsrEi1zDys6+tUZYh5AWasTSniowhWsFpjTQ3QCzhQvxVhfi56nwaokM3ny4oPv+BnT7zLG4+xg4Agp4QJBALXAqp1IbAD+EvqYppo9tEmNSJs8RCrnxaeDVwxe/JoFb2N1ucDTk+KzZM17t5MwSFfHqi6tPSg/Ysx9ox8DSPMCQQDJY947o/kIl+Z/846wd+qaCI7d4Yap/HcMhHmBFwbB1qUTV5+Z7vbiBMtL5du6qCAil5XboMfmJ+5f/IhzSEiHAkApwpTxAnzeVYJi1cQh2F+eLroqANTgztQZQxIzI3gCo5EOVzRQ28w04Gce13g8d3GHybaOdvuATeATgCKEs6qFAkBBg8OgE0/Ig+HwbgNVVS10vqP7eoqccg0ofVAptpv0IyfAixjYsuyNypF4N2ar6lXJ6xZNRJjDPupFP5oEJtexAkEArXATcYMMpUglnA4BjKnbUfUBYEH/naNI25hPPWAyxePIy4s4OWrhByBzSrYQc/AYx/u5BMZDprVlFH3d/AlU3g==";
    static final String LOGIN_KEY_SALT = "LOGIN_KEY_SALT";
    /** The newest version of the app. */
    static final int LATEST_VERSION = 10440101;

    /** A user of the campus app. */
    static final class User {
        long id;
        String mobile;
        String password;
        String nickname;
        String token;
        long schoolId;
        String sex;
        boolean nicknameChecked;
        int score;
        /** The days (epoch day) the user signed in on. */
        final java.util.Set<Long> signDays = new java.util.TreeSet<>();
        String avatar;
        /** The old number's code was given: the account may change its number. */
        boolean mobileChecked;
    }

    /** The users by phone; a user without one by his school account (kept after he binds a phone). */
    private final Map<String, User> usersByMobile = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> tickets = new ConcurrentHashMap<>();
    private final Map<String, String> sessionKeys = new ConcurrentHashMap<>();
    private final Map<Long, String> schools = new ConcurrentHashMap<>();
    /**
     * Each school's own settings, sent with its users' data: its student circle (stuCircleShow), how a user
     * proves he is its student (perfertType: 0 not at all, 1 by his student number, 2 by his card), the
     * virtual card, the wallet and the NFC subsidy claim. Its card service is the card back end's.
     */
    private final Map<Long, JSONObject> schoolSettings = new ConcurrentHashMap<>();
    /** The card system of each school that has one, sent with its users' data. */
    private final Map<Long, String> cardVersions = new ConcurrentHashMap<>();
    private final Map<Long, byte[]> avatars = new ConcurrentHashMap<>();
    private final java.util.List<JSONObject> suggestions = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The school's CAS server (a fixed IP in the app), which signs users in with their campus password. */
    static final String CAS_HOST = "203.0.113.10";
    /** CAS service tickets, each for one user, used once. */
    private final Map<String, User> casTickets = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private static CampusBackend last;

    public CampusBackend() {
        schools.put(1L, "郑州大学");
        schools.put(2L, "河南大学");
        schools.put(3L, "河南工业大学");
        schoolSettings.put(1L, school(true, 2, false, true, true));
        schoolSettings.put(2L, school(false, 1, false, false, false));
        schoolSettings.put(3L, school(true, 0, true, true, false));
        cardVersions.put(3L, "SUPWISDOM");
        last = this;
    }

    /** The code last sent to a phone: what the user reads from the SMS. */
    public static String codeSentTo(String mobile) {
        return last.codes.get(mobile);
    }

    /** A test's user who registered at the first school before (password: the phone's last six digits); its token. */
    public static String addUser(String mobile) {
        return addUser(mobile, mobile);
    }

    /**
     * A test's user of the first school known by his login name (his phone, or his school account where he has no
     * phone, a null mobile; password: the name's last six characters); its token.
     */
    public static String addUser(String name, String mobile) {
        User user = new User();
        user.id = last.usersByMobile.size() + 1;
        user.mobile = mobile;
        user.password = name.substring(name.length() - 6);
        user.nickname = "同学" + name.substring(name.length() - 4);
        user.schoolId = 1;
        last.usersByMobile.put(name, user);
        return last.loggedInToken(user);
    }

    private String loggedInToken(User user) {
        user.token = UUID.randomUUID().toString();
        return user.token;
    }

    @Override
    public String[] hosts() {
        return new String[] {"server.vendor.example", CAS_HOST};
    }

    @Override
    public Response handle(Request request) throws Exception {
        if (CAS_HOST.equals(request.host)) {
            return "/cas/login".equals(request.path) ? casLogin(request) : null;
        }
        String path = request.path.startsWith("/campus/") ? request.path.substring("/campus/".length()) : request.path;
        if (path.startsWith("h5/") && path.endsWith(".html")) {
            return page(request, path.substring(3, path.length() - 5));
        }
        if (path.startsWith("img/") && path.endsWith(".png")) {
            return new Response(200, "image/png", png());
        }
        switch (path) {
            case "cam_iface40/getConfig.action":
                return ok(new JSONObject().fluentPut("available", false).fluentPut("voiceShow", true).fluentPut("loginMode", 3));
            case "cam_iface40/checkVersion.action":
                return checkVersion(request.json());
            case "cam_iface40/exchangeSecretkey.action":
                return exchangeKey(request.bodyText());
            case "cam_iface40/login.action":
                return request.bodyText().trim().startsWith("{") ? loginByPassword(request.json()) : tokenLogin(request.bodyText());
            case "cam_iface40/sendCaptchaFromLogin.action":
            case "cam_iface40/sendCaptchaFromLoginToVoice.action":
            case "cam_iface40/sendCaptchaFromPassword.action":
            case "cam_iface40/sendCaptchaFromPasswordToVoice.action":
                return sendCode(request.json());
            case "cam_iface40/registerUsersByTelAndLoginNew.action":
                return loginByCode(request.json());
            case "service_iface40/servicenew.action":
                return service(request.json());
            case "cam_iface40/choiceForYou.action":
                return choiceList(request.json());
            case "img/splash1.png":
                return new Response(200, "image/png", png());
            case "cam_iface40/getRiseSchoolList.action":
                return schoolList();
            case "zzu/loginByCas.action":
                return loginByCasTicket(request.json());
            case "cam_iface40/loginByDongBeiLinDa.action":
                return loginByUnifiedAuth(request.json());
            case "camp_iface/validateToken.action":
                return validateToken(request.json());
            case "cam_iface40/share.action":
                return share(request.json());
            default:
                return account(path, request);
        }
    }

    private static Response ok(Object data) {
        return Response.json(new JSONObject().fluentPut("result_", true).fluentPut("code_", 0).fluentPut("message_", "")
                .fluentPut("data", data));
    }

    private static Response fail(int code, String message) {
        return Response.json(new JSONObject().fluentPut("result_", false).fluentPut("code_", code).fluentPut("message_", message));
    }

    /** The general service: the request's "service" names the operation. */
    private Response service(JSONObject request) {
        if ("getSplashScreenPhoto".equals(request.getString("service"))) {
            User user = byId(request.getLongValue("userid"));
            java.util.List<JSONObject> rows = new java.util.ArrayList<>(user == null ? java.util.Collections.emptyList()
                    : splashRows.getOrDefault(user.schoolId, java.util.Collections.emptyList()));
            rows.addAll(splashRows.get(0L));
            return ok(new JSONObject().fluentPut("rows", rows).toJSONString());
        }
        return mainService(request);
    }

    /** The splash photo: a plain blue picture. */
    private static byte[] png() throws Exception {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(90, 160, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(0x1e88e5));
        g.fillRect(0, 0, 90, 160);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private Response schoolList() {
        java.util.List<JSONObject> list = new java.util.ArrayList<>();
        new java.util.TreeMap<>(schools).forEach((id, name) -> list.add(new JSONObject().fluentPut("id", id).fluentPut("name", name)));
        return ok(list);
    }

    private Response checkVersion(JSONObject request) {
        if (request.getIntValue("versionCode") >= LATEST_VERSION) {
            return ok(null);
        }
        return ok(new JSONObject().fluentPut("versionCode", LATEST_VERSION).fluentPut("versionName", "2.1.5")
                .fluentPut("downloadUrl", "https://server.vendor.example/down").fluentPut("description", "新版本"));
    }

    private Response sendCode(JSONObject request) {
        String mobile = request.getString("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return fail(0, "手机号不正确");
        }
        codes.put(mobile, String.format("%06d", random.nextInt(1000000)));
        return ok(null);
    }

    private Response loginByPassword(JSONObject request) {
        User user = usersByMobile.get(request.getString("userName"));
        if (user == null) {
            return fail(4, "该手机号还没注册");
        }
        if (user.password == null || !user.password.equals(request.getString("password"))) {
            return fail(5, "用户名或密码错误");
        }
        return loggedIn(user);
    }

    /**
     * Code login; a new phone gets "3" and a ticket, then registers with the ticket and a school. A new user's
     * default password is the phone's last six digits, until the user changes it.
     */
    private Response loginByCode(JSONObject request) {
        String mobile = request.getString("mobile");
        String ticket = request.getString("extraData");
        if (ticket != null && !ticket.isEmpty()) {
            if (!ticket.equals(tickets.get(mobile))) {
                return fail(0, "注册已过期，请重新获取验证码");
            }
            String school = schools.get(request.getLongValue("schoolId"));
            if (school == null) {
                return fail(0, "请选择学校");
            }
            tickets.remove(mobile);
            User user = new User();
            user.id = usersByMobile.size() + 1;
            user.mobile = mobile;
            user.password = mobile.substring(5);
            user.nickname = "同学" + mobile.substring(7);
            user.schoolId = request.getLongValue("schoolId");
            usersByMobile.put(mobile, user);
            return loggedIn(user);
        }
        String code = codes.get(mobile);
        if (code == null || !code.equals(request.getString("captcha"))) {
            return Response.json(new JSONObject().fluentPut("result_", false).fluentPut("code_", 6)
                    .fluentPut("message_", "手机号或验证码不正确").fluentPut("reason", code == null ? 1 : 2));
        }
        codes.remove(mobile);
        User user = usersByMobile.get(mobile);
        if (user == null) {
            String newTicket = UUID.randomUUID().toString();
            tickets.put(mobile, newTicket);
            return Response.json(new JSONObject().fluentPut("result_", false).fluentPut("code_", 3)
                    .fluentPut("message_", "请选择学校").fluentPut("extraData", newTicket));
        }
        return loggedIn(user);
    }

    private Response loggedIn(User user) {
        user.token = UUID.randomUUID().toString();
        return ok(userJson(user));
    }

    private static JSONObject school(boolean stuCircle, int perfertType, boolean virtualCard, boolean wallet, boolean nfc) {
        return new JSONObject().fluentPut("stuCircleShow", stuCircle).fluentPut("perfertType", perfertType)
                .fluentPut("virtualCard", virtualCard).fluentPut("supportWallet", wallet).fluentPut("nfc", nfc);
    }

    /** The pages the user's data names, each served as a plain page (see {@link #page}). */
    static final String PAGES = "https://server.vendor.example/campus/h5/";

    /** The user as the login (and each answer that gives the user) sends him: his school's settings and his bindings. */
    static JSONObject userAnswer(long id) {
        User user = last.byId(id);
        return user == null ? null : last.userJson(user);
    }

    private JSONObject userJson(User user) {
        JSONObject school = schoolSettings.get(user.schoolId);
        return new JSONObject().fluentPutAll(school).fluentPut("id", user.id).fluentPut("customId", user.schoolId).fluentPut("mobile", user.mobile)
                .fluentPut("name", user.nickname).fluentPut("nickname", user.nickname).fluentPut("token", user.token)
                .fluentPut("customName_", schools.get(user.schoolId))
                .fluentPut("checkNickname", user.nicknameChecked).fluentPut("score", user.score)
                .fluentPut("bindMobile", user.mobile != null).fluentPut("sex", user.sex).fluentPut("customPicPath", user.avatar)
                .fluentPut("eCardVersion", cardVersions.containsKey(user.schoolId)
                        ? new JSONObject().fluentPut("code", cardVersions.get(user.schoolId)).toJSONString() : null)
                .fluentPut("walletUrl", school.getBooleanValue("supportWallet") ? PAGES + "wallet.html?user=" + user.id : null)
                .fluentPut("scoreTaskUrl", PAGES + "score.html?user=" + user.id)
                .fluentPut("recommendFriendsURL", PAGES + "invite.html?user=" + user.id)
                .fluentPut("customAvatar", user.avatar != null).fluentPut("soundNotice", true)
                .fluentPutAll(EcardBackend.userFields(user.id, user.schoolId));
    }

    /** A page the user's data names: its title, and the user's name and points where it is his. */
    private Response page(Request request, String name) {
        String[][] titles = {{"wallet", "完美钱包"}, {"score", "我的粮票"}, {"invite", "推荐给好友"}, {"ecard", "校园卡"},
                {"cards", "我的校园卡"}, {"machines", "领款机地址"}};
        String title = null;
        for (String[] each : titles) {
            title = each[0].equals(name) ? each[1] : title;
        }
        if (title == null) {
            return Response.status(404, "no page");
        }
        User user = request.param("user") == null ? null : byId(Long.parseLong(request.param("user")));
        String body = "<h1>" + title + "</h1>" + (user == null ? "" : "<p>" + user.nickname + " · 粮票 " + user.score + "</p>");
        return new Response(200, "text/html;charset=UTF-8", ("<html><head><title>" + title + "</title></head><body>" + body
                + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** A test sets the card system of a school (its code, as SUPWISDOM); null leaves the school without one. */
    public static void setCardVersion(long schoolId, String code) {
        if (code == null) {
            last.cardVersions.remove(schoolId);
        } else {
            last.cardVersions.put(schoolId, code);
        }
    }

    private User byToken(String token) {
        for (User user : usersByMobile.values()) {
            if (token != null && token.equals(user.token)) {
                return user;
            }
        }
        return null;
    }

    /**
     * The CAS login page: a GET shows the form; a POST with a user's phone (or school account) and password sends the
     * browser on to the service with a new ticket, a wrong one shows the form with the error.
     */
    private Response casLogin(Request request) {
        String service = request.param("service");
        String error = "";
        if ("POST".equals(request.method)) {
            User user = usersByMobile.get(String.valueOf(request.param("username")));
            if (user != null && user.password != null && user.password.equals(request.param("password"))) {
                String ticket = "ST-" + UUID.randomUUID();
                casTickets.put(ticket, user);
                String target = service + (service.contains("?") ? "&" : "?") + "ticket=" + ticket;
                return new Response(200, "text/html;charset=UTF-8", ("<html><head><meta http-equiv=\"refresh\" content=\"0;url="
                        + target + "\"></head></html>").getBytes(StandardCharsets.UTF_8));
            }
            error = "<p>用户名或密码错误</p>";
        }
        return new Response(200, "text/html;charset=UTF-8", ("<html><body>" + error + "<form method=\"post\">"
                + "<input name=\"username\"><input name=\"password\" type=\"password\"><input type=\"submit\" value=\"登录\">"
                + "</form></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** The campus server checks a CAS ticket (once) and logs its user in. */
    private Response loginByCasTicket(JSONObject request) {
        User user = casTickets.remove(String.valueOf(request.getString("ticket")));
        return user == null ? fail(0, "认证已失效，请重新登录") : loggedIn(user);
    }

    /** The school portal's unified authentication: the portal's user token gives a new token and the user. */
    private Response loginByUnifiedAuth(JSONObject request) {
        User user = byToken(request.getString("token"));
        if (user == null) {
            return fail(0, "统一认证失败，请从掌上门户重新登录");
        }
        user.token = UUID.randomUUID().toString();
        return ok(new JSONObject().fluentPut("token", user.token).fluentPut("userInfo", userJson(user)));
    }

    private Response validateToken(JSONObject request) {
        User user = byToken(request.getString("token"));
        return user == null ? fail(0, "登录已失效，请重新登录") : ok(userJson(user));
    }

    /** The app's public key arrives encrypted with the server's; the session and its AES key go back in the app's. */
    private Response exchangeKey(String body) throws Exception {
        Key serverKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
        JSONObject request = JSON.parseObject(new String(rsa(Cipher.DECRYPT_MODE, serverKey, Base64.getDecoder().decode(body.trim()), 128), StandardCharsets.UTF_8));
        Key appKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(request.getString("key"))));
        byte[] aes = new byte[16];
        random.nextBytes(aes);
        String session = UUID.randomUUID().toString();
        String key = Base64.getEncoder().encodeToString(aes);
        sessionKeys.put(session, key);
        String answer = new JSONObject().fluentPut("result_", true).fluentPut("message_", "")
                .fluentPut("data", new JSONObject().fluentPut("session", session).fluentPut("key", key)).toJSONString();
        return Response.text(Base64.getEncoder().encodeToString(rsa(Cipher.ENCRYPT_MODE, appKey, answer.getBytes(StandardCharsets.UTF_8), 117)));
    }

    /** "session:text": the token login, AES-encrypted with the session's key, and its answer likewise. */
    private Response tokenLogin(String body) throws Exception {
        int colon = body.indexOf(':');
        String key = colon < 0 ? null : sessionKeys.get(body.substring(0, colon));
        if (key == null) {
            return Response.status(401, "unknown session");
        }
        SecretKeySpec spec = new SecretKeySpec(Base64.getDecoder().decode(key), "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, spec);
        JSONObject request = JSON.parseObject(new String(cipher.doFinal(Base64.getDecoder().decode(body.substring(colon + 1).trim())), StandardCharsets.UTF_8));
        String answer;
        User user = byToken(request.getString("token"));
        if (!md5(request.getString("time") + LOGIN_KEY_SALT).equals(request.getString("key"))) {
            answer = new JSONObject().fluentPut("result_", false).fluentPut("message_", "非法请求").toJSONString();
        } else if (user == null) {
            answer = new JSONObject().fluentPut("result_", false).fluentPut("message_", "登录已失效，请重新登录").toJSONString();
        } else {
            answer = new JSONObject().fluentPut("result_", true).fluentPut("message_", "").fluentPut("data", userJson(user)).toJSONString();
        }
        cipher.init(Cipher.ENCRYPT_MODE, spec);
        return Response.text(Base64.getEncoder().encodeToString(cipher.doFinal(answer.getBytes(StandardCharsets.UTF_8))));
    }

    private static byte[] rsa(int mode, Key key, byte[] data, int block) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i += block) {
            out.write(cipher.doFinal(data, i, Math.min(block, data.length - i)));
        }
        return out.toByteArray();
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    // The main screen's services: home data, the choice list, the "me" page, sign-in, nickname.

    private User byId(long id) {
        for (User user : usersByMobile.values()) {
            if (user.id == id) {
                return user;
            }
        }
        return null;
    }

    /** The IM server's groups the user is in, each named as its creator sees it: its other members' nicknames. */
    private java.util.List<JSONObject> chatGroups(User user) {
        java.util.List<JSONObject> groups = new java.util.ArrayList<>();
        ImServer.groupsOf(user.id).forEach((id, members) -> {
            java.util.StringJoiner name = new java.util.StringJoiner("、");
            for (long member : new java.util.TreeSet<>(members)) {
                User other = member == user.id ? null : byId(member);
                if (other != null) {
                    name.add(other.nickname);
                }
            }
            groups.add(new JSONObject().fluentPut("id", String.valueOf(id)).fluentPut("name", name.toString()));
        });
        return groups;
    }

    private Response mainService(JSONObject request) {
        User user = byId(request.getLongValue("userid"));
        JSONObject data = request.getJSONObject("data");
        switch (String.valueOf(request.getString("service"))) {
            case "index":
                return user == null ? fail(1, "请先登录") : ok(indexData(user).fluentPutAll(bannerAdSlots(user.schoolId)));
            case "getXunFeiCeLve":
                return ok(new JSONObject().fluentPut("xunfei", false));
            case "perfectUserInfo":
                if (user == null || data == null || data.getString("nickname") == null || data.getString("nickname").trim().isEmpty()) {
                    return fail(1, "昵称不能为空");
                }
                user.nickname = data.getString("nickname").trim();
                user.sex = data.getString("gender");
                user.nicknameChecked = true;
                return ok(userJson(user));
            case "my002":
                return user == null ? fail(1, "请先登录") : ok(new JSONObject().fluentPut("bbsCount", 0).fluentPut("likeCount", 0)
                        .fluentPut("score", user.score).fluentPut("shape", "Lv" + (1 + user.score / 100))
                        .fluentPut("signed", user.signDays.contains(java.time.LocalDate.now().toEpochDay())));
            case "getChatGroups":
                return user == null ? fail(1, "请先登录") : ok(chatGroups(user));
            case "signIn": {
                if (user == null) {
                    return fail(1, "请先登录");
                }
                long today = java.time.LocalDate.now().toEpochDay();
                if (!user.signDays.add(today)) {
                    return fail(2, "今天已经签到过了");
                }
                int days = 0;
                while (user.signDays.contains(today - days)) {
                    days++;
                }
                int earned = Math.min(days, 7);
                user.score += earned;
                return ok(new JSONObject().fluentPut("score", String.valueOf(earned)).fluentPut("days", days));
            }
            default:
                return null;
        }
    }

    /** The school's home: its sub-apps (the grid shows 7 and "all"; the interest circles a native screen), its own banners and the school. */
    private JSONObject indexData(User user) {
        String base = "https://server.vendor.example/campus/";
        java.util.List<JSONObject> apps = new java.util.ArrayList<>();
        String[][] table = {{"校园卡", "campus://app.example?page=virtualEcard", "1", "校园服务"},
                {"补助领取", "campus://app.example?page=fzinfolk", "1", "校园服务"},
                {"课程表", base + "app/course.html", "1", "学习"}, {"成绩", base + "app/score.html", "1", "学习"},
                {"兴趣圈", "com.belvaza.interest.activity.InterestListActivity", "3", "资讯"},
                {"图书馆", base + "app/library.html", "2", "学习"}, {"校园新闻", base + "app/news.html", "3", "资讯"},
                {"通知", base + "app/notice.html", "3", "资讯"}, {"失物招领", base + "app/lost.html", "3", "资讯"},
                {"京东", "campus://app.example?page=jdkpl&data={\"url\":\"https://m.jd.example/\"}", "4", "生活"}};
        for (int i = 0; i < table.length; i++) {
            apps.add(new JSONObject().fluentPut("id", String.valueOf(i + 1)).fluentPut("name", table[i][0])
                    .fluentPut(table[i][1].startsWith("com.") ? "fullClassName" : "path", table[i][1]) // a native screen by its class
                    .fluentPut("icon", base + "img/app" + (i + 1) + ".png").fluentPut("type", "0")
                    .fluentPut("index", String.valueOf(i)).fluentPut("classifyId", Long.parseLong(table[i][2]))
                    .fluentPut("classifyName", table[i][3]).fluentPut("classifyOrder", Long.parseLong(table[i][2])));
        }
        long now = System.currentTimeMillis();
        java.util.List<JSONObject> banners = new java.util.ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            banners.add(new JSONObject().fluentPut("id", i).fluentPut("name", "校园活动" + i).fluentPut("index", String.valueOf(i))
                    .fluentPut("imageUrl", base + "img/banner" + i + ".png").fluentPut("url", base + "banner" + i + ".html")
                    .fluentPut("startStamp", String.valueOf(now - 86400000L)).fluentPut("endStamp", String.valueOf(now + 86400000L)));
        }
        return new JSONObject().fluentPut("id", user.schoolId).fluentPut("subApps", apps)
                .fluentPut("schoolInfo", new JSONObject().fluentPut("id", user.schoolId).fluentPut("name", schools.get(user.schoolId))
                        .fluentPut("icon", base + "img/school" + user.schoolId + ".png"))
                .fluentPut("newBannerResult", new JSONObject().fluentPut("bannerInfo", banners).toJSONString());
    }

    // The school's banner ad slots and the splash rows.

    /** A school's banner ad slots: its id, the ad source's list in the home data, the slot's id and its place among the banners. */
    private final Object[][] adSlots = {{1L, "adHubBannerInfo", 11L, "3"}};
    /** The splash rows the server schedules: a school's own for its users, and every device's (school 0: the AdHub splash ad, type 4). */
    private final Map<Long, java.util.List<JSONObject>> splashRows = new ConcurrentHashMap<>(Map.of(
            0L, java.util.List.of(splashRow(2, 4, null)),
            1L, java.util.List.of(splashRow(1, 0, "https://server.vendor.example/campus/img/splash1.png"))));
    /** The share reports the app sent: each report with its time. */
    private final java.util.List<JSONObject> shares = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** A splash row shown from a day before the server started to a year after. */
    private static JSONObject splashRow(long id, int type, String image) {
        long now = System.currentTimeMillis();
        return new JSONObject().fluentPut("id", id).fluentPut("type", type).fluentPut("image", image)
                .fluentPut("toUrl", image == null ? null : "https://server.vendor.example/campus/news.html")
                .fluentPut("startStamp", now - 86400000L).fluentPut("endStamp", now + 365 * 86400000L);
    }

    /** The school's banner ad slots, each in its source's list, open from a day ago to a day from now. */
    private JSONObject bannerAdSlots(long schoolId) {
        JSONObject lists = new JSONObject();
        long now = System.currentTimeMillis();
        for (Object[] slot : adSlots) {
            if (slot[0].equals(schoolId)) {
                JSONObject banner = new JSONObject().fluentPut("id", slot[2]).fluentPut("name", "广告").fluentPut("index", slot[3])
                        .fluentPut("startStamp", String.valueOf(now - 86400000L)).fluentPut("endStamp", String.valueOf(now + 86400000L));
                ((com.alibaba.fastjson.JSONArray) lists.computeIfAbsent((String) slot[1], k -> new com.alibaba.fastjson.JSONArray())).add(banner);
            }
        }
        return lists;
    }

    /** A share the app reports ({type}); it earns no points, so the app shows "分享成功". */
    private Response share(JSONObject request) {
        shares.add(request.fluentPut("time", System.currentTimeMillis()));
        return ok(new JSONObject().fluentPut("score", ""));
    }

    /** The share reports received, oldest first. */
    public static java.util.List<JSONObject> shares() {
        return last.shares;
    }

    /** The articles chosen for the user, newest first, a page (curPage from 1) of five. */
    private Response choiceList(JSONObject request) {
        int page = Math.max(request.getIntValue("curPage"), 1);
        int total = 12;
        java.util.List<JSONObject> rows = new java.util.ArrayList<>();
        for (int i = (page - 1) * 5; i < Math.min(page * 5, total); i++) {
            rows.add(new JSONObject().fluentPut("recommendId", String.valueOf(total - i)).fluentPut("name", "为你优选文章 " + (total - i))
                    .fluentPut("url", "https://server.vendor.example/campus/choice/" + (total - i) + ".html")
                    .fluentPut("timeStamp", 1765670400000L - i * 86400000L));
        }
        return ok(new JSONObject().fluentPut("rows", rows).fluentPut("total", total));
    }

    /**
     * The user's own account, named by the request's token: password change (by the old password or by the
     * code sent to the phone), the number change (a code to the old number, then one to the new), binding a
     * number, nickname and sex, the avatar and feedback.
     */
    private static final java.util.Set<String> ACCOUNT_ACTIONS = new java.util.HashSet<>(Arrays.asList(
            "updatePassword", "updateDefaultPwd", "sendChangeMobileOld", "sendChangeMobileOldToVoice", "checkChangeMobileOld",
            "sendChangeMobileNew", "sendChangeMobileNewToVoice", "sendBindMobile", "changeMobile", "bindMobile",
            "updateUserInfo", "addSuggestion", "upHeadImg").stream().map(a -> "cam_iface40/" + a + ".action")
            .collect(java.util.stream.Collectors.toSet()));

    private Response account(String path, Request request) {
        if (path.startsWith("avatar/")) {
            byte[] image = avatars.get(Long.parseLong(path.substring(7, path.indexOf('.'))));
            return image == null ? Response.status(404, "no avatar") : new Response(200, "image/jpeg", image);
        }
        if (!ACCOUNT_ACTIONS.contains(path)) {
            return null;
        }
        boolean upload = path.equals("cam_iface40/upHeadImg.action");
        JSONObject json = upload ? new JSONObject() : request.json();
        byte[] photo = upload ? multipart(request, json) : null;
        User user = byToken(json.getString("token"));
        if (user == null) {
            return fail(0, "登录已失效，请重新登录");
        }
        String mobile = json.getString("mobile");
        switch (path) {
            case "cam_iface40/updatePassword.action":
                if (!String.valueOf(json.getString("oldPwd")).equals(user.password)) {
                    return fail(0, "原密码错误");
                }
                return setPassword(user, json.getString("newPwd"));
            case "cam_iface40/updateDefaultPwd.action":
                return codeGiven(user.mobile, json) ? setPassword(user, json.getString("newpwd")) : fail(0, "验证码错误");
            case "cam_iface40/sendChangeMobileOld.action":
            case "cam_iface40/sendChangeMobileOldToVoice.action":
                return user.mobile != null && user.mobile.equals(mobile) ? sendCode(json) : fail(0, "不是您绑定的手机号");
            case "cam_iface40/checkChangeMobileOld.action":
                user.mobileChecked = codeGiven(user.mobile, json);
                return user.mobileChecked ? ok(null) : fail(0, "验证码错误");
            case "cam_iface40/sendChangeMobileNew.action":
            case "cam_iface40/sendChangeMobileNewToVoice.action":
            case "cam_iface40/sendBindMobile.action":
                return usersByMobile.containsKey(String.valueOf(mobile)) ? fail(0, "该手机号已被注册") : sendCode(json);
            case "cam_iface40/changeMobile.action":
                if (!user.mobileChecked) {
                    return fail(0, "请先验证原手机号");
                }
                // falls through: the new number is bound as a first one is
            case "cam_iface40/bindMobile.action":
                if (!codeGiven(mobile, json)) {
                    return fail(0, "验证码错误");
                }
                if (user.mobile != null) {
                    usersByMobile.remove(user.mobile);
                }
                user.mobile = mobile;
                user.mobileChecked = false;
                usersByMobile.put(mobile, user);
                return ok(null);
            case "cam_iface40/updateUserInfo.action":
                String nickname = json.getString("nickname");
                String sex = json.getString("sex");
                if ((nickname != null && (nickname.isEmpty() || nickname.length() > 10)) || (sex != null && !sex.matches("[男女]"))) {
                    return fail(0, "资料不正确");
                }
                user.nickname = nickname != null ? nickname : user.nickname;
                user.sex = sex != null ? sex : user.sex;
                return Response.json(new JSONObject().fluentPut("result_", true).fluentPut("code_", 0).fluentPut("message_", "修改成功"));
            case "cam_iface40/addSuggestion.action":
                if (json.getString("content") == null || json.getString("content").trim().isEmpty()) {
                    return fail(0, "请输入您的意见");
                }
                suggestions.add(json.fluentPut("userId", user.id));
                return ok(null);
            case "cam_iface40/upHeadImg.action":
                if (photo == null || photo.length == 0) {
                    return fail(0, "请选择图片");
                }
                avatars.put(user.id, photo);
                user.avatar = "https://server.vendor.example/campus/avatar/" + user.id + ".jpg?v=" + Arrays.hashCode(photo);
                return ok(user.avatar);
            default:
                return null;
        }
    }

    /** The sex the campus server holds for a user ("" where he set none), as the BBS server reads it; null for no such user. */
    static String sexOf(long id) {
        User user = last.byId(id);
        return user == null ? null : user.sex == null ? "" : user.sex;
    }

    /** The feedback users have sent, each with its user's id. */
    public static java.util.List<JSONObject> suggestions() {
        return last.suggestions;
    }

    private boolean codeGiven(String mobile, JSONObject json) {
        String code = mobile == null ? null : codes.get(mobile);
        if (code == null || !code.equals(json.getString("authcode"))) {
            return false;
        }
        codes.remove(mobile);
        return true;
    }

    private static Response setPassword(User user, String password) {
        if (password == null || password.length() < 6 || password.length() > 12) {
            return fail(0, "密码长度不能小于6或大于12！");
        }
        user.password = password;
        return ok(null);
    }

    /** A multipart form's text fields go into the JSON; its file's bytes are returned. */
    private static byte[] multipart(Request request, JSONObject fields) {
        String type = String.valueOf(request.header("content-type"));
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String body = new String(request.body, StandardCharsets.ISO_8859_1);
        byte[] file = null;
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (split < 0 || !name.find()) {
                continue;
            }
            String value = part.substring(split + 4, part.length() - 2);
            if (part.substring(0, split).contains("filename=")) {
                file = value.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                fields.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return file;
    }
}
