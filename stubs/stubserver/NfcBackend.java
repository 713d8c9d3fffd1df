package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;

/**
 * Stand-in for the NFC claim server (cn.drarara.nfc HttpUtil): cards by their number (ASN), the items
 * waiting for each (due or not yet due), a zero-charge due on the subsidy purse, in memory. It
 * approves each purse change with a MAC, records it when the app confirms, and owns the M1 purse
 * sector's layout (sector 1: outid, name, then main purse, subsidy purse, counters, reset date).
 */
public final class NfcBackend implements Backend {

    /** One card holder's account. */
    public static final class Account {
        public String outId;
        public String name;
        public String keyA = "A0A1A2A3A4A5";
        public boolean zeroChargeDue;
        /** Items: id, name, amount in fen, due (false: not yet). */
        public final List<Object[]> items = new ArrayList<>();
        public final List<String> claimed = new ArrayList<>();
        public final List<String> log = new ArrayList<>();
    }

    private static final Map<String, Account> ACCOUNTS = new LinkedHashMap<>();
    private static final Charset GBK = Charset.forName("GBK");

    /** Opens an account for a card number; tests and the stand-in card fill it. */
    public static synchronized Account account(String asn) {
        return ACCOUNTS.computeIfAbsent(asn, k -> new Account());
    }

    @Override
    public String[] hosts() {
        return new String[] {"tsm.yunfan.example"};
    }

    @Override
    public synchronized Response handle(Request request) {
        JSONObject call = request.json();
        String cmd = call.getString("CMD");
        JSONObject body = call.getString("BODY") == null ? new JSONObject() : JSON.parseObject(call.getString("BODY"));
        Account account = ACCOUNTS.get(body.getString("asn"));
        if (account != null) {
            account.log.add(cmd + " " + body);
        }
        switch (cmd) {
            case "GetNfcInduction":
                return answer(100, "", "{\"induction\":2}");
            case "NfcLog":
            case "ReportException":
                return answer(100, "", null);
            default:
                break;
        }
        if (account == null) {
            return answer(-1, "未查询到该卡的信息", null);
        }
        switch (cmd) {
            case "QueryReplacement":
                return query(account);
            case "QueryUnclaimedDetail": {
                JSONArray trades = new JSONArray();
                for (Object[] item : account.items) {
                    trades.add(new JSONObject().fluentPut("txid", item[0]).fluentPut("txname", item[1]).fluentPut("txamt", String.valueOf(item[2])));
                }
                return answer(100, "", new JSONObject().fluentPut("idserial", account.outId).fluentPut("username", account.name)
                        .fluentPut("tradelist", trades).toJSONString());
            }
            case "ReplacementPay": {
                Object[] item = find(account, body.getString("id"));
                if (item == null || !(Boolean) item[3] || (Integer) item[2] != body.getIntValue("opfare")) {
                    return answer(-1, "该笔款项不可领取", null);
                }
                return approve(body.getString("asn") + item[0]);
            }
            case "ReplacementConfirm":
                if (body.getIntValue("operationtype") == 1) {
                    Object[] item = find(account, body.getString("id"));
                    account.items.remove(item);
                    account.claimed.add(body.getString("id"));
                }
                return answer(100, "", null);
            case "CommissionPay":
                if (body.getIntValue("operationtype") == 0) {
                    return account.zeroChargeDue ? approve(body.getString("asn") + "EC12") : answer(-1, "无需冲零", null);
                }
                if (body.getIntValue("operationtype") == 1) {
                    account.zeroChargeDue = false;
                }
                return answer(100, "", null);
            case "GetM1Secret":
                return answer(100, "", new JSONObject().fluentPut("sector", 1).fluentPut("keyA", account.keyA).toJSONString());
            case "ParseM1SectorData":
                return answer(100, "", parseSector(body.getString("sectorData")).toJSONString());
            case "RechargeM1":
                return recharge(body);
            default:
                return answer(-1, "unknown command " + cmd, null);
        }
    }

    private static Object[] find(Account account, String id) {
        for (Object[] item : account.items) {
            if (item[0].equals(id)) {
                return item;
            }
        }
        return null;
    }

    private static Response query(Account account) {
        if (account.zeroChargeDue) {
            return answer(99, "补助充零日期已到，请冲零！", "{\"ISECARDE\":0}");
        }
        JSONArray due = new JSONArray();
        for (Object[] item : account.items) {
            if ((Boolean) item[3]) {
                due.add(new JSONObject().fluentPut("ID", item[0]).fluentPut("NAME", item[1]).fluentPut("OPFARE", item[2]));
            }
        }
        if (due.isEmpty() && !account.items.isEmpty()) {
            return answer(101, "", null);
        }
        return answer(100, "", due.toJSONString());
    }

    /** Approves a purse change: the server's record id, its time and the MAC the card takes. */
    private static Response approve(String what) {
        String opdt = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
        return answer(100, "", new JSONObject().fluentPut("FAREID", Math.abs(what.hashCode()))
                .fluentPut("OPDT", opdt).fluentPut("MAC2", crc(what + opdt)).toJSONString());
    }

    /** The sector's layout: block 0 outid, block 1 name (GBK), block 2 purses, counters and reset date. */
    public static byte[] sector(String outId, String name, int oddFare, int subsidy, String resetDate) {
        byte[] data = new byte[48];
        byte[] out = outId.getBytes(StandardCharsets.US_ASCII);
        byte[] who = name.getBytes(GBK);
        System.arraycopy(out, 0, data, 0, Math.min(16, out.length));
        System.arraycopy(who, 0, data, 16, Math.min(16, who.length));
        put(data, 32, 4, oddFare);
        put(data, 36, 4, subsidy);
        byte[] date = hex(resetDate);
        System.arraycopy(date, 0, data, 44, 4);
        return data;
    }

    private static JSONObject parseSector(String hex) {
        byte[] data = hex(hex);
        return new JSONObject().fluentPut("outid", text(data, 0, StandardCharsets.US_ASCII)).fluentPut("username", text(data, 16, GBK))
                .fluentPut("cardsn", 1).fluentPut("customerid", 1).fluentPut("oddfare", get(data, 32, 4))
                .fluentPut("suboddfareacc", get(data, 36, 4)).fluentPut("subopcount", get(data, 42, 2))
                .fluentPut("sumfare", get(data, 32, 4) + get(data, 36, 4))
                .fluentPut("resetdate", hex.substring(88, 92) + "-" + hex.substring(92, 94) + "-" + hex.substring(94, 96));
    }

    private static Response recharge(JSONObject body) {
        byte[] data = hex(body.getString("sectorData"));
        int fare = body.getIntValue("fare");
        if (body.getIntValue("purse") == 0) {
            put(data, 32, 4, body.getLongValue("balance") >= 0 ? (int) body.getLongValue("balance") : get(data, 32, 4) + fare);
            put(data, 40, 2, get(data, 40, 2) + 1);
        } else {
            put(data, 36, 4, body.getLongValue("balance") >= 0 ? (int) body.getLongValue("balance") : fare);
            put(data, 42, 2, get(data, 42, 2) + 1);
            int year = Integer.parseInt(body.getString("resetdate").substring(0, 4)) + 1;
            System.arraycopy(hex(year + body.getString("resetdate").substring(4)), 0, data, 44, 4);
        }
        String sector = toHex(data);
        return answer(100, "", new JSONObject().fluentPut("sectorData", sector).fluentPut("tac", crc(sector)).toJSONString());
    }

    private static String crc(String text) {
        CRC32 crc = new CRC32();
        crc.update(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%08X", crc.getValue());
    }

    private static String text(byte[] data, int offset, Charset charset) {
        int end = offset;
        while (end < offset + 16 && data[end] != 0) {
            end++;
        }
        return new String(data, offset, end - offset, charset);
    }

    private static void put(byte[] data, int offset, int length, int value) {
        for (int i = length - 1; i >= 0; i--, value >>>= 8) {
            data[offset + i] = (byte) value;
        }
    }

    private static int get(byte[] data, int offset, int length) {
        int value = 0;
        for (int i = 0; i < length; i++) {
            value = (value << 8) | (data[offset + i] & 0xFF);
        }
        return value;
    }

    public static byte[] hex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    public static String toHex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02X", b & 0xFF));
        }
        return text.toString();
    }

    private static Response answer(int result, String msg, String body) {
        return Response.json(new JSONObject().fluentPut("RESULT", result).fluentPut("MSG", msg).fluentPut("BODY", body).toJSONString());
    }
}
