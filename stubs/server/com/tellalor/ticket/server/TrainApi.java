/*
 * Rebuilds the seeded trainOrders rows at registration into full orders made by newOrder, with
 * trip dates counted from today, and then registers the train endpoints on the shared server.
 * Booking, change, payment and refund handlers all work on the same order objects. newOrder makes
 * an unpaid order whose passenger rows take ids from s.nextId(). issue and close move an order and
 * its passengers between states and, for a change order, also set the original passengers found
 * through changedFrom. expire closes unpaid orders past expirationTime before the list, lookup and
 * change calls. Seats left are never stored: left recounts them each time from every order's
 * passengers that still hold a ticket, so closing or refunding frees seats at once. onPayment
 * captures whatever endpoint is already registered on a payment path and keeps it for orders whose
 * orderType is not "HC", so a part registering those paths later replaces the wrapper.
 */
package com.tellalor.ticket.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Trains: the timetable ("trains" between the stations of "trainStations", running daily, on sale for
 * PRESALE_DAYS days), seats left per train and day, the users' train orders ("trainOrders": booking,
 * card + SMS payment through the payment provider or a zero amount, company payment for business trips,
 * cancel, refund per passenger, change per passenger as a change order whose parentId is the order), the
 * coupons a personal order may use ("coupons") and the free-text route search.
 * Order status: 1 待支付, 4 已出票, 6 已关闭, 8 退款成功. A passenger's orderDetailType: 1 待支付, 4 已出票,
 * 6 已取消, 7 改签中, 12 改签成功, 14 已退票. An unpaid order closes PAY_MINUTES after it was made.
 */
class TrainApi {
    static final int UNPAID = 1, ISSUED = 4, CLOSED = 6, REFUNDED = 8;
    static final int P_UNPAID = 1, P_ISSUED = 4, P_CANCELLED = 6, P_CHANGING = 7, P_CHANGED = 12, P_REFUNDED = 14;
    static final int PRESALE_DAYS = 30;
    static final int PAY_MINUTES = 30;
    static final String[] STATUS = {"", "待支付", "支付中", "未出票", "已出票", "出票失败", "已关闭", "退款中", "退款成功"};

    static void register(TicketServer s) {
        JSONArray trains = s.table("trains");
        JSONArray orders = s.table("trainOrders");
        for (int i = 0; i < orders.size(); i++) {
            JSONObject seed = orders.getJSONObject(i);
            JSONObject train = TicketServer.find(trains, "trainCode", seed.getString("trainCode"));
            List<JSONObject> travellers = new ArrayList<>();
            for (Object id : seed.getJSONArray("contactIds")) {
                JSONObject contact = TicketServer.find(s.table("userContacts"), "id", id);
                travellers.add(traveller(contact, contact.getJSONArray("detailList").getJSONObject(0)));
            }
            JSONObject order = newOrder(s, seed.getLongValue("id"), seed.getLongValue("userId"), train,
                    LocalDate.now().plusDays(seed.getIntValue("deptDay")), seat(train, seed.getString("placeType")), travellers, 0,
                    TicketServer.find(s.table("coupons"), "id", seed.get("couponId")));
            if (seed.getIntValue("orderStatus") == ISSUED) {
                issue(orders, order);
            }
            orders.set(i, order);
        }

        s.on("/webcore/train/list", c -> {
            String from = c.required("fromStation", "请选择出发地");
            String to = c.required("toStation", "请选择目的地");
            for (String name : new String[]{from, to}) {
                if (city(s, name) == null) {
                    throw new TicketServer.Refusal("暂不支持该车站：" + name);
                }
            }
            if (city(s, from).equals(city(s, to))) {
                throw new TicketServer.Refusal("出发地和目的地不能相同");
            }
            LocalDate date = date(c.str("trainDate"));
            String code = c.str("trainCode");
            JSONArray list = new JSONArray();
            for (int i = 0; i < trains.size() && onSale(date); i++) {
                JSONObject train = trains.getJSONObject(i);
                boolean gd = train.getString("trainCode").matches("[GDC].*");
                if (at(s, from, train.getString("from")) && at(s, to, train.getString("to"))
                        && (c.str("gdType").isEmpty() || gd) && (code.isEmpty() || code.equals(train.getString("trainCode")))) {
                    list.add(trainInfo(orders, train, date));
                }
            }
            if (!code.isEmpty() && list.isEmpty()) {
                throw new TicketServer.Refusal(date + " 没有" + code + "次列车的车票");
            }
            return list;
        });

        s.on("/webcore/ordertrain/order-train", c -> {
            JSONObject user = c.user();
            JSONObject train = TicketServer.find(trains, "trainCode", c.str("trainCode"));
            if (train == null || !at(s, c.str("fromStation"), train.getString("from")) || !at(s, c.str("toStation"), train.getString("to"))) {
                throw new TicketServer.Refusal("车次信息有误，请重新查询");
            }
            LocalDate date = onSaleDate(c.str("deptTime"));
            JSONObject seat = seat(train, c.str("placeType"));
            JSONArray asked = c.body.getJSONArray("passenger");
            if (asked == null || asked.isEmpty()) {
                throw new TicketServer.Refusal("请添加乘客");
            }
            if (asked.size() > 5) {
                throw new TicketServer.Refusal("一个订单最多可添加5位乘客");
            }
            int tripId = Integer.parseInt(c.str("worktripRequestId").isEmpty() ? "0" : c.str("worktripRequestId"));
            List<JSONObject> travellers = new ArrayList<>();
            for (int i = 0; i < asked.size(); i++) {
                JSONObject p = asked.getJSONObject(i);
                JSONObject t = tripId == 0 ? contact(s, user, p.getIntValue("passengerId"), p.getIntValue("idNoType"))
                        : tripTraveller(s, tripId, p.getIntValue("passengerId"));
                for (JSONObject other : travellers) {
                    if (other.getString("idNumber").equals(t.getString("idNumber"))) {
                        throw new TicketServer.Refusal("乘客" + t.getString("realName") + "重复");
                    }
                }
                travellers.add(t);
            }
            long dept = millis(date, train.getString("startTime"));
            long dest = millis(date.plusDays(train.getIntValue("arriveDays")), train.getString("arriveTime"));
            clash(orders, user, travellers, train.getString("trainCode"), date, dept, dest);
            seatsLeft(orders, train, date, seat, travellers.size());
            JSONObject coupon = null;
            if (!c.str("couponId").isEmpty() && !"0".equals(c.str("couponId"))) {
                coupon = TicketServer.find(s.table("coupons"), "id", c.str("couponId"));
                if (tripId != 0 || coupon == null || coupon.getLongValue("userId") != user.getLongValue("id") || coupon.getBooleanValue("used")) {
                    throw new TicketServer.Refusal("优惠券不可用");
                }
            }
            JSONObject order = newOrder(s, s.nextId(), user.getLongValue("id"), train, date, seat, travellers, tripId, coupon);
            orders.add(order);
            return new JSONObject().fluentPut("orderId", order.getLongValue("id"));
        });

        s.on("/webcore/ordertrain/list-order", c -> {
            JSONObject user = c.user();
            expire(s, orders);
            boolean personal = c.body.getIntValue("queryType") == 1;
            int pageNum = Math.max(1, c.body.getIntValue("pageNum"));
            int pageSize = c.body.getIntValue("pageSize") > 0 ? c.body.getIntValue("pageSize") : 20;
            List<JSONObject> mine = new ArrayList<>();
            for (int i = 0; i < orders.size(); i++) {
                JSONObject order = orders.getJSONObject(i);
                if (order.getLongValue("userId") == user.getLongValue("id") && personal == (order.getIntValue("worktripRequestId") == 0)) {
                    mine.add(order);
                }
            }
            mine.sort((a, b) -> a.getLongValue("createTime") != b.getLongValue("createTime")
                    ? Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")) : Long.compare(b.getLongValue("id"), a.getLongValue("id")));
            JSONArray list = new JSONArray();
            for (int i = (pageNum - 1) * pageSize; i < Math.min(mine.size(), pageNum * pageSize); i++) {
                list.add(mine.get(i));
            }
            return new JSONObject().fluentPut("list", list).fluentPut("pagination", new JSONObject().fluentPut("pageNum", pageNum));
        });

        s.on("/webcore/ordertrain/order-info", c -> {
            JSONObject order = mine(s, orders, c);
            JSONArray list = new JSONArray();
            long now = System.currentTimeMillis();
            list.add(((JSONObject) order.clone()).fluentPut("nowTime", now));
            for (int i = 0; i < orders.size(); i++) {
                if (order.getString("id").equals(orders.getJSONObject(i).getString("parentId"))) {
                    list.add(((JSONObject) orders.getJSONObject(i).clone()).fluentPut("nowTime", now));
                }
            }
            return list;
        });

        s.on("/webcore/ordertrain/cancel", c -> {
            JSONObject order = mine(s, orders, c);
            if (order.getIntValue("orderStatus") != UNPAID) {
                throw new TicketServer.Refusal("订单" + STATUS[order.getIntValue("orderStatus")] + "，不能取消");
            }
            close(s, orders, order);
            return null;
        });

        s.on("/webcore/ordertrain/trainPay", c -> companyPay(orders, unpaid(s, orders, c), false));
        s.on("/webcore/ordertrain/change-trainPay", c -> companyPay(orders, unpaid(s, orders, c), true));

        s.on("/webcore/ordertrain/refund-detail", c -> {
            JSONObject[] found = refundable(s, orders, c);
            BigDecimal price = found[1].getBigDecimal("salePrice");
            BigDecimal fee = fee(found[0], price);
            return new JSONObject().fluentPut("salePrice", price).fluentPut("poundage", fee).fluentPut("refundMoney", price.subtract(fee));
        });

        s.on("/webcore/ordertrain/trainRefund", c -> {
            JSONObject[] found = refundable(s, orders, c);
            found[1].fluentPut("orderDetailType", P_REFUNDED)
                    .put("refundMoney", found[1].getBigDecimal("salePrice").subtract(fee(found[0], found[1].getBigDecimal("salePrice"))));
            boolean left = false;
            for (Object p : found[0].getJSONArray("passengerInfo")) {
                left |= ((JSONObject) p).getIntValue("orderDetailType") == P_ISSUED || ((JSONObject) p).getIntValue("orderDetailType") == P_CHANGING;
            }
            if (!left) {
                found[0].put("orderStatus", REFUNDED);
            }
            return null;
        });

        s.on("/webcore/ordertrain/orderTrainChanges", c -> {
            JSONObject user = c.user();
            expire(s, orders);
            JSONObject order = own(orders, user, c.str("id"));
            if (!order.getString("parentId").isEmpty()) {
                throw new TicketServer.Refusal("改签后的车票不能再次改签");
            }
            if (order.getIntValue("orderStatus") != ISSUED || order.getLongValue("deptTime") <= System.currentTimeMillis()) {
                throw new TicketServer.Refusal("该订单不能改签");
            }
            JSONObject train = TicketServer.find(trains, "trainCode", c.str("trainCode"));
            if (train == null || !city(s, order.getString("fromStation")).equals(city(s, train.getString("from")))
                    || !city(s, order.getString("toStation")).equals(city(s, train.getString("to")))) {
                throw new TicketServer.Refusal("改签车次须与原车票同一出发和到达城市");
            }
            LocalDate date = onSaleDate(c.str("deptTime"));
            JSONObject seat = seat(train, c.str("placeType"));
            List<JSONObject> originals = new ArrayList<>();
            JSONArray ids = c.body.getJSONArray("detailIds");
            for (int i = 0; ids != null && i < ids.size(); i++) {
                JSONObject p = TicketServer.find(order.getJSONArray("passengerInfo"), "id", ids.get(i));
                if (p == null || p.getIntValue("orderDetailType") != P_ISSUED) {
                    throw new TicketServer.Refusal("所选乘客不能改签");
                }
                originals.add(p);
            }
            if (originals.isEmpty()) {
                throw new TicketServer.Refusal("请选择改签乘客");
            }
            if (train.getString("trainCode").equals(order.getString("trainCode")) && date.toString().equals(order.getString("trainDate"))
                    && seat.getIntValue("zwPriceCode") == order.getIntValue("placeType")) {
                throw new TicketServer.Refusal("请选择与原车票不同的日期、车次或席别");
            }
            seatsLeft(orders, train, date, seat, originals.size());
            List<JSONObject> travellers = new ArrayList<>();
            BigDecimal before = BigDecimal.ZERO;
            for (JSONObject p : originals) {
                travellers.add(p);
                before = before.add(p.getBigDecimal("salePrice"));
            }
            JSONObject change = newOrder(s, s.nextId(), user.getLongValue("id"), train, date, seat, travellers, order.getIntValue("worktripRequestId"), null);
            BigDecimal after = new BigDecimal(change.getString("totalAmount"));
            BigDecimal diff = after.subtract(before);
            for (int i = 0; i < originals.size(); i++) {
                originals.get(i).put("orderDetailType", P_CHANGING);
                change.getJSONArray("passengerInfo").getJSONObject(i).put("changedFrom", originals.get(i).getIntValue("id"));
            }
            change.fluentPut("parentId", order.getString("id")).fluentPut("orderFlag", 1)
                    .fluentPut("actualAmount", money(diff.max(BigDecimal.ZERO)))
                    .fluentPut("proceduresPrice", money(diff.signum() < 0 ? fee(order, diff.negate()) : BigDecimal.ZERO))
                    .fluentPut("beforePlaceType", order.getString("placeType")).fluentPut("afterPlaceType", change.getString("placeType"))
                    .fluentPut("beforeTicketPrice", money(originals.get(0).getBigDecimal("salePrice"))).fluentPut("afterTicketPrice", money(seat.getBigDecimal("zwPrice")));
            orders.add(change);
            return changeInfo(change);
        });

        s.on("/webcore/ordertrain/changes-detailed", c -> changeInfo(changeOrder(s, orders, c)));

        s.on("/webcore/ordertrain/changes-waitPay", c -> {
            JSONObject change = changeOrder(s, orders, c);
            JSONObject info = new JSONObject();
            for (String key : new String[]{"id", "actualAmount", "totalAmount", "beforePlaceType", "afterPlaceType", "beforeTicketPrice",
                    "afterTicketPrice", "deptTime", "destTime", "fromStation", "toStation", "runTime", "runTimeMinute", "arriveDays",
                    "trainCode", "trainType", "peopleCount", "ticketCode"}) {
                info.put(key, change.get(key));
            }
            info.fluentPut("id", change.getString("id")).fluentPut("deptTime", change.getString("deptTime")).fluentPut("destTime", change.getString("destTime"));
            JSONArray passengers = new JSONArray();
            for (Object o : change.getJSONArray("passengerInfo")) {
                JSONObject p = (JSONObject) ((JSONObject) o).clone();
                passengers.add(p.fluentPut("salePrice", p.getBigDecimal("salePrice").intValue()).fluentPut("facePrice", p.getBigDecimal("facePrice").intValue()));
            }
            return info.fluentPut("passengerInfo", passengers);
        });

        s.on("/webcore/ordertrain/change-passenger", c -> {
            JSONArray riders = new JSONArray();
            for (Object o : mine(s, orders, c).getJSONArray("passengerInfo")) {
                JSONObject p = (JSONObject) o;
                if (p.getIntValue("orderDetailType") == P_ISSUED) {
                    riders.add(new JSONObject().fluentPut("id", p.get("id")).fluentPut("orderTrainDetailId", p.get("id"))
                            .fluentPut("realName", p.get("realName")).fluentPut("mobile", p.get("mobile")).fluentPut("idNumber", p.get("idNumber")));
                }
            }
            return riders;
        });

        s.on("/openapi/baseAirport/parsingText", c -> {
            String text = c.str("text");
            JSONArray stations = s.table("trainStations");
            List<int[]> found = new ArrayList<>();
            for (int i = 0; i < stations.size(); i++) {
                int at = text.indexOf(stations.getJSONObject(i).getString("cityName"));
                for (Object name : stations.getJSONObject(i).getJSONArray("stations")) {
                    int index = text.indexOf(name.toString());
                    at = at < 0 || index >= 0 && index < at ? index : at;
                }
                if (at >= 0) {
                    found.add(new int[]{at, i});
                }
            }
            JSONArray list = new JSONArray();
            if (found.size() < 2) {
                return list;
            }
            found.sort((a, b) -> a[0] - b[0]);
            JSONObject begin = stations.getJSONObject(found.get(0)[1]);
            JSONObject end = stations.getJSONObject(found.get(1)[1]);
            LocalDate date = LocalDate.now().plusDays(text.contains("大后天") ? 3 : text.contains("后天") ? 2 : text.contains("明天") ? 1 : 0);
            Matcher m = Pattern.compile("(\\d{1,2})月(\\d{1,2})[日号]").matcher(text);
            if (m.find()) {
                date = LocalDate.of(LocalDate.now().getYear(), Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)));
                date = date.isBefore(LocalDate.now()) ? date.plusYears(1) : date;
            }
            boolean plane = text.matches(".*(飞机|机票|航班).*");
            boolean train = text.matches(".*(火车|高铁|动车|车票).*");
            for (String ticket : new String[]{"1", "0"}) {
                if ("1".equals(ticket) ? train || !plane : plane || !train) {
                    list.add(new JSONObject().fluentPut("beginSite", begin.getString("cityName")).fluentPut("endSite", end.getString("cityName"))
                            .fluentPut("beginCity3Code", begin.getString("cityCode")).fluentPut("endCity3Code", end.getString("cityCode"))
                            .fluentPut("dateTime", date.toString()).fluentPut("ticket", ticket).fluentPut("content", text));
                }
            }
            return list;
        });

        onPayment(s, "/webcore/payment/apply", c -> {
            payable(s, orders, c);
            s.sms.send(card(s, c).getString("mobile"), "pay");
            return null;
        });

        onPayment(s, "/webcore/payment/confirm", c -> {
            JSONObject order = payable(s, orders, c);
            JSONObject card = card(s, c);
            String smsCode = c.required("smsCode", "请输入验证码");
            if (!s.sms.check(card.getString("mobile"), "pay", smsCode, false)) {
                throw new TicketServer.Refusal("验证码错误");
            }
            long fen = fen(order.getString("actualAmount"));
            if (fen > 0 && !s.payments.charge(card.getString("cardNo"), fen)) {
                throw new TicketServer.Refusal("银行卡扣款失败，请更换银行卡或稍后再试");
            }
            s.sms.check(card.getString("mobile"), "pay", smsCode, true);
            issue(orders, order.fluentPut("bindCardId", card.get("id")));
            return null;
        });

        onPayment(s, "/webcore/payment/virtualPay", c -> {
            JSONObject order = payable(s, orders, c);
            if (fen(order.getString("actualAmount")) != 0) {
                throw new TicketServer.Refusal("订单金额不为0，请使用银行卡支付");
            }
            issue(orders, order);
            return null;
        });
    }

    /** The payment paths serve every order type: train orders ("HC") are paid here, the rest where the path was registered before. */
    private static void onPayment(TicketServer s, String path, TicketServer.Endpoint train) {
        TicketServer.Endpoint other = s.endpoints.get(path);
        s.on(path, c -> {
            if ("HC".equals(c.str("orderType"))) {
                return train.handle(c);
            }
            if (other == null) {
                throw new TicketServer.Refusal("不支持的订单类型");
            }
            return other.handle(c);
        });
    }

    /** The city a city or station name belongs to, or null. */
    static String city(TicketServer s, String name) {
        JSONArray stations = s.table("trainStations");
        for (int i = 0; i < stations.size(); i++) {
            JSONObject row = stations.getJSONObject(i);
            if (row.getString("cityName").equals(name) || row.getJSONArray("stations").contains(name)) {
                return row.getString("cityName");
            }
        }
        return null;
    }

    /** Whether a search name (a station, or a city meaning all its stations) takes in the station. */
    static boolean at(TicketServer s, String name, String station) {
        return name.equals(station) || name.equals(city(s, name)) && name.equals(city(s, station));
    }

    static LocalDate date(String text) {
        try {
            String[] ymd = text.split("-");
            return LocalDate.of(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2].substring(0, Math.min(2, ymd[2].length()))));
        } catch (RuntimeException e) {
            throw new TicketServer.Refusal("日期格式错误");
        }
    }

    static boolean onSale(LocalDate date) {
        return !date.isBefore(LocalDate.now()) && date.isBefore(LocalDate.now().plusDays(PRESALE_DAYS));
    }

    static LocalDate onSaleDate(String text) {
        LocalDate date = date(text);
        if (!onSale(date)) {
            throw new TicketServer.Refusal("所选日期不在预售期内");
        }
        return date;
    }

    static long millis(LocalDate date, String time) {
        return date.atTime(LocalTime.parse(time)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static long fen(String yuan) {
        return new BigDecimal(yuan).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValueExact();
    }

    static JSONObject seat(JSONObject train, String code) {
        for (Object o : train.getJSONArray("seats")) {
            if (((JSONObject) o).getString("zwPriceCode").equals(code)) {
                return (JSONObject) o;
            }
        }
        throw new TicketServer.Refusal("请选择座位");
    }

    /** A seat's tickets left on a day: its count less the passengers holding one, or "--" (not offered) / "*" (not on sale yet). */
    static String left(JSONArray orders, JSONObject train, LocalDate date, JSONObject seat) {
        Object count = seat.get("count");
        if (!(count instanceof Number)) {
            return count.toString();
        }
        int left = ((Number) count).intValue();
        for (int i = 0; i < orders.size(); i++) {
            JSONObject order = orders.getJSONObject(i);
            if (order.getString("trainCode").equals(train.getString("trainCode")) && order.getString("trainDate").equals(date.toString())) {
                for (Object o : order.getJSONArray("passengerInfo")) {
                    JSONObject p = (JSONObject) o;
                    left -= p.getIntValue("placeType") == seat.getIntValue("zwPriceCode") && holds(p) ? 1 : 0;
                }
            }
        }
        return String.valueOf(Math.max(left, 0));
    }

    static void seatsLeft(JSONArray orders, JSONObject train, LocalDate date, JSONObject seat, int wanted) {
        String left = left(orders, train, date, seat);
        if (!left.matches("\\d+")) {
            throw new TicketServer.Refusal(seat.getString("seatType") + "暂不可预订");
        }
        if (Integer.parseInt(left) < wanted) {
            throw new TicketServer.Refusal(seat.getString("seatType") + "余票不足");
        }
    }

    /** Whether a passenger still holds (or is about to hold) the ticket. */
    static boolean holds(JSONObject passenger) {
        int type = passenger.getIntValue("orderDetailType");
        return type != 5 && type != P_CANCELLED && type != P_CHANGED && type != P_REFUNDED;
    }

    static JSONObject trainInfo(JSONArray orders, JSONObject train, LocalDate date) {
        JSONArray seats = new JSONArray();
        BigDecimal lowest = null;
        for (Object o : train.getJSONArray("seats")) {
            JSONObject seat = (JSONObject) o;
            String left = left(orders, train, date, seat);
            seats.add(new JSONObject().fluentPut("seatType", seat.getString("seatType")).fluentPut("zwNum", left)
                    .fluentPut("zwPrice", seat.getBigDecimal("zwPrice")).fluentPut("zwPriceCode", seat.getString("zwPriceCode")));
            if (!"--".equals(left) && (lowest == null || seat.getBigDecimal("zwPrice").compareTo(lowest) < 0)) {
                lowest = seat.getBigDecimal("zwPrice");
            }
        }
        int minutes = train.getIntValue("runTimeMinute");
        return new JSONObject().fluentPut("trainCode", train.getString("trainCode")).fluentPut("trainTypeCode", train.getIntValue("trainTypeCode"))
                .fluentPut("fromStationName", train.getString("from")).fluentPut("toStationName", train.getString("to"))
                .fluentPut("startTime", train.getString("startTime")).fluentPut("arriveTime", train.getString("arriveTime"))
                .fluentPut("runTimeMinute", minutes).fluentPut("runTime", String.format("%02d:%02d", minutes / 60, minutes % 60))
                .fluentPut("arriveDays", train.getIntValue("arriveDays")).fluentPut("trainStartDate", date.toString())
                .fluentPut("zdPrice", lowest).fluentPut("note", train.getString("note")).fluentPut("seatInfoData", seats);
    }

    static JSONObject traveller(JSONObject person, JSONObject credential) {
        return new JSONObject().fluentPut("realName", person.getString("realName")).fluentPut("mobile", person.getString("mobile"))
                .fluentPut("idNumber", credential.getString("idNumber")).fluentPut("idType", credential.getIntValue("type"));
    }

    /** One of the user's frequent passengers with the credential of the type asked. */
    static JSONObject contact(TicketServer s, JSONObject user, int id, int idType) {
        JSONObject contact = TicketServer.find(s.table("userContacts"), "id", id);
        if (contact == null || contact.getLongValue("userId") != user.getLongValue("id")) {
            throw new TicketServer.Refusal("乘客不存在");
        }
        for (Object o : contact.getJSONArray("detailList")) {
            if (((JSONObject) o).getIntValue("type") == idType) {
                return traveller(contact, (JSONObject) o);
            }
        }
        throw new TicketServer.Refusal("乘客" + contact.getString("realName") + "的证件信息不完整");
    }

    /** A traveller of an approved business-trip application. */
    static JSONObject tripTraveller(TicketServer s, int tripId, int id) {
        JSONObject trip = TicketServer.find(s.table("worktrips"), "id", tripId);
        if (trip == null || trip.getIntValue("status") != 30) {
            throw new TicketServer.Refusal("差旅申请未审批通过，不能预订");
        }
        JSONObject person = TicketServer.find(trip.getJSONArray("applyUserList"), "id", id);
        if (person == null) {
            throw new TicketServer.Refusal("乘客不在该差旅申请中");
        }
        return traveller(person, new JSONObject().fluentPut("idNumber", person.getString("idNumber")).fluentPut("type", 0));
    }

    /** Refuses a booking whose passenger already holds an unpaid order (2002), a ticket on this train that day (2001) or one at the same time (2003). */
    static void clash(JSONArray orders, JSONObject user, List<JSONObject> travellers, String trainCode, LocalDate date, long dept, long dest) {
        for (int i = 0; i < orders.size(); i++) {
            JSONObject order = orders.getJSONObject(i);
            if (order.getLongValue("userId") != user.getLongValue("id") || order.getIntValue("orderStatus") != UNPAID && order.getIntValue("orderStatus") != ISSUED) {
                continue;
            }
            for (Object o : order.getJSONArray("passengerInfo")) {
                JSONObject p = (JSONObject) o;
                for (JSONObject t : travellers) {
                    if (!holds(p) || !p.getString("idNumber").equals(t.getString("idNumber"))) {
                        continue;
                    }
                    String name = t.getString("realName");
                    if (order.getIntValue("orderStatus") == UNPAID) {
                        throw new TicketServer.Refusal(2002, "乘客" + name + "有一笔待支付的订单，请先支付或取消该订单", order.getLongValue("id"));
                    }
                    if (order.getString("trainCode").equals(trainCode) && order.getString("trainDate").equals(date.toString())) {
                        throw new TicketServer.Refusal(2001, "乘客" + name + "已购买" + date + " " + trainCode + "次列车的车票", order.getLongValue("id"));
                    }
                    if (order.getLongValue("deptTime") < dest && dept < order.getLongValue("destTime")) {
                        throw new TicketServer.Refusal(2003, "乘客" + name + "已购买的" + order.getString("trainCode") + "次列车车票与本次行程时间冲突", order.getLongValue("id"));
                    }
                }
            }
        }
    }

    static JSONObject newOrder(TicketServer s, long id, long userId, JSONObject train, LocalDate date, JSONObject seat,
                               List<JSONObject> travellers, int tripId, JSONObject coupon) {
        BigDecimal price = seat.getBigDecimal("zwPrice");
        BigDecimal total = price.multiply(BigDecimal.valueOf(travellers.size()));
        BigDecimal actual = coupon == null ? total : total.subtract(coupon.getBigDecimal("couponAmt")).max(BigDecimal.ZERO);
        if (coupon != null) {
            coupon.fluentPut("used", true).put("orderId", id);
        }
        JSONArray passengers = new JSONArray();
        for (JSONObject t : travellers) {
            passengers.add(new JSONObject().fluentPut("id", (int) s.nextId()).fluentPut("realName", t.getString("realName"))
                    .fluentPut("mobile", t.getString("mobile")).fluentPut("idNumber", t.getString("idNumber")).fluentPut("idType", t.getIntValue("idType"))
                    .fluentPut("placeType", seat.getIntValue("zwPriceCode")).fluentPut("salePrice", price).fluentPut("facePrice", price)
                    .fluentPut("orderDetailType", P_UNPAID).fluentPut("ticketType", 1).fluentPut("ticketPlace", "").fluentPut("companyId", tripId == 0 ? "" : "1"));
        }
        long now = System.currentTimeMillis();
        int minutes = train.getIntValue("runTimeMinute");
        return new JSONObject().fluentPut("id", id).fluentPut("parentId", "").fluentPut("userId", userId).fluentPut("orderFlag", 0)
                .fluentPut("orderStatus", UNPAID).fluentPut("trainCode", train.getString("trainCode")).fluentPut("trainType", train.getIntValue("trainTypeCode"))
                .fluentPut("fromStation", train.getString("from")).fluentPut("toStation", train.getString("to")).fluentPut("trainDate", date.toString())
                .fluentPut("deptTime", millis(date, train.getString("startTime")))
                .fluentPut("destTime", millis(date.plusDays(train.getIntValue("arriveDays")), train.getString("arriveTime")))
                .fluentPut("arriveDays", train.getIntValue("arriveDays")).fluentPut("runTimeMinute", minutes)
                .fluentPut("runTime", minutes / 60 + "时" + minutes % 60 + "分").fluentPut("placeType", seat.getIntValue("zwPriceCode"))
                .fluentPut("peopleCount", travellers.size()).fluentPut("totalAmount", money(total)).fluentPut("actualAmount", money(actual))
                .fluentPut("worktripRequestId", tripId).fluentPut("couponId", coupon == null ? 0 : coupon.getIntValue("id"))
                .fluentPut("createTime", now).fluentPut("expirationTime", now + PAY_MINUTES * 60000L).fluentPut("passengerInfo", passengers);
    }

    /** Issues a paid order's tickets; for a change order the passengers' old tickets become 改签成功. */
    static void issue(JSONArray orders, JSONObject order) {
        long id = order.getLongValue("id");
        order.fluentPut("orderStatus", ISSUED).put("ticketCode", "E" + (100000 + id * 7919 % 900000));
        for (Object o : order.getJSONArray("passengerInfo")) {
            JSONObject p = (JSONObject) o;
            int n = p.getIntValue("id");
            p.fluentPut("orderDetailType", P_ISSUED).put("ticketPlace", String.format("%02d车%02d%s号", n % 8 + 1, n % 17 + 1, "ABCDF".charAt(n % 5)));
            JSONObject old = passenger(orders, p.getString("changedFrom"));
            if (old != null) {
                old.put("orderDetailType", P_CHANGED);
            }
        }
    }

    /** Closes an unpaid order: its passengers are cancelled, a change's old tickets stand again, the coupon is free again. */
    static void close(TicketServer s, JSONArray orders, JSONObject order) {
        order.put("orderStatus", CLOSED);
        for (Object o : order.getJSONArray("passengerInfo")) {
            JSONObject p = (JSONObject) o;
            p.put("orderDetailType", P_CANCELLED);
            JSONObject old = passenger(orders, p.getString("changedFrom"));
            if (old != null) {
                old.put("orderDetailType", P_ISSUED);
            }
        }
        JSONObject coupon = TicketServer.find(s.table("coupons"), "orderId", order.get("id"));
        if (coupon != null) {
            coupon.fluentPut("used", false).remove("orderId");
        }
    }

    static void expire(TicketServer s, JSONArray orders) {
        for (int i = 0; i < orders.size(); i++) {
            JSONObject order = orders.getJSONObject(i);
            if (order.getIntValue("orderStatus") == UNPAID && order.getLongValue("expirationTime") < System.currentTimeMillis()) {
                close(s, orders, order);
            }
        }
    }

    static JSONObject passenger(JSONArray orders, String id) {
        for (int i = 0; id != null && i < orders.size(); i++) {
            JSONObject p = TicketServer.find(orders.getJSONObject(i).getJSONArray("passengerInfo"), "id", id);
            if (p != null) {
                return p;
            }
        }
        return null;
    }

    static JSONObject own(JSONArray orders, JSONObject user, String id) {
        JSONObject order = TicketServer.find(orders, "id", id);
        if (order == null || order.getLongValue("userId") != user.getLongValue("id")) {
            throw new TicketServer.Refusal("订单不存在");
        }
        return order;
    }

    /** The caller's order named by orderId, after closing the expired ones. */
    static JSONObject mine(TicketServer s, JSONArray orders, TicketServer.Call c) {
        JSONObject user = c.user();
        expire(s, orders);
        return own(orders, user, c.str("orderId"));
    }

    static JSONObject unpaid(TicketServer s, JSONArray orders, TicketServer.Call c) {
        JSONObject order = mine(s, orders, c);
        if (order.getIntValue("orderStatus") != UNPAID) {
            throw new TicketServer.Refusal("订单" + STATUS[order.getIntValue("orderStatus")] + "，无法支付");
        }
        return order;
    }

    /** The company pays a business-trip order (or change order) at once. */
    static Object companyPay(JSONArray orders, JSONObject order, boolean change) {
        if (order.getIntValue("worktripRequestId") == 0) {
            throw new TicketServer.Refusal("个人订单请使用银行卡支付");
        }
        if (change == order.getString("parentId").isEmpty()) {
            throw new TicketServer.Refusal("订单不存在");
        }
        issue(orders, order);
        return null;
    }

    /** A personal order the caller pays by card or at zero, for exactly its amount (payMoney in fen). */
    static JSONObject payable(TicketServer s, JSONArray orders, TicketServer.Call c) {
        JSONObject order = unpaid(s, orders, c);
        if (order.getIntValue("worktripRequestId") != 0) {
            throw new TicketServer.Refusal("差旅订单由企业支付");
        }
        if (!String.valueOf(fen(order.getString("actualAmount"))).equals(c.str("payMoney"))) {
            throw new TicketServer.Refusal("支付金额与订单金额不符");
        }
        return order;
    }

    static JSONObject card(TicketServer s, TicketServer.Call c) {
        JSONObject card = TicketServer.find(s.table("bankcards"), "id", c.str("bindCardId"));
        if (card == null || card.getLongValue("userId") != c.user().getLongValue("id")) {
            throw new TicketServer.Refusal("请选择有效的银行卡");
        }
        return card;
    }

    /** The caller's order and passenger named by orderId (a passenger's id) whose ticket may be refunded. */
    static JSONObject[] refundable(TicketServer s, JSONArray orders, TicketServer.Call c) {
        JSONObject user = c.user();
        for (int i = 0; i < orders.size(); i++) {
            JSONObject order = orders.getJSONObject(i);
            JSONObject p = TicketServer.find(order.getJSONArray("passengerInfo"), "id", c.str("orderId"));
            if (p != null && order.getLongValue("userId") == user.getLongValue("id")) {
                if (p.getIntValue("orderDetailType") != P_ISSUED) {
                    throw new TicketServer.Refusal("该车票不能退票");
                }
                if (order.getLongValue("deptTime") <= System.currentTimeMillis()) {
                    throw new TicketServer.Refusal("列车已发车，不能退票");
                }
                return new JSONObject[]{order, p};
            }
        }
        throw new TicketServer.Refusal("车票不存在");
    }

    /** The refund (or change) fee on an amount: none 8 days or more before departure, 5% from 48 hours, 10% from 24 hours, 20% after. */
    static BigDecimal fee(JSONObject order, BigDecimal amount) {
        long hours = (order.getLongValue("deptTime") - System.currentTimeMillis()) / 3600000L;
        String rate = hours >= 192 ? "0" : hours >= 48 ? "0.05" : hours >= 24 ? "0.10" : "0.20";
        return amount.multiply(new BigDecimal(rate)).setScale(2, RoundingMode.HALF_UP);
    }

    static JSONObject changeOrder(TicketServer s, JSONArray orders, TicketServer.Call c) {
        JSONObject change = mine(s, orders, c);
        if (change.getString("parentId").isEmpty()) {
            throw new TicketServer.Refusal("改签订单不存在");
        }
        return change;
    }

    static JSONObject changeInfo(JSONObject change) {
        JSONObject info = new JSONObject().fluentPut("orderId", change.getString("id")).fluentPut("actualPrice", change.getString("actualAmount"));
        for (String key : new String[]{"beforePlaceType", "afterPlaceType", "beforeTicketPrice", "afterTicketPrice", "proceduresPrice"}) {
            info.put(key, change.getString(key));
        }
        return info;
    }
}
