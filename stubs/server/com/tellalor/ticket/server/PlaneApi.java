package com.tellalor.ticket.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Flights: search by cities / date / cabin over the "flights" timetable (each runs on its listed
 * weekdays), seats and fares, fare rules, and the flight orders in "planeOrders" with their states:
 * 1 unpaid, 2 issued, 8 cancelled, 45 refunded, 51 change unpaid. Ids: flightId "CA1501-20250315",
 * flightSeatId "CA1501-20250315-Y". Money in fen; times in epoch ms of this machine's zone.
 */
class PlaneApi {
    static final long PAY_MINUTES = 30;
    static final int INVOICE_FEE = 2000;
    static final List<String> CAUSES = Arrays.asList("PassengerFee", "FlightCancelOrDelay", "UpgradeSeatClass",
            "RealNameError", "PassengerIll", "ApplyRefundFee", "Other");

    static void register(TicketServer s) {
        JSONArray orders = s.table("planeOrders");

        s.on("/openapi/airticket/selectListByC", c -> {
            LocalDate date = date(c.str("deptTime"));
            JSONArray list = new JSONArray();
            for (JSONObject f : flightsOn(s, date, false)) {
                if (f.getString("deptCityCode").equals(city(s, c.str("deptCityCode")))
                        && f.getString("destCityCode").equals(city(s, c.str("destCityCode")))) {
                    JSONObject seat = cheapest(s, f, date, c.body.getInteger("seatClass"));
                    if (seat != null) {
                        list.add(listRow(f, date, seat, left(s, f, date, seat)));
                    }
                }
            }
            return list;
        });

        s.on("/webcore/guojiflight/flightList", c -> {
            LocalDate date = date(c.str("depDate"));
            JSONArray list = new JSONArray();
            for (JSONObject f : flightsOn(s, date, true)) {
                if (f.getString("deptCityName").equals(c.str("depCityName")) && f.getString("destCityName").equals(c.str("arrCityName"))) {
                    JSONObject seat = cheapest(s, f, date, null);
                    if (seat != null) {
                        list.add(listRow(f, date, seat, left(s, f, date, seat)));
                    }
                }
            }
            return list;
        });

        s.on("/openapi/airticket/selectFlightDetail", c -> {
            String flightId = c.required("flightId", "航班不存在");
            JSONObject f = flight(s, flightId);
            LocalDate date = flightDate(flightId);
            JSONArray seats = new JSONArray();
            for (JSONObject seat : seats(f)) {
                int left = left(s, f, date, seat);
                if (left > 0) {
                    seats.add(seatJson(f, date, seat, left));
                }
            }
            return new JSONObject().fluentPut("isReturn", 0).fluentPut("goFlight", leg(f, date)).fluentPut("seatList", seats);
        });

        s.on("/webcore/airticket/selectSeatDetail", c -> {
            String seatId = c.required("flightSeatId", "舱位不存在");
            JSONObject f = flight(s, seatId);
            LocalDate date = flightDate(seatId);
            JSONObject seat = seat(f, seatId);
            int left = left(s, f, date, seat);
            if (left <= 0) {
                throw new TicketServer.Refusal("该舱位已售完");
            }
            return new JSONObject().fluentPut("isReturn", 0).fluentPut("goFlight", leg(f, date))
                    .fluentPut("insList", new JSONArray()).fluentPut("seat", seatJson(f, date, seat, left));
        });

        s.on("/webcore/airticket/selectModifyAndRefundStipulate", c ->
                note(rule(s, c.str("airlineCode"), c.str("classCode"))));

        s.on("/webcore/airticket/selectModifyAndRefundStipulateByOrderId", c -> {
            JSONObject o = order(s, c, "id");
            return note(rule(s, o.getString("airlineCode"), o.getString("channelSeatClassCode")));
        });

        s.on("/webcore/orderflight/insert", c -> createOrder(s, c, orders));

        s.on("/webcore/orderflight/selectPage", c -> {
            long userId = c.user().getLongValue("id");
            int page = Math.max(1, c.body.getIntValue("pageNum"));
            int status = c.body.getIntValue("status");
            List<JSONObject> mine = new ArrayList<>();
            for (int i = orders.size() - 1; i >= 0; i--) {
                JSONObject o = expire(s, orders.getJSONObject(i));
                if (o.getLongValue("userId") == userId && o.getIntValue("bookType") == c.body.getIntValue("queryType")
                        && (status == 0 || o.getIntValue("status") == status)) {
                    mine.add(view(s, o));
                }
            }
            JSONArray list = new JSONArray();
            list.addAll(mine.subList(Math.min(mine.size(), (page - 1) * 10), Math.min(mine.size(), page * 10)));
            return new JSONObject().fluentPut("list", list)
                    .fluentPut("pagination", new JSONObject().fluentPut("pageNum", page).fluentPut("pageSize", 10).fluentPut("total", mine.size()));
        });

        s.on("/webcore/orderflight/getOrderFlightById", c -> view(s, order(s, c, "orderId")));

        s.on("/webcore/orderflight/judgeChangeStatus", c -> {
            JSONObject o = order(s, c, "orderId");
            return new JSONObject().fluentPut("flag", changing(s, o)).fluentPut("orderId", o.getLongValue("id"))
                    .fluentPut("totalAmount", o.getIntValue("totalAmount"));
        });

        s.on("/webcore/orderflight/cancelOrder", c -> {
            JSONObject o = order(s, c, "orderId");
            if (o.getIntValue("status") != 1) {
                throw new TicketServer.Refusal("订单当前状态不能取消");
            }
            cancel(s, o);
            return null;
        });

        s.on("/webcore/orderflight/payMentOrdetFight", c -> {
            JSONObject o = order(s, c, "orderId");
            if (o.getIntValue("bookType") != 0) {
                throw new TicketServer.Refusal("个人订单请使用银行卡支付");
            }
            issue(s, unpaid(o, 1));
            return null;
        });

        s.on("/webcore/orderflight/orderChangeTwoPayment", c -> {
            JSONObject o = order(s, c, "orderId");
            if (o.getIntValue("bookType") != 0) {
                throw new TicketServer.Refusal("个人订单请使用银行卡支付");
            }
            issue(s, unpaid(o, 51));
            return null;
        });

        onPayment(s, "/webcore/payment/apply", c -> {
            payable(s, c);
            s.sms.send(card(s, c).getString("mobile"), "pay");
            return null;
        });

        onPayment(s, "/webcore/payment/confirm", c -> {
            JSONObject o = payable(s, c);
            JSONObject card = card(s, c);
            if (!s.sms.check(card.getString("mobile"), "pay", c.str("smsCode"), true)) {
                throw new TicketServer.Refusal("验证码错误");
            }
            if (!s.payments.charge(card.getString("cardNo"), o.getLongValue("actualAmount"))) {
                throw new TicketServer.Refusal("银行卡扣款失败，订单未支付");
            }
            issue(s, o);
            return null;
        });

        onPayment(s, "/webcore/payment/virtualPay", c -> {
            JSONObject o = payable(s, c);
            if (o.getLongValue("actualAmount") != 0) {
                throw new TicketServer.Refusal("订单金额不为0，请使用银行卡支付");
            }
            issue(s, o);
            return null;
        });

        s.on("/webcore/orderflight/orderRefundeDetail", c -> {
            JSONObject o = order(s, c, "orderId");
            if (o.getIntValue("status") != 2) {
                throw new TicketServer.Refusal("订单当前状态不能退改");
            }
            JSONArray ids = c.body.getJSONArray("ids");
            JSONArray list = new JSONArray();
            for (JSONObject p : passengers(o)) {
                if (p.getIntValue("detailStatus") == 2 && (ids == null || has(ids, p.getLongValue("id")))) {
                    list.add(((JSONObject) p.clone()).fluentPut("select", 0));
                }
            }
            JSONObject rule = rule(s, o.getString("airlineCode"), o.getString("channelSeatClassCode"));
            JSONObject info = new JSONObject();
            for (String key : new String[]{"isReturn", "deptCityText", "destCityText", "deptTime", "destTime", "channelSeatClassCode",
                    "channelSeatClassText", "flightNo", "ticketPrice", "airportTax", "invoicePaymentMoney", "timeDifference"}) {
                info.put(key, o.get(key));
            }
            return info.fluentPut("orderId", o.getLongValue("id")).fluentPut("orderTotalAmount", o.getIntValue("totalAmount"))
                    .fluentPut("serviceFee", c.body.getIntValue("orderType") == 1 ? rule.getIntValue("changeFee") : rule.getIntValue("refundFee"))
                    .fluentPut("list", list);
        });

        s.on("/webcore/orderflight/refundTicket", c -> {
            JSONObject o = order(s, c, "orderId");
            if (!CAUSES.contains(c.str("causeenum"))) {
                throw new TicketServer.Refusal("请选择退款原因");
            }
            if (o.getIntValue("status") != 2 || changing(s, o)) {
                throw new TicketServer.Refusal("订单当前状态不能退票");
            }
            List<JSONObject> chosen = chosen(o, c.body.getJSONArray("list"));
            int fee = rule(s, o.getString("airlineCode"), o.getString("channelSeatClassCode")).getIntValue("refundFee");
            int perPerson = o.getIntValue("ticketPrice") + o.getIntValue("airportTax") + o.getIntValue("serviceCharge") - fee;
            for (JSONObject p : chosen) {
                p.fluentPut("detailStatus", 45).fluentPut("detailStatusText", "已退票");
            }
            o.put("refundAmount", o.getIntValue("refundAmount") + Math.max(0, perPerson) * chosen.size());
            o.put("refundCause", c.str("causeenum"));
            o.put("refundTime", System.currentTimeMillis());
            if (active(o) == 0) {
                setStatus(o, 45, "已退票");
            }
            return null;
        });

        s.on("/webcore/airticket/getGoListByModify", c -> {
            JSONObject o = order(s, c, "orderId");
            LocalDate date = date(c.str("modifyDate"));
            JSONArray list = new JSONArray();
            for (JSONObject f : flightsOn(s, date, false)) {
                JSONObject seat = sameRoute(o, f) ? cheapest(s, f, date, o.getInteger("seatClass")) : null;
                if (seat != null && !flightId(f, date).equals(o.getString("flightId"))) {
                    list.add(listRow(f, date, seat, left(s, f, date, seat)));
                }
            }
            return list;
        });

        s.on("/webcore/airticket/selectSeatByFlightIdAndOrderId", c -> {
            JSONObject o = order(s, c, "orderId");
            String flightId = c.required("flightId", "航班不存在");
            LocalDate date = flightDate(flightId);
            JSONObject seat = changeSeat(s, o, flightId, c.body.getIntValue("ticketNum"));
            return seatJson(flight(s, flightId), date, seat, left(s, flight(s, flightId), date, seat));
        });

        s.on("/webcore/orderflight/orderTicketChanges", c -> {
            JSONObject o = order(s, c, "orderId");
            if (o.getIntValue("status") != 2 || o.getIntValue("chg") != 0 || changing(s, o)) {
                throw new TicketServer.Refusal("订单当前状态不能改签");
            }
            List<JSONObject> chosen = chosen(o, c.body.getJSONArray("detailIds"));
            String flightId = c.required("flightId", "请选择改签航班");
            JSONObject f = flight(s, flightId);
            LocalDate date = flightDate(flightId);
            JSONObject seat = changeSeat(s, o, flightId, chosen.size());
            int fee = rule(s, o.getString("airlineCode"), o.getString("channelSeatClassCode")).getIntValue("changeFee");
            int perPerson = seat.getIntValue("price") + f.getIntValue("airportTax")
                    - o.getIntValue("ticketPrice") - o.getIntValue("airportTax") + fee;
            int amount = Math.max(0, perPerson) * chosen.size();
            JSONObject change = newOrder(s, o.getJSONObject("booker"), o.getIntValue("bookType"), o.getIntValue("worktripRequestId"), f, date, seat);
            change.fluentPut("changeOriginalOrderId", o.getLongValue("id")).fluentPut("chg", 1)
                    .fluentPut("totalAmount", amount).fluentPut("actualAmount", amount);
            JSONArray list = new JSONArray();
            for (JSONObject p : chosen) {
                list.add(((JSONObject) p.clone()).fluentPut("id", s.nextId()).fluentPut("orderFlightId", change.getLongValue("id"))
                        .fluentPut("price", seat.getIntValue("price")).fluentPut("channelTicketId", "")
                        .fluentPut("detailStatus", 1).fluentPut("detailStatusText", "待支付"));
                p.fluentPut("detailStatus", 61).fluentPut("detailStatusText", "已改签");
            }
            change.put("list", list);
            orders.add(change);
            if (amount == 0) {
                issue(s, change);
            } else {
                setStatus(change, 51, "改签待支付");
            }
            return null;
        });
    }

    // ---- orders ----

    private static Object createOrder(TicketServer s, TicketServer.Call c, JSONArray orders) {
        JSONObject user = c.user();
        long userId = user.getLongValue("id");
        String seatId = c.required("flightSeatId", "请选择舱位");
        JSONObject f = flight(s, seatId);
        LocalDate date = flightDate(seatId);
        JSONObject seat = seat(f, seatId);
        if (departure(f, date) < System.currentTimeMillis()) {
            throw new TicketServer.Refusal("航班已起飞，请选择其他航班");
        }
        JSONObject earlier = TicketServer.find(orders, "id", c.body.getLong("id"));
        if (earlier != null && earlier.getLongValue("userId") == userId && earlier.getIntValue("status") == 1) {
            cancel(s, earlier);
        }
        int tripId = c.body.getIntValue("worktripRequestId");
        List<JSONObject> people = tripId != 0 ? travellers(s, userId, tripId, c.body.getJSONArray("worktripDetailId"))
                : contacts(s, userId, c.body.getJSONArray("passengerVoList"));
        if (people.isEmpty()) {
            throw new TicketServer.Refusal("请添加常用乘机人");
        }
        if (people.size() > 9) {
            throw new TicketServer.Refusal("一个订单最多可添加9位乘机人");
        }
        if (left(s, f, date, seat) < people.size()) {
            throw new TicketServer.Refusal("该舱位余票不足");
        }
        String flightId = flightId(f, date);
        for (int i = 0; i < orders.size(); i++) {
            JSONObject o = expire(s, orders.getJSONObject(i));
            int status = o.getIntValue("status");
            for (JSONObject p : passengers(o)) {
                int detail = p.getIntValue("detailStatus");
                if ((detail != 1 && detail != 2) || !holds(people, p.getString("idNumber"))) {
                    continue;
                }
                JSONObject clash = new JSONObject().fluentPut("orderflightId", o.getLongValue("id")).fluentPut("orderflightstatus", status);
                if (flightId.equals(o.getString("flightId")) && status == 1 && o.getLongValue("userId") == userId) {
                    throw new TicketServer.Refusal(1001, "您有该航班待支付的订单，请先支付或取消", clash);
                }
                if (flightId.equals(o.getString("flightId"))) {
                    throw new TicketServer.Refusal(1002, "乘机人" + p.getString("realName") + "已购买该航班机票", clash);
                }
                if (c.body.getIntValue("continueOpt") == 0 && date.equals(flightDate(o.getString("flightId")))) {
                    throw new TicketServer.Refusal(1006, "乘机人" + p.getString("realName") + "当天已有其他航班行程，是否继续购票？", clash);
                }
            }
        }
        JSONObject o = newOrder(s, AccountApi.userInfo(user), tripId != 0 ? 0 : 1, tripId, f, date, seat);
        long id = o.getLongValue("id");
        JSONArray list = new JSONArray();
        for (JSONObject p : people) {
            list.add(p.fluentPut("id", s.nextId()).fluentPut("orderFlightId", id).fluentPut("price", seat.getIntValue("price"))
                    .fluentPut("detailStatus", 1).fluentPut("detailStatusText", "待支付").fluentPut("channelTicketId", ""));
        }
        o.put("list", list);
        int total = (o.getIntValue("ticketPrice") + o.getIntValue("airportTax") + o.getIntValue("serviceCharge")) * people.size();
        JSONObject invoice = c.body.getJSONObject("orderflightinvoicereq");
        if (invoice != null) {
            o.put("orderflightinvoicereq", invoice(s, userId, id, invoice));
            o.put("invoicePaymentMoney", INVOICE_FEE);
            total += INVOICE_FEE;
        }
        int couponId = c.body.getIntValue("couponId");
        if (couponId != 0) {
            JSONObject coupon = TicketServer.find(s.table("coupons"), "id", couponId);
            if (coupon == null || coupon.getLongValue("userId") != userId || coupon.getBooleanValue("used") || tripId != 0) {
                throw new TicketServer.Refusal("优惠券不可用");
            }
            coupon.put("used", true);
            o.fluentPut("couponId", couponId).fluentPut("rwdAmt", coupon.getIntValue("couponAmt"));
        }
        o.fluentPut("totalAmount", total).fluentPut("actualAmount", Math.max(0, total - o.getIntValue("rwdAmt") * 100));
        setStatus(o, 1, "待支付");
        orders.add(o);
        return new JSONObject().fluentPut("orderId", id);
    }

    private static JSONObject newOrder(TicketServer s, JSONObject booker, int bookType, int tripId, JSONObject f, LocalDate date, JSONObject seat) {
        long now = System.currentTimeMillis();
        JSONObject o = new JSONObject().fluentPut("id", s.nextId()).fluentPut("userId", booker.getLongValue("id")).fluentPut("booker", booker)
                .fluentPut("realName", booker.getString("nickName")).fluentPut("mobile", booker.getString("phone"))
                .fluentPut("bookType", bookType).fluentPut("worktripRequestId", tripId).fluentPut("isReturn", 0)
                .fluentPut("flightId", flightId(f, date)).fluentPut("flightSeatId", flightId(f, date) + "-" + seat.getString("seatCode"))
                .fluentPut("channelSeatClassCode", seat.getString("seatCode")).fluentPut("channelSeatClassText", seat.getString("seatClassText"))
                .fluentPut("seatClass", seat.getIntValue("seatClass")).fluentPut("deptCityText", f.getString("deptCityName"))
                .fluentPut("destCityText", f.getString("destCityName")).fluentPut("timeDifference", f.getIntValue("destDays"))
                .fluentPut("ticketPrice", seat.getIntValue("price")).fluentPut("airportTax", f.getIntValue("airportTax"))
                .fluentPut("fuelTax", 0).fluentPut("serviceCharge", seat.getIntValue("costPackagePrice")).fluentPut("invoicePaymentMoney", 0)
                .fluentPut("rwdAmt", 0).fluentPut("couponId", 0).fluentPut("chg", 0).fluentPut("changeOriginalOrderId", 0)
                .fluentPut("addTime", now).fluentPut("updateTime", now).fluentPut("expirationTime", now + PAY_MINUTES * 60000);
        JSONObject leg = leg(f, date);
        for (String key : new String[]{"airline", "airlineCode", "flightNo", "planeType", "deptCityCode", "destCityCode",
                "deptTerminal", "destTerminal", "deptTime", "destTime", "destMinutes"}) {
            o.put(key, leg.get(key));
        }
        return o;
    }

    /** The order as the app reads it: the stored row with the server's clock and the change flag. */
    private static JSONObject view(TicketServer s, JSONObject o) {
        JSONObject v = (JSONObject) o.clone();
        v.remove("booker");
        return v.fluentPut("nowTime", System.currentTimeMillis()).fluentPut("flag", changing(s, o));
    }

    private static JSONObject order(TicketServer s, TicketServer.Call c, String key) {
        JSONObject o = TicketServer.find(s.table("planeOrders"), "id", c.body.getLong(key));
        if (o == null || o.getLongValue("userId") != c.user().getLongValue("id")) {
            throw new TicketServer.Refusal("订单不存在");
        }
        return expire(s, o);
    }

    /** An unpaid order past its payment time is cancelled. */
    private static JSONObject expire(TicketServer s, JSONObject o) {
        if (o.getIntValue("status") == 1 && System.currentTimeMillis() > o.getLongValue("expirationTime")) {
            cancel(s, o);
        }
        return o;
    }

    /** Cancelled: its seats go back on sale and its coupon can be used again. */
    private static void cancel(TicketServer s, JSONObject o) {
        for (JSONObject p : passengers(o)) {
            p.fluentPut("detailStatus", 8).fluentPut("detailStatusText", "已取消");
        }
        JSONObject coupon = TicketServer.find(s.table("coupons"), "id", o.getIntValue("couponId"));
        if (coupon != null) {
            coupon.put("used", false);
        }
        setStatus(o, 8, "已取消");
    }

    private static JSONObject unpaid(JSONObject o, int status) {
        if (o.getIntValue("status") != status) {
            throw new TicketServer.Refusal(o.getIntValue("status") == 8 ? "订单已取消" : "订单无需支付");
        }
        return o;
    }

    /** The flight order a /webcore/payment call names, unpaid, with payMoney equal to what it costs. */
    private static JSONObject payable(TicketServer s, TicketServer.Call c) {
        JSONObject o = order(s, c, "orderId");
        unpaid(o, o.getIntValue("status") == 51 ? 51 : 1);
        if (!c.str("payMoney").equals(o.getString("actualAmount"))) {
            throw new TicketServer.Refusal("支付金额与订单金额不符");
        }
        return o;
    }

    private static JSONObject card(TicketServer s, TicketServer.Call c) {
        JSONObject card = TicketServer.find(s.table("bankcards"), "id", c.body.getInteger("bindCardId"));
        if (card == null || card.getLongValue("userId") != c.user().getLongValue("id")) {
            throw new TicketServer.Refusal("请先选择银行卡，再支付！");
        }
        return card;
    }

    /** Paid: tickets are issued; a paid change closes its original order to further changes. */
    private static void issue(TicketServer s, JSONObject o) {
        Random random = new Random();
        o.fluentPut("isPayment", 1).fluentPut("isOutTicket", 1).fluentPut("payTime", System.currentTimeMillis());
        for (JSONObject p : passengers(o)) {
            if (p.getIntValue("detailStatus") == 1) {
                p.fluentPut("detailStatus", 2).fluentPut("detailStatusText", "已出票")
                        .fluentPut("channelTicketId", String.format("999-%010d", random.nextInt(Integer.MAX_VALUE)));
            }
        }
        JSONObject original = TicketServer.find(s.table("planeOrders"), "id", o.getLongValue("changeOriginalOrderId"));
        if (original != null) {
            original.put("chg", 1);
        }
        setStatus(o, 2, original != null ? "已改签" : "已出票");
    }

    private static void setStatus(JSONObject o, int status, String text) {
        o.fluentPut("status", status).fluentPut("statusText", text).fluentPut("updateTime", System.currentTimeMillis());
    }

    /** True while a change of this order waits for payment. */
    private static boolean changing(TicketServer s, JSONObject o) {
        JSONArray orders = s.table("planeOrders");
        for (int i = 0; i < orders.size(); i++) {
            JSONObject other = orders.getJSONObject(i);
            if (other.getLongValue("changeOriginalOrderId") == o.getLongValue("id") && other.getIntValue("status") == 51) {
                return true;
            }
        }
        return o.getIntValue("status") == 51;
    }

    private static List<JSONObject> passengers(JSONObject o) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray array = o.getJSONArray("list");
        for (int i = 0; array != null && i < array.size(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    private static int active(JSONObject o) {
        int n = 0;
        for (JSONObject p : passengers(o)) {
            n += p.getIntValue("detailStatus") == 2 ? 1 : 0;
        }
        return n;
    }

    /** The issued passengers of the order with the given detail ids. */
    private static List<JSONObject> chosen(JSONObject o, JSONArray ids) {
        List<JSONObject> chosen = new ArrayList<>();
        for (JSONObject p : passengers(o)) {
            if (ids != null && has(ids, p.getLongValue("id"))) {
                if (p.getIntValue("detailStatus") != 2) {
                    throw new TicketServer.Refusal("乘机人" + p.getString("realName") + "的机票当前不能退改");
                }
                chosen.add(p);
            }
        }
        if (chosen.isEmpty() || chosen.size() != ids.size()) {
            throw new TicketServer.Refusal("请选择乘机人");
        }
        return chosen;
    }

    private static boolean has(JSONArray ids, long id) {
        for (Object value : ids) {
            if (String.valueOf(id).equals(String.valueOf(value))) {
                return true;
            }
        }
        return false;
    }

    private static boolean holds(List<JSONObject> people, String idNumber) {
        for (JSONObject p : people) {
            if (p.getString("idNumber").equalsIgnoreCase(idNumber)) {
                return true;
            }
        }
        return false;
    }

    /** Personal bookings: the user's frequent passengers with the credential type chosen for each. */
    private static List<JSONObject> contacts(TicketServer s, long userId, JSONArray chosen) {
        List<JSONObject> people = new ArrayList<>();
        for (int i = 0; chosen != null && i < chosen.size(); i++) {
            JSONObject vo = chosen.getJSONObject(i);
            JSONObject contact = TicketServer.find(s.table("userContacts"), "id", vo.getInteger("passengerId"));
            if (contact == null || contact.getLongValue("userId") != userId) {
                throw new TicketServer.Refusal("乘机人不存在");
            }
            JSONObject credential = null;
            JSONArray details = contact.getJSONArray("detailList");
            for (int j = 0; details != null && j < details.size(); j++) {
                if (details.getJSONObject(j).getIntValue("type") == vo.getIntValue("idNoType")) {
                    credential = details.getJSONObject(j);
                }
            }
            if (credential == null) {
                throw new TicketServer.Refusal("乘机人" + contact.getString("realName") + "缺少所选证件");
            }
            people.add(new JSONObject().fluentPut("realName", contact.getString("realName")).fluentPut("mobile", contact.getString("mobile"))
                    .fluentPut("idType", credential.getIntValue("type")).fluentPut("idNumber", credential.getString("idNumber"))
                    .fluentPut("idDated", credential.getString("dated")).fluentPut("ofUserId", contact.getIntValue("id"))
                    .fluentPut("userId", (int) userId).fluentPut("ptype", 0));
        }
        return people;
    }

    /** Business trips: the travellers with the given ids of an approved application ("worktrips") the user is on. */
    private static List<JSONObject> travellers(TicketServer s, long userId, int tripId, JSONArray detailIds) {
        JSONObject trip = TicketServer.find(s.table("worktrips"), "id", tripId);
        if (trip == null) {
            throw new TicketServer.Refusal("差旅申请不存在");
        }
        if (trip.getIntValue("status") != 30) {
            throw new TicketServer.Refusal("差旅单状态发生变化，请刷新列表");
        }
        JSONArray users = trip.getJSONArray("applyUserList");
        boolean mine = trip.getLongValue("applicantId") == userId;
        List<JSONObject> people = new ArrayList<>();
        for (int i = 0; i < users.size(); i++) {
            JSONObject u = users.getJSONObject(i);
            mine |= u.getIntValue("ptype") == 0 && u.getLongValue("userId") == userId;
            if (detailIds != null && has(detailIds, u.getLongValue("id"))) {
                people.add(new JSONObject().fluentPut("realName", u.getString("realName")).fluentPut("mobile", u.getString("mobile"))
                        .fluentPut("idType", 0).fluentPut("idNumber", u.getString("idNumber")).fluentPut("ofUserId", u.getIntValue("userId"))
                        .fluentPut("userId", u.getIntValue("userId")).fluentPut("ptype", u.getIntValue("ptype"))
                        .fluentPut("worktripRequestDetailId", u.getIntValue("id")));
            }
        }
        if (!mine) {
            throw new TicketServer.Refusal("无权预订该差旅申请");
        }
        if (detailIds != null && people.size() != detailIds.size()) {
            throw new TicketServer.Refusal("出行人不在差旅申请中");
        }
        return people;
    }

    /** The reimbursement voucher: the user's invoice title ("invoices") sent to one of their addresses. */
    private static JSONObject invoice(TicketServer s, long userId, long orderId, JSONObject req) {
        JSONObject title = TicketServer.find(s.table("invoices"), "id", req.getInteger("userInvoiceTitleId"));
        JSONObject address = TicketServer.find(s.table("addresses"), "id", req.getInteger("userAddressId"));
        if (title == null || title.getLongValue("userId") != userId) {
            throw new TicketServer.Refusal("请添加发票抬头");
        }
        if (address == null || address.getLongValue("userId") != userId) {
            throw new TicketServer.Refusal("请添加配送地址");
        }
        return new JSONObject().fluentPut("id", (int) s.nextId()).fluentPut("orderFlightId", orderId)
                .fluentPut("invoiceId", title.getIntValue("id")).fluentPut("invoiceTitle", title.getString("title"))
                .fluentPut("deliveryAddress", address.getString("address") + address.getString("addressDetail") + " "
                        + address.getString("linkName") + " " + address.getString("linkPhone"))
                .fluentPut("createTime", System.currentTimeMillis());
    }

    // ---- flights ----

    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text);
        } catch (DateTimeParseException e) {
            throw new TicketServer.Refusal("请选择出发日期");
        }
    }

    private static List<JSONObject> flightsOn(TicketServer s, LocalDate date, boolean intl) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray flights = s.table("flights");
        for (int i = 0; i < flights.size(); i++) {
            JSONObject f = flights.getJSONObject(i);
            if ((f.getIntValue("intl") == 1) == intl && f.getJSONArray("days").contains(date.getDayOfWeek().getValue())
                    && departure(f, date) > System.currentTimeMillis()) {
                list.add(f);
            }
        }
        list.sort((a, b) -> a.getString("deptClock").compareTo(b.getString("deptClock")));
        return list;
    }

    /** The city a code names: a city code (BJS) as it is, an airport code (PEK) as its city's. */
    private static String city(TicketServer s, String code) {
        JSONArray flights = s.table("flights");
        for (int i = 0; i < flights.size(); i++) {
            for (String side : new String[]{"dept", "dest"}) {
                if (code.equalsIgnoreCase(flights.getJSONObject(i).getString(side + "AirportCode"))) {
                    return flights.getJSONObject(i).getString(side + "CityCode");
                }
            }
        }
        return code.toUpperCase();
    }

    private static boolean sameRoute(JSONObject o, JSONObject f) {
        return o.getString("deptCityText").equals(f.getString("deptCityName")) && o.getString("destCityText").equals(f.getString("destCityName"));
    }

    private static String flightId(JSONObject f, LocalDate date) {
        return f.getString("flightNo") + "-" + date.toString().replace("-", "");
    }

    /** The flight a flightId or flightSeatId names, if it runs on that day. */
    private static JSONObject flight(TicketServer s, String id) {
        String[] parts = id.split("-");
        JSONObject f = TicketServer.find(s.table("flights"), "flightNo", parts[0]);
        if (f == null || parts.length < 2 || !f.getJSONArray("days").contains(flightDate(id).getDayOfWeek().getValue())) {
            throw new TicketServer.Refusal("航班不存在");
        }
        return f;
    }

    private static LocalDate flightDate(String id) {
        try {
            return LocalDate.parse(id.split("-")[1], DateTimeFormatter.BASIC_ISO_DATE);
        } catch (RuntimeException e) {
            throw new TicketServer.Refusal("航班不存在");
        }
    }

    private static List<JSONObject> seats(JSONObject f) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray seats = f.getJSONArray("seats");
        for (int i = 0; i < seats.size(); i++) {
            list.add(seats.getJSONObject(i));
        }
        return list;
    }

    private static JSONObject seat(JSONObject f, String seatId) {
        String[] parts = seatId.split("-");
        JSONObject seat = parts.length == 3 ? TicketServer.find(f.getJSONArray("seats"), "seatCode", parts[2]) : null;
        if (seat == null) {
            throw new TicketServer.Refusal("舱位不存在");
        }
        return seat;
    }

    /** The cheapest seat with tickets left, of the given cabin (0 economy, 1 business, 2 first) or any. */
    private static JSONObject cheapest(TicketServer s, JSONObject f, LocalDate date, Integer seatClass) {
        JSONObject best = null;
        for (JSONObject seat : seats(f)) {
            if ((seatClass == null || seat.getIntValue("seatClass") == seatClass) && left(s, f, date, seat) > 0
                    && (best == null || seat.getIntValue("price") < best.getIntValue("price"))) {
                best = seat;
            }
        }
        return best;
    }

    /** The seat of the order's cabin on another flight of its route, with tickets for n passengers. */
    private static JSONObject changeSeat(TicketServer s, JSONObject o, String flightId, int n) {
        JSONObject f = flight(s, flightId);
        LocalDate date = flightDate(flightId);
        JSONObject seat = sameRoute(o, f) ? cheapest(s, f, date, o.getInteger("seatClass")) : null;
        if (seat == null || left(s, f, date, seat) < n) {
            throw new TicketServer.Refusal("该航班余票不足");
        }
        return seat;
    }

    /** Tickets left: the seat's allotment less the passengers of unpaid and issued orders on it. */
    private static int left(TicketServer s, JSONObject f, LocalDate date, JSONObject seat) {
        String seatId = flightId(f, date) + "-" + seat.getString("seatCode");
        JSONArray orders = s.table("planeOrders");
        int sold = 0;
        for (int i = 0; i < orders.size(); i++) {
            JSONObject o = expire(s, orders.getJSONObject(i));
            if (seatId.equals(o.getString("flightSeatId"))) {
                for (JSONObject p : passengers(o)) {
                    int status = p.getIntValue("detailStatus");
                    sold += status == 1 || status == 2 ? 1 : 0;
                }
            }
        }
        return seat.getIntValue("ticketNum") - sold;
    }

    private static long departure(JSONObject f, LocalDate date) {
        return date.atTime(LocalTime.parse(f.getString("deptClock"))).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static JSONObject leg(JSONObject f, LocalDate date) {
        long dept = departure(f, date);
        long dest = date.plusDays(f.getIntValue("destDays")).atTime(LocalTime.parse(f.getString("destClock")))
                .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        return new JSONObject().fluentPut("flightId", flightId(f, date)).fluentPut("flightNo", f.getString("flightNo"))
                .fluentPut("airline", f.getString("airline")).fluentPut("airlineCode", f.getString("airlineCode"))
                .fluentPut("planeType", f.getString("planeType")).fluentPut("deptCityCode", f.getString("deptCityCode"))
                .fluentPut("destCityCode", f.getString("destCityCode")).fluentPut("deptCityName", f.getString("deptCityName"))
                .fluentPut("destCityName", f.getString("destCityName")).fluentPut("deptTerminal", f.getString("deptTerminal"))
                .fluentPut("destTerminal", f.getString("destTerminal")).fluentPut("deptTime", dept).fluentPut("destTime", dest)
                .fluentPut("deptTimeStr", f.getString("deptClock")).fluentPut("destTimeStr", f.getString("destClock"))
                .fluentPut("destDays", f.getIntValue("destDays")).fluentPut("destMinutes", (int) ((dest - dept) / 60000));
    }

    /** ticketNum -1 stands for "plenty" (10 or more), as the list and seat rows read it. */
    private static JSONObject listRow(JSONObject f, LocalDate date, JSONObject seat, int left) {
        return leg(f, date).fluentPut("price", seat.getIntValue("price")).fluentPut("ticketNum", left >= 10 ? -1 : left);
    }

    private static JSONObject seatJson(JSONObject f, LocalDate date, JSONObject seat, int left) {
        return ((JSONObject) seat.clone()).fluentPut("flightSeatId", flightId(f, date) + "-" + seat.getString("seatCode"))
                .fluentPut("airportTax", f.getIntValue("airportTax")).fluentPut("fuelTax", 0)
                .fluentPut("isCostPackage", seat.getIntValue("costPackagePrice") > 0 ? 1 : 0)
                .fluentPut("isUsable", 1).fluentPut("status", 1).fluentPut("ticketNum", left >= 10 ? -1 : left);
    }

    private static JSONObject rule(TicketServer s, String airlineCode, String seatCode) {
        JSONArray rules = s.table("fareRules");
        for (int i = 0; i < rules.size(); i++) {
            JSONObject rule = rules.getJSONObject(i);
            if (rule.getString("airlineCode").equals(airlineCode) && rule.getString("seatCode").equals(seatCode)) {
                return rule;
            }
        }
        return new JSONObject();
    }

    private static JSONObject note(JSONObject rule) {
        JSONObject note = new JSONObject();
        for (String key : new String[]{"baggageStipulate", "changeStipulate", "refundStipulate", "modifyStipulate"}) {
            note.put(key, rule.getString(key) == null ? "" : rule.getString(key));
        }
        return note;
    }

    /**
     * /webcore/payment/* serve the orders of every part, told apart by orderType: the flight part
     * answers "FJ" and hands the others to what was registered for the path before it.
     */
    private static void onPayment(TicketServer s, String path, TicketServer.Endpoint flight) {
        TicketServer.Endpoint other = s.endpoints.get(path);
        s.on(path, c -> {
            if ("FJ".equals(c.str("orderType"))) {
                return flight.handle(c);
            }
            if (other == null) {
                throw new TicketServer.Refusal("订单类型不支持");
            }
            return other.handle(c);
        });
    }
}
