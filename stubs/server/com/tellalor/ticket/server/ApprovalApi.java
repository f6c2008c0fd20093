package com.tellalor.ticket.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

/**
 * Business-travel applications ("worktrips") of the one company ("company", "departments", "employees"):
 * applying, the approval lists, approving / rejecting through the audit nodes, withdrawing, modifying, the
 * trip's cities and travel standard, and the orders booked for a trip (read from "planeOrders",
 * "trainOrders", "hotelOrders" rows whose worktripRequestId is the trip's id).
 * A worktrip row: {id, applicantId, status, applyRemark, deptTime, returnTime, createTime, addressList,
 * applyUserList:[{id (the trip's traveller id), userId, realName, mobile, idNumber, departmentName, ptype 0 employee /
 * 1 companion, isVisible, orderTrainDetailId}], auditNodeList:[{id, userId, auditRealName, auditStatus 0 pending /
 * 1 agreed / 2 rejected, auditStatusText, auditRemark, auditTime}]}; node 0 is the applicant's.
 * Status: 0 awaiting approval, 10 in approval, 20 withdrawn, 30 approved, 40 rejected, 50 finished.
 */
class ApprovalApi {

    static final int PAGE_SIZE = 10;

    static void register(TicketServer s) {
        JSONArray trips = s.table("worktrips");
        JSONArray employees = s.table("employees");
        for (int i = 0; i < trips.size(); i++) {
            JSONObject seed = trips.getJSONObject(i);
            JSONObject trip = build(s, seed.getIntValue("id"), seed.getIntValue("applicantId"), seed, seed.getJSONArray("applyUserIds"),
                    seed.getJSONArray("contactIds"), ids(seed.getJSONArray("audits")), day(seed.getIntValue("createDay")));
            trip.put("deptTime", day(seed.getIntValue("deptDay")));
            trip.put("returnTime", day(seed.getIntValue("returnDay")));
            JSONArray audits = seed.getJSONArray("audits");
            for (int n = 0; n < audits.size(); n++) {
                JSONObject audit = audits.getJSONObject(n);
                if (audit.getIntValue("auditStatus") != 0) {
                    decide(trip.getJSONArray("auditNodeList").getJSONObject(n + 1), audit.getIntValue("auditStatus"),
                            audit.getString("auditRemark"), day(audit.getIntValue("auditDay")));
                }
            }
            settle(trip);
            trips.set(i, trip);
        }

        s.on("/webcore/employee/selectAuditListByCompany", c -> {
            JSONObject me = employee(s, c.user().getIntValue("id"));
            JSONArray list = new JSONArray();
            for (int i = 0; i < employees.size(); i++) {
                JSONObject e = employees.getJSONObject(i);
                if (e.getIntValue("auditor") == 1 && e.getIntValue("userId") != me.getIntValue("userId")) {
                    list.add(person(s, e));
                }
            }
            return list;
        });

        s.on("/webcore/employee/selectListByCompany", c -> {
            employee(s, c.user().getIntValue("id"));
            JSONArray groups = new JSONArray();
            JSONArray departments = s.table("departments");
            for (int d = 0; d < departments.size(); d++) {
                JSONArray list = new JSONArray();
                for (int i = 0; i < employees.size(); i++) {
                    JSONObject e = employees.getJSONObject(i);
                    if (e.getIntValue("departmentId") == departments.getJSONObject(d).getIntValue("id")) {
                        list.add(person(s, e).fluentPut("departmentId", e.getIntValue("departmentId")).fluentPut("idNumber", e.getString("idNumber")));
                    }
                }
                if (!list.isEmpty()) {
                    groups.add(new JSONObject().fluentPut("list", list));
                }
            }
            return groups;
        });

        s.on("/webcore/worktrip/selectListByMe", c -> {
            int me = c.user().getIntValue("id");
            int type = c.body.getIntValue("type");
            int pageNum = Math.max(1, c.body.getIntValue("pageNum"));
            List<JSONObject> found = new ArrayList<>();
            for (int i = 0; i < trips.size(); i++) {
                JSONObject trip = trips.getJSONObject(i);
                if (inList(s, trip, type, me)) {
                    found.add(trip);
                }
            }
            found.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
            JSONArray list = new JSONArray();
            for (int i = (pageNum - 1) * PAGE_SIZE; i < Math.min(found.size(), pageNum * PAGE_SIZE); i++) {
                JSONObject trip = found.get(i);
                String text = statusText(trip.getIntValue("status"));
                if (type == 3) {
                    text = "待预订";
                } else if (type == 4) {
                    text = trip.getLongValue("deptTime") >= day(0) ? "待出行" : "已出行";
                }
                list.add(new JSONObject().fluentPut("id", trip.getIntValue("id")).fluentPut("realNames", names(trip))
                        .fluentPut("deptAddress", address(trip, "CFD")).fluentPut("returnAddress", address(trip, "DDD"))
                        .fluentPut("useStatusText", text).fluentPut("deptTime", trip.getLongValue("deptTime"))
                        .fluentPut("returnTime", trip.getLongValue("returnTime")).fluentPut("createTime", trip.getLongValue("createTime"))
                        .fluentPut("auditStatus", trip.getIntValue("status")));
            }
            return new JSONObject().fluentPut("list", list).fluentPut("pagination", new JSONObject().fluentPut("pageNum", pageNum));
        });

        s.on("/webcore/worktrip/selectById", c -> {
            int me = c.user().getIntValue("id");
            JSONObject trip = visible(trip(trips, c.body.getIntValue("id")), me);
            int status = trip.getIntValue("status");
            boolean applicant = trip.getIntValue("applicantId") == me;
            JSONArray nodes = new JSONArray();
            JSONObject pending = pending(trip);
            JSONArray all = trip.getJSONArray("auditNodeList");
            for (int i = 0; i < all.size(); i++) {
                JSONObject node = all.getJSONObject(i);
                if (i == 0 || node.getIntValue("auditStatus") != 0 || node == pending) {
                    nodes.add(node);
                }
            }
            JSONObject detail = new JSONObject();
            for (String key : new String[]{"id", "applyRemark", "deptTime", "returnTime", "applyUserList", "addressList"}) {
                detail.put(key, trip.get(key));
            }
            return detail.fluentPut("deptAddress", address(trip, "CFD")).fluentPut("returnAddress", address(trip, "DDD"))
                    .fluentPut("auditNodeList", nodes)
                    .fluentPut("ifCanCancel", applicant && (status == 0 || status == 10) ? 0 : 1)
                    .fluentPut("ifCanEdit", applicant && (status == 0 || status == 10 || status == 40) ? 0 : 1)
                    .fluentPut("ifCanTicket", status == 30 && traveller(trip, me) ? 0 : 1);
        });

        s.on("/webcore/worktrip/insert", c -> {
            JSONObject me = employee(s, c.user().getIntValue("id"));
            JSONObject trip = build(s, (int) s.nextId(), me.getIntValue("userId"), checked(c),
                    c.body.getJSONArray("applyUserList"), c.body.getJSONArray("contactUserList"),
                    auditors(s, c, me), System.currentTimeMillis());
            trip.put("deptTime", c.body.getLongValue("deptTime"));
            trip.put("returnTime", c.body.getLongValue("returnTime"));
            trips.add(trip);
            return null;
        });

        s.on("/webcore/worktrip/editTrip", c -> {
            JSONObject me = employee(s, c.user().getIntValue("id"));
            JSONObject trip = own(trip(trips, c.body.getIntValue("id")), me.getIntValue("userId"));
            int status = trip.getIntValue("status");
            if (status != 0 && status != 10 && status != 40) {
                throw new TicketServer.Refusal("该申请当前不可修改");
            }
            JSONObject edited = build(s, trip.getIntValue("id"), me.getIntValue("userId"), checked(c),
                    c.body.getJSONArray("applyUserList"), c.body.getJSONArray("contactUserList"),
                    auditors(s, c, me), System.currentTimeMillis());
            edited.remove("createTime");
            trip.putAll(edited);
            trip.put("deptTime", c.body.getLongValue("deptTime"));
            trip.put("returnTime", c.body.getLongValue("returnTime"));
            return null;
        });

        s.on("/webcore/worktrip/cancelRequest", c -> {
            JSONObject trip = own(trip(trips, c.body.getIntValue("id")), c.user().getIntValue("id"));
            int status = trip.getIntValue("status");
            if (status != 0 && status != 10) {
                throw new TicketServer.Refusal("该申请" + statusText(status) + "，无法撤回");
            }
            trip.put("status", 20);
            return null;
        });

        s.on("/webcore/worktrip/finishRequest", c -> {
            JSONObject trip = own(trip(trips, c.body.getIntValue("id")), c.user().getIntValue("id"));
            if (trip.getIntValue("status") != 30) {
                throw new TicketServer.Refusal("只有审批通过的申请可以完结");
            }
            trip.put("status", 50);
            return null;
        });

        s.on("/webcore/worktrip/audit", c -> {
            int me = c.user().getIntValue("id");
            JSONObject trip = trip(trips, c.body.getIntValue("requestId"));
            JSONObject node = pending(trip);
            if (node == null || node.getIntValue("id") != c.body.getIntValue("nodeId") || node.getIntValue("userId") != me) {
                throw new TicketServer.Refusal("该申请已处理或无需您审批");
            }
            int audit = c.body.getIntValue("audit");
            if (audit == 0 && c.str("auditRemark").isEmpty()) {
                throw new TicketServer.Refusal("请填写驳回原因");
            }
            decide(node, audit == 1 ? 1 : 2, c.str("auditRemark"), System.currentTimeMillis());
            settle(trip);
            return null;
        });

        s.on("/webcore/worktrip/tripAddressInfo", c -> {
            JSONObject trip = visible(trip(trips, c.body.getIntValue("id")), c.user().getIntValue("id"));
            return new JSONObject().fluentPut("addressList", trip.getJSONArray("addressList"))
                    .fluentPut("status", trip.getIntValue("status") == 30 ? "0" : "1"); // "0": approved, may be booked
        });

        s.on("/webcore/hotel/tripPrice", c -> {
            visible(trip(trips, c.body.getIntValue("workTripId")), c.user().getIntValue("id"));
            JSONArray standards = s.table("tripStandards");
            JSONObject standard = standards.getJSONObject(standards.size() - 1);
            for (int i = 0; i < standards.size(); i++) {
                if (standards.getJSONObject(i).getJSONArray("cities").contains(c.str("cityName"))) {
                    standard = standards.getJSONObject(i);
                    break;
                }
            }
            return new JSONObject().fluentPut("citylevel", standard.getString("citylevel")).fluentPut("price", standard.getIntValue("price"));
        });

        s.on("/webcore/order/order-worktrip", c -> {
            JSONObject trip = visible(trip(trips, c.body.getIntValue("worktripRequestId")), c.user().getIntValue("id"));
            List<JSONObject> orders = new ArrayList<>();
            for (JSONObject row : orders(s, "planeOrders", trip)) {
                JSONObject flight = (JSONObject) row.clone();
                if (flight.get("list") == null) {
                    flight.put("list", new JSONArray());
                }
                orders.add(new JSONObject().fluentPut("orderType", 0).fluentPut("orderFlightResp", flight)
                        .fluentPut("time", flight.getLongValue("deptTime")));
            }
            for (JSONObject row : orders(s, "trainOrders", trip)) {
                JSONObject train = (JSONObject) row.clone();
                if (train.get("passengerInfo") == null) {
                    train.put("passengerInfo", new JSONArray());
                }
                orders.add(new JSONObject().fluentPut("orderType", 1).fluentPut("trainOrderInfo", train)
                        .fluentPut("time", train.getLongValue("deptTime")));
            }
            orders.sort((a, b) -> Long.compare(a.getLongValue("time"), b.getLongValue("time")));
            int pageNum = Math.max(1, c.body.getIntValue("pageNum"));
            JSONArray page = new JSONArray();
            for (int i = (pageNum - 1) * PAGE_SIZE; i < Math.min(orders.size(), pageNum * PAGE_SIZE); i++) {
                orders.get(i).remove("time");
                page.add(orders.get(i));
            }
            return page;
        });
    }

    /** A new application's content from the request, with the checks the server makes. */
    private static JSONObject checked(TicketServer.Call c) {
        JSONArray addresses = c.body.getJSONArray("addressList");
        if (addresses == null || !has(addresses, "CFD")) {
            throw new TicketServer.Refusal("请选择出发地");
        }
        if (!has(addresses, "DDD")) {
            throw new TicketServer.Refusal("请选择目的地");
        }
        long dept = c.body.getLongValue("deptTime");
        long back = c.body.getLongValue("returnTime");
        if (dept < day(0)) {
            throw new TicketServer.Refusal("出发时间不能早于今天");
        }
        if (back < dept) {
            throw new TicketServer.Refusal("预计返回时间要大于出发时间");
        }
        return new JSONObject().fluentPut("applyRemark", c.required("applyRemark", "请填写出差事由")).fluentPut("addressList", addresses);
    }

    private static List<Integer> auditors(TicketServer s, TicketServer.Call c, JSONObject me) {
        List<Integer> ids = new ArrayList<>();
        JSONArray list = c.body.getJSONArray("auditUserList");
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject e = TicketServer.find(s.table("employees"), "userId", list.getIntValue(i));
            if (e == null || e.getIntValue("auditor") != 1 || e.getIntValue("userId") == me.getIntValue("userId")) {
                throw new TicketServer.Refusal("审批人不存在");
            }
            ids.add(list.getIntValue(i));
        }
        if (ids.isEmpty()) {
            throw new TicketServer.Refusal("请添加审批人");
        }
        return ids;
    }

    /** A worktrip row: content, travellers (employees, then the applicant's contacts) and its fresh audit nodes. */
    private static JSONObject build(TicketServer s, int id, int applicantId, JSONObject content, JSONArray userIds,
                                    JSONArray contactIds, List<Integer> auditors, long createTime) {
        JSONArray travellers = new JSONArray();
        for (int i = 0; userIds != null && i < userIds.size(); i++) {
            JSONObject e = TicketServer.find(s.table("employees"), "userId", userIds.getIntValue(i));
            if (e == null) {
                throw new TicketServer.Refusal("出行人不存在");
            }
            travellers.add(person(s, e).fluentPut("id", (int) s.nextId()).fluentPut("idNumber", e.getString("idNumber"))
                    .fluentPut("ptype", 0).fluentPut("isVisible", 0).fluentPut("orderTrainDetailId", 0));
        }
        if (travellers.isEmpty()) {
            throw new TicketServer.Refusal("请添加出行人");
        }
        for (int i = 0; contactIds != null && i < contactIds.size(); i++) {
            JSONObject p = TicketServer.find(s.table("userContacts"), "id", contactIds.getLongValue(i));
            if (p == null || p.getIntValue("userId") != applicantId) {
                throw new TicketServer.Refusal("出行人不存在");
            }
            JSONArray cards = p.getJSONArray("detailList");
            travellers.add(new JSONObject().fluentPut("id", (int) s.nextId()).fluentPut("userId", p.getIntValue("id"))
                    .fluentPut("realName", p.getString("realName")).fluentPut("mobile", p.getString("mobile"))
                    .fluentPut("idNumber", cards == null || cards.isEmpty() ? "" : cards.getJSONObject(0).getString("idNumber"))
                    .fluentPut("departmentName", "").fluentPut("ptype", 1).fluentPut("isVisible", 0).fluentPut("orderTrainDetailId", 0));
        }
        JSONArray nodes = new JSONArray();
        JSONObject applicant = employee(s, applicantId);
        nodes.add(node(s, applicant, createTime).fluentPut("auditStatusText", "发起申请"));
        for (int auditor : auditors) {
            nodes.add(node(s, employee(s, auditor), 0).fluentPut("auditStatusText", "待审批"));
        }
        JSONObject trip = new JSONObject().fluentPut("id", id).fluentPut("applicantId", applicantId).fluentPut("status", 0)
                .fluentPut("applyRemark", content.getString("applyRemark")).fluentPut("addressList", content.getJSONArray("addressList"))
                .fluentPut("createTime", createTime).fluentPut("applyUserList", travellers).fluentPut("auditNodeList", nodes);
        settle(trip);
        return trip;
    }

    private static JSONObject node(TicketServer s, JSONObject employee, long time) {
        return new JSONObject().fluentPut("id", (int) s.nextId()).fluentPut("userId", employee.getIntValue("userId"))
                .fluentPut("auditRealName", employee.getString("realName")).fluentPut("auditStatus", 0)
                .fluentPut("auditRemark", "").fluentPut("auditTime", time);
    }

    private static void decide(JSONObject node, int auditStatus, String remark, long time) {
        node.fluentPut("auditStatus", auditStatus).fluentPut("auditStatusText", auditStatus == 1 ? "已同意" : "已驳回")
                .fluentPut("auditRemark", remark == null ? "" : remark).fluentPut("auditTime", time);
    }

    /** The status after a decision: rejected on any rejection, approved when every approver agreed. */
    private static void settle(JSONObject trip) {
        JSONArray nodes = trip.getJSONArray("auditNodeList");
        int agreed = 0;
        for (int i = 1; i < nodes.size(); i++) {
            int status = nodes.getJSONObject(i).getIntValue("auditStatus");
            if (status == 2) {
                trip.put("status", 40);
                return;
            }
            agreed += status == 1 ? 1 : 0;
        }
        trip.put("status", agreed == nodes.size() - 1 ? 30 : agreed > 0 ? 10 : 0);
        JSONObject pending = pending(trip);
        if (pending != null) {
            pending.put("auditTime", nodes.getJSONObject(nodes.indexOf(pending) - 1).getLongValue("auditTime"));
        }
    }

    /** The node awaiting its approver while the application is in approval, else null. */
    private static JSONObject pending(JSONObject trip) {
        int status = trip.getIntValue("status");
        JSONArray nodes = trip.getJSONArray("auditNodeList");
        for (int i = 1; (status == 0 || status == 10) && i < nodes.size(); i++) {
            if (nodes.getJSONObject(i).getIntValue("auditStatus") == 0) {
                return nodes.getJSONObject(i);
            }
        }
        return null;
    }

    private static boolean inList(TicketServer s, JSONObject trip, int type, int me) {
        int status = trip.getIntValue("status");
        switch (type) {
            case 0:
                return trip.getIntValue("applicantId") == me;
            case 1:
                JSONObject pending = pending(trip);
                return pending != null && pending.getIntValue("userId") == me;
            case 2:
                JSONArray nodes = trip.getJSONArray("auditNodeList");
                for (int i = 1; i < nodes.size(); i++) {
                    if (nodes.getJSONObject(i).getIntValue("userId") == me && nodes.getJSONObject(i).getIntValue("auditStatus") != 0) {
                        return true;
                    }
                }
                return false;
            case 3:
                return status == 30 && traveller(trip, me) && booked(s, trip).isEmpty();
            case 4:
                return (status == 30 || status == 50) && traveller(trip, me) && !booked(s, trip).isEmpty();
            default:
                throw new TicketServer.Refusal("列表类型错误");
        }
    }

    /** The applicant or one of the employees travelling. */
    private static boolean traveller(JSONObject trip, int me) {
        if (trip.getIntValue("applicantId") == me) {
            return true;
        }
        JSONArray users = trip.getJSONArray("applyUserList");
        for (int i = 0; i < users.size(); i++) {
            if (users.getJSONObject(i).getIntValue("ptype") == 0 && users.getJSONObject(i).getIntValue("userId") == me) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject visible(JSONObject trip, int me) {
        JSONArray nodes = trip.getJSONArray("auditNodeList");
        for (int i = 0; i < nodes.size(); i++) {
            if (nodes.getJSONObject(i).getIntValue("userId") == me) {
                return trip;
            }
        }
        if (!traveller(trip, me)) {
            throw new TicketServer.Refusal("无权查看该申请");
        }
        return trip;
    }

    private static JSONObject own(JSONObject trip, int me) {
        if (trip.getIntValue("applicantId") != me) {
            throw new TicketServer.Refusal("只能操作自己的申请");
        }
        return trip;
    }

    private static List<JSONObject> booked(TicketServer s, JSONObject trip) {
        List<JSONObject> all = new ArrayList<>(orders(s, "planeOrders", trip));
        all.addAll(orders(s, "trainOrders", trip));
        all.addAll(orders(s, "hotelOrders", trip));
        return all;
    }

    private static List<JSONObject> orders(TicketServer s, String table, JSONObject trip) {
        List<JSONObject> found = new ArrayList<>();
        JSONArray rows = s.table(table);
        for (int i = 0; i < rows.size(); i++) {
            if (trip.getString("id").equals(rows.getJSONObject(i).getString("worktripRequestId"))) {
                found.add(rows.getJSONObject(i));
            }
        }
        return found;
    }

    private static JSONObject trip(JSONArray trips, int id) {
        JSONObject trip = TicketServer.find(trips, "id", id);
        if (trip == null) {
            throw new TicketServer.Refusal("差旅申请不存在");
        }
        return trip;
    }

    static JSONObject employee(TicketServer s, int userId) {
        JSONObject e = TicketServer.find(s.table("employees"), "userId", userId);
        if (e == null) {
            throw new TicketServer.Refusal("您不是企业员工，无法办理差旅");
        }
        return e;
    }

    private static JSONObject person(TicketServer s, JSONObject e) {
        JSONObject department = TicketServer.find(s.table("departments"), "id", e.getIntValue("departmentId"));
        return new JSONObject().fluentPut("userId", e.getIntValue("userId")).fluentPut("realName", e.getString("realName"))
                .fluentPut("departmentName", department.getString("name")).fluentPut("mobile", e.getString("mobile"));
    }

    private static String names(JSONObject trip) {
        StringBuilder names = new StringBuilder();
        JSONArray users = trip.getJSONArray("applyUserList");
        for (int i = 0; i < users.size(); i++) {
            names.append(i == 0 ? "" : "、").append(users.getJSONObject(i).getString("realName"));
        }
        return names.toString();
    }

    private static String address(JSONObject trip, String type) {
        StringBuilder names = new StringBuilder();
        JSONArray addresses = trip.getJSONArray("addressList");
        for (int i = 0; i < addresses.size(); i++) {
            if (type.equals(addresses.getJSONObject(i).getString("addressType"))) {
                names.append(names.length() == 0 ? "" : "、").append(addresses.getJSONObject(i).getString("businessTravelAddress"));
            }
        }
        return names.toString();
    }

    private static boolean has(JSONArray addresses, String type) {
        for (int i = 0; i < addresses.size(); i++) {
            if (type.equals(addresses.getJSONObject(i).getString("addressType"))) {
                return true;
            }
        }
        return false;
    }

    private static List<Integer> ids(JSONArray audits) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < audits.size(); i++) {
            ids.add(audits.getJSONObject(i).getIntValue("userId"));
        }
        return ids;
    }

    static String statusText(int status) {
        switch (status) {
            case 0: return "待审批";
            case 10: return "审批中";
            case 20: return "已撤回";
            case 30: return "已通过";
            case 40: return "已驳回";
            default: return "已完结";
        }
    }

    /** Local midnight, days from today. */
    static long day(int days) {
        return LocalDate.now().plusDays(days).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
