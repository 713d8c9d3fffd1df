package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

/**
 * Stand-in for the card back ends, which can't be had: the TSM (card keys, HCE support, the card
 * user record, and the BelvaZa and Supwisdom commands it forwards), the Supwisdom payment server a
 * scanned code names, the pay-result push and UnionPay. A virtual card stands for a card of the
 * school's card system ({@link EcardBackend}), whose password is its pay password and whose main purse
 * pays a till; activations (suspended or not, the password-free limit), activation codes and orders
 * live in memory; {@link #activationCode} and {@link #newOrder} are what the card office and a till would hand out.
 */
public final class CardBackend implements Backend {

    static final String TSM = "vmcard.campus.example";
    static final String SUPWISDOM = "pay.supwisdom.example";
    static final String PUSH = "vcmessage.campus.example";
    static final String UNIONPAY = "ecardpay.campuscard.example";
    static final String H5 = "vmcard.campuscard.example";

    private static final SecureRandom RANDOM = new SecureRandom();
    /** Activation codes handed out, by login name (student or staff number). */
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    /** Orders a till opened, by order id: amount (cents) and shop. */
    private static final Map<String, JSONObject> ORDERS = new ConcurrentHashMap<>();
    /** Supwisdom activations by gid: school, login name, client public key, status (1 active, 0 suspended), pay-password flag and limit. */
    private static final Map<String, JSONObject> GIDS = new ConcurrentHashMap<>();
    /** BelvaZa virtual cards by their holder's customer id: status, card serial, asn, the virtual-card user's status. */
    private static final Map<String, JSONObject> CARDS = new ConcurrentHashMap<>();
    /** Last payment message by subscriber (school code + account). */
    private static final Map<String, JSONObject> PUSHES = new ConcurrentHashMap<>();
    /** Fault reports (TSM01099) of the cards, as the TSM keeps them. */
    private static final java.util.List<String> LOGS = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Virtual-card subscribers (school code + student number) whose shown code a till has taken. */
    private static final java.util.Set<String> CHARGED = ConcurrentHashMap.newKeySet();
    /** Payments above this need the pay password. */
    static final int PASSWORD_FREE_LIMIT = 5000;

    private static final KeyPair SERVER_KEYS = keyPair();

    /** The virtual card's menu as its H5 server lists it. */
    private static final String MENUS = "{\"data\":[{\"name\":\"我的银行卡\",\"type\":\"0\",\"url\":\"https://" + "vmcard.campuscard.example"
            + "/vitualcardh5/h5/bankcards.html\"},{\"name\":\"使用帮助\",\"type\":\"1\"},{\"name\":\"返回首页\",\"type\":\"2\"},"
            + "{\"name\":\"暂停使用\",\"type\":\"3\"}]}";

    /** The 6-digit code the card office gives the user to activate HCE. */
    public static String activationCode(String loginName) {
        String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
        CODES.put(loginName, code);
        return code;
    }

    /** Opens an order at a till and gives the QR text it shows. */
    public static String newOrder(int amountCents, String shop) {
        String id = "R" + System.nanoTime();
        JSONObject order = new JSONObject();
        order.put("amount", amountCents);
        order.put("shop", shop);
        ORDERS.put(id, order);
        return ".s:w010_https://" + SUPWISDOM + "/epay/services/hce/qrscan?refno=" + id;
    }

    /** Whether the order was paid. */
    public static boolean paid(String qrText) {
        JSONObject order = ORDERS.get(qrText.substring(qrText.indexOf("refno=") + 6));
        return order != null && order.getBooleanValue("paid");
    }

    /** A till took the code the virtual card shows: its push then answers 101 once. */
    public static void charge(String subscriber) {
        CHARGED.add(subscriber);
    }

    @Override
    public String[] hosts() {
        return new String[] {TSM, SUPWISDOM, PUSH, UNIONPAY, H5};
    }

    @Override
    public Response handle(Request request) throws Exception {
        switch (request.host) {
            case TSM:
                return Response.json(tsm(request.json()));
            case SUPWISDOM:
                return Response.json(supwisdom(request.path, request.params()));
            case PUSH:
                if (request.path.endsWith("/vcard/result.action")) {
                    return Response.json(new JSONObject().fluentPut("data", CHARGED.remove(request.param("subscriber")) ? "101" : "100"));
                }
                return Response.json(push(request.params()));
            case H5:
                return request.path.endsWith("/vitualcard-menus-data.json") ? Response.json(MENUS) : null;
            case UNIONPAY:
                return Response.json(unionPay(request.json()));
            default:
                return null;
        }
    }

    private JSONObject tsm(JSONObject req) throws Exception {
        String command = req.getString("command");
        JSONObject data = req.containsKey("data") && req.get("data") instanceof String ? JSON.parseObject(req.getString("data")) : null;
        switch (command) {
            case "supportHCE":
                return result(0, "ok").fluentPut("support", 1);
            case "getDraraRaKey":
            case "getCapecKey":
                return key(req.getString("customerCode") + "|" + req.getString("asn"));
            case "GetFingerInfo": {
                JSONObject card = card(req.getString("customerCode"), data.getString("idno"));
                if (card == null) {
                    return new JSONObject().fluentPut("RESULT", -1).fluentPut("MSG", "未查询到该卡的信息");
                }
                JSONObject body = new JSONObject().fluentPut("OUTID", data.getString("idno"))
                        .fluentPut("SCARDSNR", card.getString("scardsnr")).fluentPut("DPID", req.getString("customerCode"));
                return new JSONObject().fluentPut("RESULT", 100).fluentPut("MSG", "ok").fluentPut("BODY", body.toJSONString());
            }
            case "KeyAuthentication":
                return new JSONObject().fluentPut("RESULT", 100).fluentPut("MSG", "ok");
            case "updateVCardInfo": {
                String asn = "0".equals(req.getString("asn")) || req.getString("asn") == null
                        ? String.valueOf(1000000 + RANDOM.nextInt(9000000)) : req.getString("asn");
                return result(0, "ok").fluentPut("customerCode", req.getString("customerCode")).fluentPut("asn", Long.parseLong(asn));
            }
            case "TSM01008":
            case "TSM01010":
                return forward(req.getString("customerCode"), req.getString("subCommand"), data);
            case "virtualCardUser": {
                // the user named (holder and card number) turns the virtual card on or off
                EcardBackend.Card held = EcardBackend.card(req.getString("customerCode"), req.getString("number"));
                if (held == null || !held.holder.equals(req.getString("name"))) {
                    return result(10006, "未查询到该卡的信息");
                }
                card(req.getString("customerCode"), held.customerid).put("user", req.getIntValue("status"));
                return result(0, "ok");
            }
            case "verifyWXSession":
            case "TSM01099":
                // a session, or a fault report, of a card the school's card system holds
                if (EcardBackend.card(req.getString("customerCode"), req.getString("asn")) == null
                        || req.getString("sessionId") == null || req.getString("sessionId").isEmpty()) {
                    return result(10006, "会话无效");
                }
                if ("TSM01099".equals(command)) {
                    LOGS.add(req.getString("asn") + " " + req.getString("tag") + ": " + req.getString("log"));
                }
                return result(0, "ok");
            default:
                return result(10006, "unknown command " + command);
        }
    }

    private static final Map<String, JSONObject> KEYS = new ConcurrentHashMap<>();

    private JSONObject key(String card) {
        JSONObject key = KEYS.computeIfAbsent(card, k -> new JSONObject().fluentPut("d", hex(16)).fluentPut("e", hex(16))
                .fluentPut("t2", 1).fluentPut("t3", 30).fluentPut("keyExpired", false));
        return result(0, "ok").fluentPutAll(key).fluentPut("time", new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()));
    }

    /** The virtual card of the card the school's card system holds under the number (outid or customer id); null if none. */
    private static JSONObject card(String customerCode, String number) {
        EcardBackend.Card held = number == null ? null : EcardBackend.card(customerCode, number);
        return held == null ? null : CARDS.computeIfAbsent(held.customerid, k -> new JSONObject().fluentPut("status", 0)
                .fluentPut("scardsnr", hex(8)).fluentPut("asn", held.asn).fluentPut("outid", held.outid));
    }

    /** The BelvaZa (S0xxxx) and Supwisdom (sw_) commands the TSM forwards. */
    private JSONObject forward(String customerCode, String cmd, JSONObject data) throws Exception {
        if (cmd.startsWith("sw_")) {
            return result(0, "ok").fluentPut("data", supwisdomCommand(customerCode, cmd, data).toJSONString());
        }
        String outid = data.getString("outid") != null ? data.getString("outid") : data.getString("nums");
        JSONObject card = card(customerCode, outid);
        JSONObject res = new JSONObject().fluentPut("_result", true).fluentPut("_code", 100).fluentPut("_message", "ok");
        if (card == null) {
            return res.fluentPut("_result", false).fluentPut("_code", 404).fluentPut("_message", "未查询到该卡的信息");
        }
        switch (cmd) {
            case "S06001":
                res.put("_code", 0);
                res.put("data", new JSONObject().fluentPut("outid", card.getString("outid")).fluentPut("scardsnr", card.getString("scardsnr"))
                        .fluentPut("asn", card.getString("asn")).fluentPut("virtualcardstatus", card.getIntValue("status")).toJSONString());
                return res;
            case "S06002":
                card.put("status", data.getIntValue("status"));
                return res;
            case "S06003":
                card.put("status", data.getIntValue("lossFlag") == 1 ? 2 : 1);
                return res;
            case "S01006": {
                boolean ok = EcardBackend.card(customerCode, outid).password.equals(data.getString("pwd"));
                JSONObject s = new JSONObject().fluentPut("_result", ok).fluentPut("resultCode", ok ? 0 : 2)
                        .fluentPut("_message", ok ? "ok" : "支付密码错误");
                return result(0, "ok").fluentPut("data", s.toJSONString());
            }
            default:
                return res.fluentPut("_result", false).fluentPut("_code", 404).fluentPut("_message", "unknown " + cmd);
        }
    }

    private JSONObject supwisdomCommand(String customerCode, String cmd, JSONObject data) throws Exception {
        String outid = data.getString("outid");
        switch (cmd) {
            case "sw_activate": {
                String code = CODES.get(outid);
                if (code == null || !code.equals(data.getString("pwd"))) {
                    return sw(-1, "激活码错误");
                }
                CODES.remove(outid);
                String gid = "G" + hex(6);
                String seed = hex(10);
                GIDS.put(gid, new JSONObject().fluentPut("school", customerCode).fluentPut("outid", outid).fluentPut("status", 1)
                        .fluentPut("flag", "1").fluentPut("limitamount", PASSWORD_FREE_LIMIT).fluentPut("pubkey", data.getString("clientpubkey")));
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA")
                        .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(data.getString("clientpubkey")))));
                return sw(0, "ok").fluentPut("outid", outid).fluentPut("gid", gid).fluentPut("seed32", hex(16))
                        .fluentPut("pkey", hexOf(cipher.doFinal(seed.getBytes(StandardCharsets.UTF_8))))
                        .fluentPut("serverpubkey", Base64.getEncoder().encodeToString(SERVER_KEYS.getPublic().getEncoded()))
                        .fluentPut("serverutc", System.currentTimeMillis() / 1000L);
            }
            default:
                break;
        }
        JSONObject activation = GIDS.get(data.getString("gid"));
        if (activation == null || !activation.getString("outid").equals(outid)) {
            return sw(-2, "卡片未激活");
        }
        switch (cmd) {
            case "sw_querystatus":
                return sw(0, "ok").fluentPut("status", activation.getIntValue("status"));
            case "sw_cardpwdpaystatus":
                return sw(0, "ok").fluentPut("flag", activation.getString("flag")).fluentPut("limitamount", activation.getIntValue("limitamount"));
            case "sw_suspend":
                activation.put("status", 0);
                return sw(0, "ok");
            default:
                return sw(-1, "unknown " + cmd);
        }
    }

    /** The payment server a scanned code names: the scan, card pay, pay with password, and the check. */
    private JSONObject supwisdom(String path, Map<String, String> form) throws Exception {
        JSONObject gid = GIDS.get(form.get("gid"));
        if (gid == null || !gid.getString("outid").equals(form.get("outid")) || gid.getIntValue("status") != 1) {
            return sw(-2, "卡片未激活");
        }
        if (path.endsWith("/hce/qrscan")) {
            String id = form.get("refno");
            JSONObject order = id == null ? null : ORDERS.get(id);
            return order == null ? sw(-3, "订单不存在") : sw(0, "ok").fluentPut("total_amount", order.getIntValue("amount"))
                    .fluentPut("shopname", order.getString("shop")).fluentPut("extdata", id);
        }
        JSONObject order = ORDERS.get(form.get("extdata"));
        if (order == null) {
            return sw(-3, "订单不存在");
        }
        String outid = form.get("outid");
        EcardBackend.Card held = EcardBackend.card(gid.getString("school"), outid);
        if (path.endsWith("/hce/cardpaycheck")) {
            return order.getBooleanValue("paid") ? paidAnswer(order) : sw(-4, "订单未支付");
        }
        if (path.endsWith("/hce/cardpay") && "1".equals(gid.getString("flag")) && order.getIntValue("amount") > gid.getIntValue("limitamount")) {
            return sw(0, "请输入支付密码").fluentPut("needpwdconfirm", true);
        }
        if (path.endsWith("/hce/cardpaypwdconfirm")) {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, SERVER_KEYS.getPrivate());
            String pwd = new String(cipher.doFinal(Base64.getDecoder().decode(form.get("pwd"))), StandardCharsets.UTF_8);
            if (held == null || !held.password.equals(pwd)) {
                return sw(-5, "支付密码错误");
            }
        }
        if (held == null || !EcardBackend.debit(held, order.getIntValue("amount"))) {
            return sw(-6, "余额不足");
        }
        order.put("paid", true);
        order.put("refno", "T" + System.nanoTime());
        order.put("paytime", new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()));
        PUSHES.put(form.get("customercode") + outid, new JSONObject().fluentPut("id", order.getString("refno"))
                .fluentPut("amount", order.getIntValue("amount")).fluentPut("shopname", order.getString("shop"))
                .fluentPut("url", "https://" + H5 + "/vitualcardh5/h5/payresult.html?refno=" + order.getString("refno")));
        return paidAnswer(order);
    }

    private static JSONObject paidAnswer(JSONObject order) {
        return sw(0, "支付成功").fluentPut("amount", order.getIntValue("amount")).fluentPut("refno", order.getString("refno"))
                .fluentPut("paytime", order.getString("paytime"));
    }

    private JSONObject push(Map<String, String> form) {
        JSONObject message = PUSHES.get(form.get("subscriber"));
        return message == null ? new JSONObject().fluentPut("code", 1) : new JSONObject().fluentPut("code", 0).fluentPut("data", message.toJSONString());
    }

    private JSONObject unionPay(JSONObject req) {
        switch (req.getString("command")) {
            case "getPayCode":
                return result(0, "ok").fluentPut("code", "62" + String.format(Locale.US, "%017d", Math.abs(RANDOM.nextLong()) % 100000000000000000L))
                        .fluentPut("invalidtime", "60");
            case "getUserPayType":
            case "getCustomerPayType":
                return result(0, "ok").fluentPut("payTypes", new Object[0]).fluentPut("payType", new Object[0])
                        .fluentPut("unionpay", true);
            case "queryOrder":
                return result(0, "ok").fluentPut("status", "0");
            default:
                return result(0, "ok");
        }
    }

    private static JSONObject result(int code, String message) {
        return new JSONObject().fluentPut("resultCode", code).fluentPut("resultMessage", message);
    }

    private static JSONObject sw(int code, String message) {
        return result(0, message).fluentPut("retcode", code).fluentPut("retmsg", message);
    }

    private static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return hexOf(b);
    }

    private static String hexOf(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format(Locale.US, "%02X", x));
        }
        return sb.toString();
    }

    private static KeyPair keyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            return generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

}
