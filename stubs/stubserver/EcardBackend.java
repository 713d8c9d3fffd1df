package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the campus server's e-card services (the app's servicenew.action, which can't be had): the
 * request names its service and carries the user's school (customerid) and user id; the answer is the
 * campus envelope {result_, message_, code_, data}. Schools and their cards (holder, card number, password,
 * balances) are kept in memory: a user binds the own card with holder name and password, adds other
 * people's cards of the school, lists, deletes, checks the school's card service and reads the balance.
 * A user's contacts are the other users who bound a card, or a student number, of the same school; his bound
 * cards and student bind go into the campus server's user data (userFields). Other services are left to
 * the next back end of the host (the campus server's own).
 */
public final class EcardBackend implements Backend {

    static final String HOST = "server.vendor.example";

    /** One campus card of a school. */
    static final class Card {
        final int id;
        final long school;
        final String holder;
        final String outid;
        final String password;
        /** The holder's number at the card system (its customer id) and the card's application serial number. */
        final String customerid;
        final String asn;
        /** Paid at the pay module's cash desk, in its new payment mode. */
        boolean cashDesk;
        long mainFen;
        long subsidyFen;

        Card(int id, long school, String holder, String outid, String password, long mainFen, long subsidyFen) {
            this.id = id;
            this.school = school;
            this.holder = holder;
            this.outid = outid;
            this.password = password;
            this.customerid = String.valueOf(school * 100000 + id);
            this.asn = String.valueOf(8000000 + id);
            this.mainFen = mainFen;
            this.subsidyFen = subsidyFen;
        }
    }

    private final Map<Long, String> schools = new LinkedHashMap<>();
    private final List<Card> cards = new ArrayList<>();
    /** Per user: the bound own card's id. */
    private final Map<Long, Integer> bound = new ConcurrentHashMap<>();
    /** Per user: ids of the other cards added. */
    private final Map<Long, List<Integer>> others = new ConcurrentHashMap<>();
    /** Per user: the card whose holder he proved to be by his student number (his student bind). */
    private final Map<Long, Integer> students = new ConcurrentHashMap<>();
    private static EcardBackend last;
    /** Schools whose card service is down. */
    private final Set<Long> down = ConcurrentHashMap.newKeySet();

    /** A top-up order: the card and the amount in fen, credited once the pay platform has it paid. */
    static final class Charge {
        final String orderNo;
        final Card card;
        final long fen;
        final long time = System.currentTimeMillis();
        String order;
        boolean credited;

        Charge(String orderNo, Card card, long fen) {
            this.orderNo = orderNo;
            this.card = card;
            this.fen = fen;
        }
    }

    private final List<Charge> charges = new ArrayList<>();
    /** Per user: the amount of the last top-up, in yuan (the suggested amount). */
    private final Map<Long, String> lastCharge = new ConcurrentHashMap<>();
    /** Per school: the top-up tip. */
    private final Map<Long, String> tips = new LinkedHashMap<>();

    public EcardBackend() {
        tips.put(1L, "充值成功后2小时内到账，请到领款机领取");
        schools.put(1L, "郑州大学");
        schools.put(3L, "河南工业大学");
        cards.add(new Card(101, 1L, "张三", "20150001", "123456", 5000, 1000));
        cards.add(new Card(102, 1L, "李四", "20150002", "654321", 2050, 0));
        cards.add(new Card(103, 1L, "王五", "20150003", "111111", 0, 0));
        cards.add(new Card(104, 1L, "赵六", "20150004", "222222", 2050, 0));
        cards.add(new Card(105, 3L, "周九", "20170001", "333333", 3000, 0));
        cards.add(new Card(106, 3L, "吴十", "20170002", "666666", 3000, 0));
        // School 2 has no card service: its students' cards serve only as its register for the student bind.
        cards.add(new Card(201, 2L, "钱七", "20160001", "444444", 0, 0));
        cards.add(new Card(202, 2L, "孙八", "20160002", "555555", 0, 0));
        byId(102).cashDesk = true;
        last = this;
    }

    /**
     * The user's card fields in the campus server's user data: the school's card service and its pages, his own
     * bound card (the default one, else the first other card he added) with its numbers, his student bind.
     */
    static JSONObject userFields(long user, long school) {
        synchronized (last) {
            return last.fieldsOf(user, school);
        }
    }

    private JSONObject fieldsOf(long user, long school) {
        boolean service = schools.containsKey(school);
        String pages = CampusBackend.PAGES;
        JSONObject fields = new JSONObject().fluentPut("isLineCard", service).fluentPut("rechargePrompt", tips.get(school))
                .fluentPut("ecardH5Url", service ? pages + "ecard.html?user=" + user : null)
                .fluentPut("moreEcardH5Url", service ? pages + "cards.html?user=" + user : null)
                .fluentPut("drawMoneyMachineAddressURL", service ? pages + "machines.html" : null);
        Card own = bound.containsKey(user) ? byId(bound.get(user)) : null;
        List<Card> mine = new ArrayList<>();
        if (own != null) {
            mine.add(own);
        }
        others.getOrDefault(user, List.of()).forEach(id -> mine.add(byId(id)));
        JSONArray infos = new JSONArray();
        for (Card card : mine) {
            infos.add(new JSONObject().fluentPut("defaultCard", card == mine.get(0))
                    .fluentPut("param", new JSONObject().fluentPut("outid", card.outid)));
        }
        fields.fluentPut("bindEcardInfoObj", infos).fluentPut("bindCard", own != null).fluentPut("isBindEcard", own != null)
                .fluentPut("moreCard", mine.size() > 1);
        if (!mine.isEmpty()) {
            fields.fluentPut("defaultEcardOutId", mine.get(0).outid).fluentPut("defaultEcardAsn", mine.get(0).asn);
        }
        Card student = students.containsKey(user) ? byId(students.get(user)) : null;
        fields.put("bindStu", student != null);
        Card holder = own != null ? own : student;
        if (holder != null) {
            fields.fluentPut("name", holder.holder).fluentPut("userSn", holder.outid).fluentPut("ecardOutid", holder.outid)
                    .fluentPut("ecardCustomerid", holder.customerid);
        }
        return fields;
    }

    @Override
    public String[] hosts() {
        return new String[] {HOST};
    }

    @Override
    public synchronized Response handle(Request request) {
        if (!request.path.endsWith("/service_iface40/servicenew.action")) {
            return null;
        }
        JSONObject envelope = request.json();
        Long user = envelope.getLong("userid");
        long school = envelope.getLongValue("customerid");
        JSONObject data = envelope.getJSONObject("data") == null ? new JSONObject() : envelope.getJSONObject("data");
        switch (String.valueOf(envelope.getString("service"))) {
            case "bindEcard":
                return bind(user, school, data);
            case "getMyCardAndOtherCard":
                return listCards(user);
            case "addOtherCard":
                return addOther(user, school, data);
            case "deleteOtherCard":
                return deleteOther(user, data.getIntValue("otherId"));
            case "ecardServiceCheck":
                return ok(new JSONObject().fluentPut("status", down.contains(data.getLong("schoolCustomerId")) ? 1 : 0));
            case "getSpecialBindEcardPage":
                return ok(new JSONObject().fluentPut("url", "https://" + HOST + "/campus/bind/special.html?school=" + school));
            case "S01004":
                settle();
                return balance(user);
            case "bindStudent":
                return bindStudent(user, school, data);
            case "chargeOrder":
                return chargeOrder(user, data);
            case "thirdOrderDetail":
            case "thirdOrderPay":
            case "orderStatus":
            case "chargeOrderPay":
                return thirdOrder(envelope.getString("service"), data);
            case "suggestMoney":
                return ok(new JSONObject().fluentPut("money", lastCharge.getOrDefault(user, "100")));
            case "rechargeTip":
                return ok(new JSONObject().fluentPut("content", tips.get(school)).fluentPut("toUrl", ""));
            case "getContactGroups":
                return contacts(user, school);
            default:
                return null;
        }
    }

    /** Marks a school's card service down or up again. */
    public synchronized void setServiceDown(long school, boolean isDown) {
        if (isDown) {
            down.add(school);
        } else {
            down.remove(school);
        }
    }

    /** Adds to a card's main purse, in fen (a paid top-up). */
    public synchronized void credit(String outid, long fen) {
        Card card = byOutid(outid);
        if (card != null) {
            card.mainFen += fen;
        }
    }

    /** Takes a payment from a card's main purse, in fen (a till of the card system); false where it holds too little. */
    static boolean debit(Card card, long fen) {
        synchronized (last) {
            if (card.mainFen < fen) {
                return false;
            }
            card.mainFen -= fen;
            return true;
        }
    }

    private Response bind(Long user, long school, JSONObject data) {
        if (user == null) {
            return envelope(false, "请先登录", 1, null);
        }
        Card card = byOutid(data.getString("stuNo"));
        JSONObject result;
        if (!schools.containsKey(school)) {
            result = inner(false, "您的学校暂未开通校园卡服务", 4);
        } else if (card == null || card.school != school || !card.holder.equals(data.getString("userName"))) {
            result = inner(false, "姓名或卡号不正确", 2);
        } else if (!card.password.equals(data.getString("password"))) {
            result = inner(false, "校园卡密码错误", 3);
        } else {
            boolean first = !bound.containsKey(user);
            bound.put(user, card.id);
            result = inner(true, "绑定成功", 0).fluentPut("score", first ? "5" : "0").fluentPut("user", CampusBackend.userAnswer(user));
        }
        return envelope(true, "", 0, result);
    }

    /** A student of the school is a card holder, named by the card's outid as student number; the answer is the user as a login gives him. */
    private Response bindStudent(Long user, long school, JSONObject data) {
        Card card = byOutid(data.getString("stuNo"));
        if (user == null || card == null || card.school != school || !card.holder.equals(data.getString("name"))) {
            return envelope(false, "姓名与学号不符", 2, null);
        }
        students.put(user, card.id);
        return ok(CampusBackend.userAnswer(user));
    }

    /** Opens a top-up order of one of the user's cards at the pay platform; the answer is the pay module's order. */
    private Response chargeOrder(Long user, JSONObject data) {
        Card card = byId(data.getIntValue("cardId"));
        boolean own = card != null && (Integer.valueOf(card.id).equals(bound.get(user))
                || others.getOrDefault(user, List.of()).contains(card.id));
        java.math.BigDecimal yuan;
        try {
            yuan = new java.math.BigDecimal(data.getString("money"));
        } catch (RuntimeException e) {
            yuan = java.math.BigDecimal.ZERO;
        }
        if (!own) {
            return envelope(false, "请选择要充值的校园卡", 2, null);
        } else if (yuan.signum() <= 0 || yuan.scale() > 2 || yuan.compareTo(new java.math.BigDecimal("9999.99")) > 0) {
            return envelope(false, "充值金额不正确", 3, null);
        }
        long fen = yuan.movePointRight(2).longValueExact();
        String orderNo = "CZ" + System.nanoTime();
        Charge charge = new Charge(orderNo, card, fen);
        charges.add(charge);
        lastCharge.put(user, yuan.toPlainString());
        PayBackend.createOrder(orderNo, (int) fen);
        return ok(charge.order = new JSONObject().fluentPut("accdescrp", "校园卡充值").fluentPut("total_fee", String.valueOf(fen))
                .fluentPut("app_id", "ecard").fluentPut("acccode", card.outid).fluentPut("merchant_olid", "school" + card.school)
                .fluentPut("order_no", orderNo).fluentPut("olid", String.valueOf(user)).toJSONString());
    }

    /**
     * A top-up order: its detail (steps 1 submitted, 2 paid, 3 credited, up to order_status, and the pay ways),
     * the pay module's order to pay it (for the charge dialog's pay only with the card's password), or its
     * status ("success" once paid and credited).
     */
    private Response thirdOrder(String service, JSONObject data) {
        String orderNo = data.getString("orderNo");
        settle();
        Charge charge = null;
        for (Charge each : charges) {
            charge = each.orderNo.equals(orderNo) ? each : charge;
        }
        if (charge == null) {
            return envelope(false, "订单不存在", 2, null);
        } else if (service.equals("chargeOrderPay") && !charge.card.password.equals(data.getString("password"))) {
            return envelope(false, "校园卡密码错误", 3, null);
        } else if (service.endsWith("Pay")) {
            return ok(charge.order);
        } else if (service.equals("orderStatus")) {
            return ok(charge.credited ? "success" : "unpaid");
        }
        String time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(charge.time));
        JSONArray steps = new JSONArray();
        String[] names = {"订单已提交", "支付成功", "充值到账"};
        for (int i = 0; i < names.length; i++) {
            steps.add(new JSONObject().fluentPut("order_status", i + 1).fluentPut("order_status_dscrp", names[i])
                    .fluentPut("order_opdt", i == 0 || charge.credited ? time : ""));
        }
        JSONArray ways = new JSONArray();
        for (String name : new String[] {"支付宝", "微信支付", "银行卡支付"}) {
            ways.add(new JSONObject().fluentPut("gateway_name", name));
        }
        return ok(new JSONObject().fluentPut("order_status", charge.credited ? 3 : 1).fluentPut("steps", steps)
                .fluentPut("payWays", ways));
    }

    /** Credits each top-up the pay platform reports paid, once. */
    private void settle() {
        for (Charge charge : charges) {
            if (!charge.credited && PayBackend.isPaid(charge.orderNo)) {
                charge.credited = true;
                charge.card.mainFen += charge.fen;
            }
        }
    }

    private Response listCards(Long user) {
        JSONArray list = new JSONArray();
        Integer own = user == null ? null : bound.get(user);
        if (own != null) {
            list.add(model(byId(own), 0, true));
        }
        for (Integer id : others.getOrDefault(user, List.of())) {
            list.add(model(byId(id), 1, own == null && list.isEmpty()));
        }
        return ok(list);
    }

    private Response addOther(Long user, long school, JSONObject data) {
        Card card = byOutid(data.getString("outid"));
        if (user == null || card == null || card.school != school || !card.holder.equals(data.getString("name"))) {
            return envelope(false, "未找到该校园卡", 2, null);
        }
        List<Integer> list = others.computeIfAbsent(user, k -> new ArrayList<>());
        if (!list.contains(card.id) && !Integer.valueOf(card.id).equals(bound.get(user))) {
            list.add(card.id);
        }
        return ok(model(card, 1, false));
    }

    private Response deleteOther(Long user, int id) {
        List<Integer> list = others.getOrDefault(user, new ArrayList<>());
        if (!list.remove(Integer.valueOf(id))) {
            return envelope(true, "该卡不在列表中", 2, null);
        }
        return envelope(true, "删除成功", 0, null);
    }

    private Response balance(Long user) {
        Integer own = user == null ? null : bound.get(user);
        if (own == null) {
            return envelope(false, "未绑定校园卡", 2, null);
        }
        Card card = byId(own);
        return ok(new JSONObject().fluentPut("name", card.holder).fluentPut("outid", card.outid)
                .fluentPut("mainFare", yuan(card.mainFen)).fluentPut("subsidyFare", yuan(card.subsidyFen)));
    }

    /** The user's classmates: the users who bound a card, or proved by their student number to be a student, of his school. */
    private Response contacts(Long user, long school) {
        JSONArray members = new JSONArray();
        Map<Long, Integer> holders = new java.util.TreeMap<>(students);
        holders.putAll(bound);
        for (Map.Entry<Long, Integer> entry : holders.entrySet()) {
            Card card = byId(entry.getValue());
            if (!entry.getKey().equals(user) && card.school == school) {
                members.add(new JSONObject().fluentPut("ID", entry.getKey()).fluentPut("name", card.holder)
                        .fluentPut("regedit", true).fluentPut("type", 0).fluentPut("pinyin", "").fluentPut("pinyinJp", ""));
            }
        }
        return ok(new JSONArray().fluentAdd(new JSONObject().fluentPut("id", school).fluentPut("name", "我的同学")
                .fluentPut("childs", members)));
    }

    private JSONObject model(Card card, int type, boolean isDefault) {
        return new JSONObject().fluentPut("id", card.id).fluentPut("type", type).fluentPut("name", card.holder)
                .fluentPut("outid", card.outid).fluentPut("schoolCustomerId", card.school)
                .fluentPut("schoolName", schools.get(card.school)).fluentPut("cardName", "校园卡")
                .fluentPut("defalut", isDefault).fluentPut("haveThirdPay", false).fluentPut("cashDesk", card.cashDesk);
    }

    /** The card of the school's card system that the number names (its outid, its holder's customer id or its asn); null if none. */
    static Card card(String school, String number) {
        synchronized (last) {
            for (Card card : last.cards) {
                if (String.valueOf(card.school).equals(school)
                        && (card.outid.equals(number) || card.customerid.equals(number) || card.asn.equals(number))) {
                    return card;
                }
            }
            return null;
        }
    }

    private Card byOutid(String outid) {
        for (Card card : cards) {
            if (card.outid.equals(outid)) {
                return card;
            }
        }
        return null;
    }

    private Card byId(int id) {
        for (Card card : cards) {
            if (card.id == id) {
                return card;
            }
        }
        return null;
    }

    private static String yuan(long fen) {
        return String.format("%d.%02d", fen / 100, fen % 100);
    }

    private static JSONObject inner(boolean ok, String message, int code) {
        return new JSONObject().fluentPut("result_", ok).fluentPut("message_", message).fluentPut("code_", code);
    }

    private static Response ok(Object data) {
        return envelope(true, "", 0, data);
    }

    private static Response envelope(boolean ok, String message, int code, Object data) {
        return Response.json(inner(ok, message, code).fluentPut("data", data));
    }
}
