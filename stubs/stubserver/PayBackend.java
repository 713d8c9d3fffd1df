package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Cipher;

/**
 * Stand-in for the pay platform (a billing service, can't be had here): host pay.drarara.example, paths under
 * /payment. Keeps users' pay tokens, the orders merchants register, pay applications (business numbers) and
 * bank-pay accounts in memory. Every request and reply is signed as the app's SignUtil does (MD5 over sorted
 * k=v&amp;...&amp;key=..., reply result&amp;key=...), with the shared key. Bank pay decrypts the password with the private
 * half of the key pair whose public half is the app's string xq_drarara_pay_cert_publickey, and the balance. No
 * money moves: every order stays unpaid unless a test's own call to markPaid() marks it paid.
 */
public final class PayBackend implements Backend {
    static final String KEY = "7c1f0b9a4d2e48a6b35e90d1c8f2a7e4";
    private static final String PRIVATE_KEY = "MIICeAIBADANBgkqhkiG9w0BAQEFAASCAmIwggJeAgEAAoGBANoIZmBNvpn+7cgPEPYcrummZao8VRHsae24i5m0SwBq1mmM7mv5WGmbbrI+FpmqXilaSAJXAgDRjVxyJ/3rcoDlDlZzffmr0Km4hmirVd6/JhbJ9ZlJGHLet6VAF9ntlhsd1pJKJ4qzZcQ2oFF9/qnt2LO8ysavDfB/E6nUWbGnAgMBAAECgYEApOSNaG/joltmQVMDpN30eshZQvH19GQziJF1In1z65DhL1piRk6BSv0+Lpc+SGDMbcHVi895uFzC6BN9o0+Ze/Q/RALmnI9wI32Y2fSZxHlf7LuvoV5vS1FHEezHvtfn2vle1jvOHmN849dwk2uKxJoHSOMt1uSofJ1pP2V2AEECQQDzJbCQrod2zIkG/agt+XhKIhv6TnW1sV8xk2NBr2NHUgt8nR2XlpAA6EE35XI13UAYYHkKYiCSK+ciNPy1So4JAkEA5Y7bjMSU59N/zcum3RS0NKg3kx3jWnW3QrAsKCII8iL9a/6Y3ByxTdZ1Bu4NpH2jvXvZtJWtZJj5xnRK/gQuLwJBANshxJcgNAXlIDmkscV9Z+OoCf70ZzFwwZI0euff4WGNl7ye/OR5VR78MorlxqC03ecaSvwIo8IYvx4dEwNwRcECQQCYBnXr0bxzkyPOnJJTU4TMYqL7cQ3COLc3GQkFQxT9lqKSRLfi/bWGQQKbpkeuqe4obL8O0xlTx+OSxC1t8ELNAkALogB2Cnm9R5K5Oi0JPA3fFNPboVlQvC9hhV70AsAXb4Oj1aQgKhcbx44fK7u1hEGqRH/DUGxaP/xW7q0uCVeS";

    private static final String[][] GATEWAYS = {
            {"1", "bankpay", "银行卡支付"}, {"2", "alipay", "支付宝"}, {"3", "wxpay", "微信支付"},
            {"4", "bestpay", "翼支付"}, {"5", "mobilehb", "和包支付"}, {"6", "h5pay_cmbcnc", "一网通支付"},
            {"7", "wappay", "网页支付"}, {"8", "1002", "建行龙支付"}, {"9", "0901", "钱包"}, {"10", "1301", "虚拟卡"}};

    static final class Order {
        final String orderNo;
        final int totalFee;
        String businessNo;
        String gatewayType;
        boolean paid;

        Order(String orderNo, int totalFee) {
            this.orderNo = orderNo;
            this.totalFee = totalFee;
        }
    }

    static final class Account {
        final String password;
        final int balance;

        Account(String password, int balance) {
            this.password = password;
            this.balance = balance;
        }
    }

    private static final Map<String, Order> orders = new HashMap<>();
    private static final Map<String, Order> byBusinessNo = new HashMap<>();
    private static final Map<String, String> tokens = new HashMap<>(); // token -> host_token
    private static final Map<String, Account> accounts = new HashMap<>(); // host_token -> bank-pay account
    private static int lastBusinessNo;

    /** A merchant registers an order to be paid (fee in cents). */
    public static synchronized void createOrder(String orderNo, int totalFee) {
        orders.put(orderNo, new Order(orderNo, totalFee));
    }

    /** A user's signed bank-pay (and wallet) account. */
    public static synchronized void openAccount(String hostToken, String password, int balance) {
        accounts.put(hostToken, new Account(password, balance));
    }

    /** Test hook: the order's payment arrived (as the channel's notice would say). */
    public static synchronized void markPaid(String orderNo) {
        orders.get(orderNo).paid = true;
    }

    /** Whether the channel's notice of the order's payment arrived (the merchant asks before crediting). */
    public static synchronized boolean isPaid(String orderNo) {
        Order order = orders.get(orderNo);
        return order != null && order.paid;
    }

    @Override
    public String[] hosts() {
        return new String[] {"pay.drarara.example"};
    }

    @Override
    public synchronized Response handle(Request request) throws Exception {
        Map<String, String> p = request.params();
        if (!p.containsKey("sign") || !p.get("sign").equals(sign(p))) {
            return reply(result("SIGN_ERROR", "签名错误"));
        }
        switch (request.path) {
            case "/payment/change_user": {
                if (isEmpty(p.get("source")) || isEmpty(p.get("host_token"))) {
                    return reply(result("PARAM_ERROR", "source,host_token不能为空"));
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, p.get("host_token"));
                return reply(result("success", "").fluentPut("token", token));
            }
            case "/payment/get_gateways_self": {
                if (!tokens.containsKey(p.get("token"))) {
                    return reply(result("INVALID_TOKEN", "token无效"));
                }
                if (!orders.containsKey(p.get("order_no"))) {
                    return reply(result("ORDER_NOT_EXIST", "订单不存在"));
                }
                JSONArray gateways = new JSONArray();
                for (String[] g : GATEWAYS) {
                    gateways.add(new JSONObject().fluentPut("gateway_id", g[0]).fluentPut("gateway_type", g[1])
                            .fluentPut("gateway_name", g[2]).fluentPut("gateway_disable", "false")
                            .fluentPut("gateway_reserved", "{}"));
                }
                return reply(result("success", "").fluentPut("gateways", gateways));
            }
            case "/payment/prepay_order":
                return reply(prepay(p));
            case "/payment/query_business": {
                if (!tokens.containsKey(p.get("token"))) {
                    return reply(result("INVALID_TOKEN", "token无效"));
                }
                Order order = byBusinessNo.get(p.get("business_no"));
                if (order == null) {
                    return reply(result("BUSINESS_NOT_EXIST", "业务单不存在"));
                }
                return reply(result("success", "").fluentPut("business_no", order.businessNo)
                        .fluentPut("order_no", order.orderNo).fluentPut("total_fee", order.totalFee)
                        .fluentPut("status", order.paid ? "paid" : "unpaid"));
            }
            default:
                return null;
        }
    }

    private JSONObject prepay(Map<String, String> p) throws Exception {
        String hostToken = tokens.get(p.get("token"));
        if (isEmpty(p.get("token"))) {
            return result("NOT_EXIST_TOKEN", "token不存在");
        } else if (hostToken == null) {
            return result("INVALID_TOKEN", "token无效");
        }
        Order order = orders.get(p.get("order_no"));
        if (order == null) {
            return result("ORDER_NOT_EXIST", "订单不存在");
        } else if (order.businessNo != null && "0".equals(p.get("is_continue"))) {
            return result("other_isapply", "该订单已发起过支付");
        }
        String type = p.get("gateway_type");
        Account account = accounts.get(hostToken);
        if (("0901".equals(type) || "1301".equals(type)) && account == null) {
            return result("UNBIND_ACCOUNT", "尚未绑定账户，是否现在绑定？").fluentPut("pay_params",
                    new JSONObject().fluentPut("bindurl", "https://pay.drarara.example/payment/bind").toJSONString());
        }
        if (type.startsWith("bankpay")) {
            String password = new String(decrypt(JSONObject.parseObject(p.get("otherinfo")).getString("password")),
                    StandardCharsets.UTF_8);
            if (account == null || !account.password.equals(password)) {
                return result("fail", "password_error");
            } else if (account.balance < order.totalFee) {
                return result("fail", "余额不足");
            }
        }
        order.businessNo = "B" + (++lastBusinessNo);
        order.gatewayType = type;
        byBusinessNo.put(order.businessNo, order);
        return result("success", "").fluentPut("business_no", order.businessNo)
                .fluentPut("pay_params", payParams(order, p.get("app_id")).toJSONString());
    }

    /** What each channel's SDK or page needs to start paying the application. */
    private static JSONObject payParams(Order order, String appId) {
        String b = order.businessNo;
        String type = order.gatewayType;
        String page = "https://pay.drarara.example/payment/page/" + type + "?business_no=" + b;
        if (type.startsWith("alipay")) {
            return new JSONObject().fluentPut("businessno", b).fluentPut("alipayparam",
                    "out_trade_no=\"" + b + "\"&total_fee=\"" + order.totalFee / 100.0 + "\"");
        } else if (type.startsWith("wxpay")) {
            return new JSONObject().fluentPut("businessno", b).fluentPut("appid", appId).fluentPut("partnerid", "1")
                    .fluentPut("prepayid", "wx" + b).fluentPut("package", "Sign=WXPay").fluentPut("noncestr", b)
                    .fluentPut("timestamp", String.valueOf(System.currentTimeMillis() / 1000)).fluentPut("sign", b);
        } else if (type.startsWith("bestpay")) {
            return new JSONObject().fluentPut("ORDERSEQ", b).fluentPut("ORDERAMOUNT", order.totalFee);
        } else if (type.startsWith("mobilehb")) {
            return new JSONObject().fluentPut("order_no", order.orderNo).fluentPut("business_no", b);
        } else if (type.startsWith("h5pay_cmbcnc")) {
            return new JSONObject().fluentPut("businessno", b).fluentPut("payurl", page);
        } else if (type.startsWith("1002")) {
            return new JSONObject().fluentPut("business_no", b).fluentPut("ccb_params",
                    new JSONObject().fluentPut("DragonPayParam", "ORDERID=" + b).toJSONString());
        } else if ("0901".equals(type) || "1301".equals(type)) {
            return new JSONObject().fluentPut("needalert", "N").fluentPut("alertmsg", "").fluentPut("redirecturl", page);
        } else if (type.startsWith("bankpay")) {
            return new JSONObject().fluentPut("businessno", b);
        }
        return new JSONObject().fluentPut("business_no", b).fluentPut("request_type", "pay")
                .fluentPut("request_content", String.valueOf(order.totalFee)).fluentPut("wappay_url", page);
    }

    private static JSONObject result(String code, String msg) {
        return new JSONObject().fluentPut("code", code).fluentPut("msg", msg);
    }

    private static Response reply(JSONObject result) throws Exception {
        String text = result.toJSONString();
        return Response.json(new JSONObject().fluentPut("result", text).fluentPut("sign", md5(text + "&key=" + KEY)));
    }

    static String sign(Map<String, String> params) throws Exception {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!"sign".equals(e.getKey()) && !isEmpty(e.getValue())) {
                text.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        return md5(text + "key=" + KEY);
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    private static byte[] decrypt(String base64) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY))));
        return cipher.doFinal(Base64.getDecoder().decode(base64));
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
