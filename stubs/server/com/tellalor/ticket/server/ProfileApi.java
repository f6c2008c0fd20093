package com.tellalor.ticket.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The account part's data per user: frequent passengers and hosted persons ("userContacts"), bank cards,
 * addresses, invoice titles, charity points, the home tab's hot hotels.
 */
class ProfileApi {

    static void register(TicketServer s) {
        JSONArray contacts = s.table("userContacts");
        JSONArray cards = s.table("bankcards");
        JSONArray addresses = s.table("addresses");
        JSONArray invoices = s.table("invoices");

        s.on("/webcore/userContact/selectList", c -> {
            JSONObject user = c.user();
            JSONArray list = new JSONArray();
            for (JSONObject row : mine(contacts, user)) {
                if (c.str("personType").isEmpty() || c.str("personType").equals(row.getString("personType"))) {
                    list.add(row);
                }
            }
            return list;
        });
        s.on("/webcore/userContact/insert", c -> {
            JSONObject user = c.user();
            JSONObject row = contact(c, contacts, user, null);
            row.put("id", (int) s.nextId());
            row.put("userId", user.getIntValue("id"));
            contacts.add(row);
            return null;
        });
        s.on("/webcore/userContact/update", c -> {
            JSONObject user = c.user();
            JSONObject row = owned(contacts, user, c.body.getIntValue("id"), "联系人不存在");
            row.putAll(contact(c, contacts, user, row));
            return null;
        });
        s.on("/webcore/userContact/delete", c -> {
            contacts.remove(owned(contacts, c.user(), c.body.getIntValue("id"), "联系人不存在"));
            return null;
        });

        s.on("/webcore/bankcard/selectList", c -> new JSONArray(new java.util.ArrayList<>(mine(cards, c.user()))));
        s.on("/webcore/bankcard/unBindSmsCode", c -> {
            String mobile = c.required("mobile", "请输入手机号");
            boolean reserved = false;
            for (JSONObject card : mine(cards, c.user())) {
                reserved |= mobile.equals(card.getString("mobile"));
            }
            if (!reserved) {
                throw new TicketServer.Refusal("手机号与银行预留手机号不一致");
            }
            s.sms.send(mobile, "unbind");
            return null;
        });
        s.on("/webcore/bankcard/unBindConfirm", c -> {
            JSONObject card = owned(cards, c.user(), c.body.getIntValue("id"), "银行卡不存在");
            if (!card.getString("mobile").equals(c.str("mobile"))
                    || !s.sms.check(c.str("mobile"), "unbind", c.str("smsCode"), true)) {
                throw new TicketServer.Refusal("验证码错误");
            }
            cards.remove(card);
            return null;
        });

        s.on("/webcore/userAddress/selectList", c -> new JSONArray(new java.util.ArrayList<>(mine(addresses, c.user()))));
        s.on("/webcore/userAddress/addressView", c -> owned(addresses, c.user(), c.body.getIntValue("id"), "地址不存在"));
        s.on("/webcore/userAddress/insert", c -> {
            JSONObject user = c.user();
            JSONObject row = address(c);
            row.put("id", (int) s.nextId());
            row.put("userId", user.getIntValue("id"));
            addresses.add(row);
            return null;
        });
        s.on("/webcore/userAddress/update", c -> {
            owned(addresses, c.user(), c.body.getIntValue("id"), "地址不存在").putAll(address(c));
            return null;
        });

        s.on("/webcore/userInvoice/selectList", c -> new JSONArray(new java.util.ArrayList<>(mine(invoices, c.user()))));
        s.on("/webcore/userInvoice/invoiceView", c -> owned(invoices, c.user(), c.body.getIntValue("id"), "发票抬头不存在"));
        s.on("/webcore/userInvoice/insert", c -> {
            JSONObject user = c.user();
            JSONObject row = invoice(c);
            row.put("id", (int) s.nextId());
            row.put("userId", user.getIntValue("id"));
            invoices.add(row);
            return null;
        });
        s.on("/webcore/userInvoice/update", c -> {
            owned(invoices, c.user(), c.body.getIntValue("id"), "发票抬头不存在").putAll(invoice(c));
            return null;
        });

        s.on("/webcore/user/openapi/user/queryIntegralCharity", c -> {
            JSONObject user = c.user();
            return new JSONObject().fluentPut("integralCharity", user.getString("charityScore"))
                    .fluentPut("userAccount", user.getString("account")).fluentPut("cardCount", mine(cards, user).size());
        });

        s.on("/webcore/hotel/heatHotel", c -> {
            JSONArray hotels = s.table("hotels");
            JSONArray list = new JSONArray();
            for (int i = 0; i < hotels.size(); i++) {
                if (c.str("cityName").isEmpty() || c.str("cityName").equals(hotels.getJSONObject(i).getString("cityName"))) {
                    list.add(hotels.getJSONObject(i));
                }
            }
            list.sort((a, b) -> Double.compare(((JSONObject) b).getDoubleValue("commentScore"),
                    ((JSONObject) a).getDoubleValue("commentScore")));
            return new JSONObject().fluentPut("hotelList", list);
        });
    }

    /** The rows of table that belong to user. */
    static java.util.List<JSONObject> mine(JSONArray table, JSONObject user) {
        java.util.List<JSONObject> rows = new java.util.ArrayList<>();
        for (int i = 0; i < table.size(); i++) {
            if (table.getJSONObject(i).getIntValue("userId") == user.getIntValue("id")) {
                rows.add(table.getJSONObject(i));
            }
        }
        return rows;
    }

    static JSONObject owned(JSONArray table, JSONObject user, int id, String missing) {
        for (JSONObject row : mine(table, user)) {
            if (row.getIntValue("id") == id) {
                return row;
            }
        }
        throw new TicketServer.Refusal(missing);
    }

    private static String mobile(TicketServer.Call c, String key) {
        String phone = c.required(key, "请输入手机号");
        if (!phone.matches("1\\d{10}")) {
            throw new TicketServer.Refusal("请输入正确的手机号");
        }
        return phone;
    }

    /** A contact's fields from the request; its credential numbers may not repeat another contact's of the user. */
    private static JSONObject contact(TicketServer.Call c, JSONArray contacts, JSONObject user, JSONObject self) {
        String personType = c.required("personType", "缺少联系人类型");
        JSONObject row = new JSONObject()
                .fluentPut("personType", personType).fluentPut("userType", c.str("userType"))
                .fluentPut("realName", c.required("realName", "请输入姓名")).fluentPut("mobile", mobile(c, "mobile"))
                .fluentPut("surname", c.str("surname")).fluentPut("givenNames", c.str("givenNames"))
                .fluentPut("birthDate", c.str("birthDate")).fluentPut("encryFlag", c.body.getIntValue("encryFlag"))
                .fluentPut("isMe", c.body.getIntValue("isMe"));
        JSONArray details = c.body.getJSONArray("detailList");
        if (details == null || details.isEmpty()) {
            throw new TicketServer.Refusal("请至少添加一个证件");
        }
        JSONArray detailList = new JSONArray();
        for (int i = 0; i < details.size(); i++) {
            JSONObject d = details.getJSONObject(i);
            String number = d.getString("idNumber") == null ? "" : d.getString("idNumber").trim();
            if (number.isEmpty()) {
                throw new TicketServer.Refusal("请输入证件号码");
            }
            for (JSONObject other : mine(contacts, user)) {
                if (other != self && personType.equals(other.getString("personType"))
                        && other.getJSONArray("detailList").toJSONString().contains("\"" + number + "\"")) {
                    throw new TicketServer.Refusal("证件号码已存在");
                }
            }
            detailList.add(new JSONObject().fluentPut("type", d.getIntValue("type")).fluentPut("idNumber", number)
                    .fluentPut("dated", d.getString("dated") == null ? "" : d.getString("dated")));
        }
        return row.fluentPut("detailList", detailList);
    }

    private static JSONObject address(TicketServer.Call c) {
        return new JSONObject()
                .fluentPut("linkName", c.required("linkName", "请填写联系人"))
                .fluentPut("linkPhone", mobile(c, "linkPhone"))
                .fluentPut("address", c.required("address", "请填写所在区域"))
                .fluentPut("addressDetail", c.required("addressDetail", "请填写详细地址"));
    }

    private static JSONObject invoice(TicketServer.Call c) {
        boolean enterprise = c.body.getBooleanValue("invoiceType");
        JSONObject row = new JSONObject().fluentPut("invoiceType", enterprise)
                .fluentPut("title", c.required("title", enterprise ? "企业名称不能为空" : "姓名不能为空"));
        if (enterprise) {
            return row.fluentPut("identifyCode", c.required("identifyCode", "识别码不能为空")).fluentPut("phone", "");
        }
        return row.fluentPut("phone", mobile(c, "phone")).fluentPut("identifyCode", "");
    }
}
