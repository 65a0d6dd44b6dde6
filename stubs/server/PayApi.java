// Stand-in for the app's backend (which can't be had): orders and their pay parameters, bills, VIP. No money moves:
// orders stay unpaid until Server.markPaid (a test's stand-in for the provider's notice); only price "0" is granted at once.
package server;

import server.Server.Handler;
import server.Server.Req;
import server.Store.Rec;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static server.Server.fail;
import static server.Server.page;
import static server.Store.rec;

public class PayApi {

    /** orderType: 1 course, 2 VIP level, 3 study material, 4 community activity. */
    private static final String[] RELATION = {"", "catalog", "vipLevel", "ware", "cactivity"};
    private final Store s;

    PayApi(Store s) {
        this.s = s;
    }

    void routes(Map<String, Handler> m) {
        m.put("pay/payment", r -> {
            Rec me = r.me();
            Rec item = relation(r.num("orderType"), r.num("relationId"), 3);
            if (r.num("orderType") != 2 && s.bought(me.id(), r.num("orderType"), item.id())) throw fail("您已购买，无需重复支付");
            return payParams(order(me, r, r.num("orderType"), item));
        });
        m.put("pay/payByZro", r -> {
            Rec me = r.me();
            Rec item = relation(r.num("orderType"), r.num("relationId"), 3);
            if (!"0".equals(item.s("price"))) throw fail("该商品不是免费的");
            if (!s.bought(me.id(), r.num("orderType"), item.id())) paid(order(me, r, r.num("orderType"), item).id());
            return null;
        });
        m.put("activity/pay", r -> {
            Rec me = r.me();
            Rec a = relation(4, r.num("activityId"), 4);
            if (s.first("cactivityUser", x -> x.n("userId") == me.id() && x.n("activityId") == a.id()) != null) throw fail("您已报名该活动");
            Rec o = order(me, r, 4, a).with("name", r.str("name")).with("mobile", r.str("mobile"))
                    .with("grade", r.str("grade")).with("school", r.str("school"));
            if ("0".equals(a.s("price"))) paid(o.id()); // a free activity: registered at once, no money moves
            return payParams(o);
        });
        m.put("order/list", r -> {
            Rec me = r.me();
            List<Rec> list = new ArrayList<>();
            for (Rec o : s.findNewest("order", o -> o.n("userId") == me.id()
                    && (r.str("orderType").isEmpty() || o.n("orderType") == r.num("orderType"))
                    && (r.str("payState").isEmpty() || o.n("payState") == r.num("payState")))) {
                list.add(orderView(o));
            }
            return rec("orders", page(list, r.page()));
        });
        m.put("bill/list", r -> {
            Rec me = r.me();
            List<Rec> list = new ArrayList<>();
            for (Rec b : s.findNewest("bill", b -> b.n("userId") == me.id())) {
                list.add(rec("id", b.id(), "type", b.n("type"), "state", b.n("state"), "amount", b.s("amount"),
                        "createTime", b.s("createTime"), "verifyState", b.n("verifyState")));
            }
            return rec("bills", page(list, r.page()));
        });
        m.put("vip/list", r -> {
            List<Rec> list = new ArrayList<>();
            for (Rec v : s.all("vipLevel")) {
                list.add(rec("id", v.id(), "price", v.s("price"), "vipType", v.n("vipType"), "vipName", v.s("vipName"), "recommend", v.b("recommend")));
            }
            return rec("bills", page(list, r.page()));
        });
        m.put("user/payVip", r -> {
            Rec me = r.me();
            List<Rec> list = new ArrayList<>();
            for (Rec v : s.findNewest("vipRecord", v -> v.n("userId") == me.id())) {
                list.add(rec("vipType", v.n("vipType"), "price", v.s("price"), "startTime", v.s("startTime"),
                        "endTime", v.s("endTime"), "payType", v.n("payType")));
            }
            return rec("vips", page(list, r.page()));
        });
    }

    /** The thing an order buys; orderType up to max. */
    private Rec relation(long orderType, long id, int max) {
        Rec item = orderType >= 1 && orderType <= max ? s.get(RELATION[(int) orderType], id) : null;
        if (item == null) throw fail("商品不存在");
        return item;
    }

    /** An unpaid order at the server's own price. */
    private Rec order(Rec me, Req r, long orderType, Rec item) {
        return s.insert("order", rec("userId", me.id(), "orderType", orderType, "relationId", item.id(),
                "payType", r.num("payType") == 2 ? 2L : 1L, "payMoney", item.s("price"), "payState", 0L,
                "orderNo", "SD" + System.currentTimeMillis() + String.format("%04d", s.all("order").size() % 10000),
                "createTime", Store.now(), "payTime", ""));
    }

    /** WeChat-style map (as a JSON string) or an Alipay-style order string under "result". */
    private Rec payParams(Rec o) {
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String result;
        if (o.n("payType") == 1) {
            String prepay = "wx" + o.s("orderNo");
            result = Server.json(rec("partnerid", "1900000109", "prepayid", prepay, "noncestr", nonce, "timestamp", timestamp,
                    "paySign", sign(prepay + nonce + timestamp)), "");
        } else {
            String order = "app_id=2021000000000000&method=alipay.trade.app.pay&out_trade_no=" + o.s("orderNo")
                    + "&total_amount=" + o.s("payMoney") + "&timestamp=" + timestamp;
            result = order + "&sign=" + sign(order);
        }
        return rec("orderId", o.id(), "orderNo", o.s("orderNo"), "result", result);
    }

    /**
     * In this stub the signature is an unkeyed SHA-256 hex digest of the text. Real WeChat Pay and
     * Alipay parameters are instead signed with the merchant's own key, and Alipay's with RSA, so
     * these results only have the shape of real payment parameters.
     */
    private static String sign(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Records the order as paid and grants what it bought (the provider's paid notice). */
    void paid(long orderId) {
        Rec o = s.get("order", orderId);
        if (o == null) throw new IllegalArgumentException("no order " + orderId);
        if (o.n("payState") == 1) return;
        o.with("payState", 1L).with("payTime", Store.now());
        Rec buyer = s.user(o.n("userId"));
        Rec item = s.get(RELATION[(int) o.n("orderType")], o.n("relationId"));
        if (o.n("orderType") == 1) {
            item.put("volume", item.n("volume") + 1);
            Rec teacher = s.user(item.n("userId"));
            BigDecimal amount = new BigDecimal(o.s("payMoney"));
            if (teacher != null && amount.signum() > 0) {
                teacher.put("balance", BigDecimal.valueOf(teacher.d("balance")).add(amount).doubleValue());
                s.insert("bill", rec("userId", teacher.id(), "type", 1L, "state", 1L, "amount", o.s("payMoney"),
                        "createTime", Store.now(), "verifyState", 0L));
            }
            s.insert("news", rec("userId", buyer.id(), "type", 1L, "content", "您已成功购买课程《" + item.s("name") + "》，快去学习吧",
                    "addTime", Store.now()));
        } else if (o.n("orderType") == 2) {
            long type = item.n("vipType");
            String start = s.isVip(buyer) ? buyer.s("vipEndTime") : Store.now();
            String end = Store.plusMonths(start, type == 1 ? 1 : type == 2 ? 3 : 12);
            buyer.put("vipEndTime", end);
            s.insert("vipRecord", rec("userId", buyer.id(), "vipType", type, "price", o.s("payMoney"), "startTime", start,
                    "endTime", end, "payType", o.n("payType"), "orderId", o.id()));
        } else if (o.n("orderType") == 4) {
            s.insert("cactivityUser", rec("activityId", item.id(), "userId", buyer.id(), "name", o.s("name"), "mobile", o.s("mobile"),
                    "grade", o.s("grade"), "school", o.s("school"), "addTime", Store.now(), "orderId", o.id()));
        }
    }

    private Rec orderView(Rec o) {
        Rec v = rec("id", o.id(), "orderNo", o.s("orderNo"), "orderType", o.n("orderType"), "relationId", o.n("relationId"),
                "payMoney", o.s("payMoney"), "payState", o.n("payState"), "payType", o.n("payType"), "createTime", o.s("createTime"));
        Rec item = s.get(RELATION[(int) o.n("orderType")], o.n("relationId"));
        if (item == null) return v;
        if (o.n("orderType") == 1) {
            v.with("workUserId", item.n("userId")).with("catalogPic", item.s("pic")).with("catalogNmae", item.s("name"))
                    .with("tuserName", s.userName(item.n("userId")));
        } else if (o.n("orderType") == 3) {
            v.put("courseware", OtherApi.wareView(s, item));
        } else {
            v.put("name", item.s(o.n("orderType") == 2 ? "vipName" : "name"));
        }
        return v;
    }
}
