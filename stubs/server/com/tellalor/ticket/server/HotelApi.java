package com.tellalor.ticket.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

/**
 * Hotels: the user's hotel orders (booked on the H5 hotel pages) and their personal payment, by bank
 * card and SMS code through the payment provider or, for a zero amount, at once.
 */
class HotelApi {
    static final int UNPAID = 110;
    static final int PAID = 210;

    static void register(TicketServer s) {
        JSONArray orders = s.table("hotelOrders");

        s.on("/webcore/orderhotel/hotelOrderList", c -> {
            long userId = c.user().getLongValue("id");
            int pageNum = Math.max(1, c.body.getIntValue("pageNum"));
            int pageSize = c.body.getIntValue("pageSize") > 0 ? c.body.getIntValue("pageSize") : 20;
            JSONArray list = new JSONArray();
            int skip = (pageNum - 1) * pageSize;
            for (int i = orders.size() - 1; i >= 0 && list.size() < pageSize; i--) {
                JSONObject order = orders.getJSONObject(i);
                if (order.getLongValue("userId") == userId && skip-- <= 0) {
                    list.add(order);
                }
            }
            return new JSONObject().fluentPut("list", list)
                    .fluentPut("pagination", new JSONObject().fluentPut("pageNum", pageNum));
        });

        onPayment(s, "/webcore/payment/apply", c -> {
            JSONObject order = unpaidOrder(orders, c);
            s.sms.send(card(s, c, order).getString("mobile"), "pay");
            return null;
        });

        onPayment(s, "/webcore/payment/confirm", c -> {
            JSONObject order = unpaidOrder(orders, c);
            JSONObject card = card(s, c, order);
            String smsCode = c.required("smsCode", "请输入验证码");
            if (!s.sms.check(card.getString("mobile"), "pay", smsCode, false)) {
                throw new TicketServer.Refusal("验证码错误");
            }
            if (!s.payments.charge(card.getString("cardNo"), fen(order))) {
                throw new TicketServer.Refusal("银行卡扣款失败，请更换银行卡或稍后再试");
            }
            s.sms.check(card.getString("mobile"), "pay", smsCode, true);
            order.fluentPut("orderStatus", PAID).fluentPut("orderStatusText", "已支付").put("bindCardId", card.get("id"));
            return null;
        });

        onPayment(s, "/webcore/payment/virtualPay", c -> {
            JSONObject order = unpaidOrder(orders, c);
            if (fen(order) != 0) {
                throw new TicketServer.Refusal("订单金额不为0，请使用银行卡支付");
            }
            order.fluentPut("orderStatus", PAID).put("orderStatusText", "已支付");
            return null;
        });
    }

    /** The payment paths serve every order type: hotel orders ("JD") are paid here, the rest where the path was registered before. */
    private static void onPayment(TicketServer s, String path, TicketServer.Endpoint hotel) {
        TicketServer.Endpoint other = s.endpoints.get(path);
        s.on(path, c -> {
            if ("JD".equals(c.str("orderType"))) {
                return hotel.handle(c);
            }
            if (other == null) {
                throw new TicketServer.Refusal("不支持的订单类型");
            }
            return other.handle(c);
        });
    }

    /** The caller's order named by orderId, still unpaid, for exactly its amount (payMoney in fen). */
    private static JSONObject unpaidOrder(JSONArray orders, TicketServer.Call c) {
        JSONObject order = TicketServer.find(orders, "orderId", c.str("orderId"));
        if (order == null || order.getLongValue("userId") != c.user().getLongValue("id")) {
            throw new TicketServer.Refusal("订单不存在");
        }
        if (order.getIntValue("orderStatus") != UNPAID) {
            throw new TicketServer.Refusal("订单" + order.getString("orderStatusText") + "，无法支付");
        }
        if (!String.valueOf(fen(order)).equals(c.str("payMoney"))) {
            throw new TicketServer.Refusal("支付金额与订单金额不符");
        }
        return order;
    }

    /** The caller's bank card named by bindCardId. */
    private static JSONObject card(TicketServer s, TicketServer.Call c, JSONObject order) {
        JSONObject card = TicketServer.find(s.table("bankcards"), "id", c.str("bindCardId"));
        if (card == null || card.getLongValue("userId") != order.getLongValue("userId")) {
            throw new TicketServer.Refusal("请选择有效的银行卡");
        }
        return card;
    }

    private static long fen(JSONObject order) {
        return new BigDecimal(order.getString("actualOrderAmount")).movePointRight(2).longValueExact();
    }
}
