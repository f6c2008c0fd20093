package com.tellalor.ticket.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;


/** Accounts: SMS codes, log in, register, passwords, phone change, the profile, the app version. */
class AccountApi {

    static void register(TicketServer s) {
        JSONArray users = s.table("users");

        s.on("/openapi/user/verification-code", c -> {
            String phone = c.required("phone", "请输入手机号");
            String type = c.required("type", "缺少验证码类型");
            if ("login".equals(type) && TicketServer.find(users, "phone", phone) == null) {
                throw new TicketServer.Refusal("该手机号未注册");
            }
            if ("reg".equals(type) && TicketServer.find(users, "phone", phone) != null) {
                throw new TicketServer.Refusal("该手机号已注册");
            }
            String code = s.sms.send(phone, type);
            return "reg".equals(type) ? new JSONObject().fluentPut("verificationCode", code) : null;
        });

        s.on("/openapi/user/login", c -> {
            String identifier = c.required("identifier", "请输入账号");
            String credential = c.required("credential", "请输入密码");
            JSONObject user;
            if (c.body.getIntValue("type") == 0) {
                user = TicketServer.find(users, "phone", identifier);
                if (user == null || !s.sms.check(identifier, "login", credential, true)) {
                    throw new TicketServer.Refusal("验证码错误");
                }
            } else {
                user = TicketServer.find(users, "account", identifier);
                if (user == null || !credential.equals(user.getString("password"))) {
                    throw new TicketServer.Refusal("账号或密码错误");
                }
            }
            return loginInfo(s, user);
        });

        s.on("/openapi/user/register", c -> {
            String account = c.required("account", "请输入账号");
            String phone = c.required("phone", "请输入手机号");
            String password = c.required("password", "请输入密码");
            if (!password.equals(c.str("confirmPassword"))) {
                throw new TicketServer.Refusal("两次密码不一致");
            }
            if (!s.sms.check(phone, "reg", c.str("validateCode"), false)) {
                throw new TicketServer.Refusal("验证码错误");
            }
            if (TicketServer.find(users, "account", account) != null) {
                throw new TicketServer.Refusal("账号已存在");
            }
            if (TicketServer.find(users, "phone", phone) != null) {
                throw new TicketServer.Refusal("该手机号已注册");
            }
            JSONObject referrer = TicketServer.find(users, "referralCode", c.str("referralCode"));
            if (referrer == null) {
                throw new TicketServer.Refusal("推荐码不存在");
            }
            s.sms.check(phone, "reg", c.str("validateCode"), true);
            long id = s.nextId();
            JSONObject user = new JSONObject()
                    .fluentPut("id", id).fluentPut("account", account).fluentPut("password", password)
                    .fluentPut("phone", phone).fluentPut("nickName", account).fluentPut("utype", 0)
                    .fluentPut("referralCode", "R" + id).fluentPut("referName", referrer.getString("nickName"))
                    .fluentPut("departmentName", "").fluentPut("charityScore", "0").fluentPut("ljscore", 0);
            users.add(user);
            return loginInfo(s, user);
        });

        s.on("/openapi/user/getResetPasswordSms", c -> {
            String phone = c.required("str", "请输入手机号");
            if (TicketServer.find(users, "phone", phone) == null) {
                throw new TicketServer.Refusal("该手机号未注册");
            }
            s.sms.send(phone, "reset");
            return null;
        });

        s.on("/openapi/user/verifyResetPasswordSms", c -> {
            if (!s.sms.check(c.str("phone"), "reset", c.str("smsCode"), false)) {
                throw new TicketServer.Refusal("验证码错误");
            }
            return null;
        });

        s.on("/openapi/user/resetPassword", c -> {
            JSONObject user = TicketServer.find(users, "phone", c.str("phone"));
            if (user == null || !s.sms.check(c.str("phone"), "reset", c.str("smsCode"), true)) {
                throw new TicketServer.Refusal("验证码错误");
            }
            user.put("password", c.required("newPassword", "请输入新密码"));
            return null;
        });

        s.on("/webcore/user/modifyPassword", c -> {
            JSONObject user = c.user();
            if (!c.str("oldPassword").equals(user.getString("password"))) {
                throw new TicketServer.Refusal("原密码错误");
            }
            user.put("password", c.required("newPassword", "请输入新密码"));
            return null;
        });

        s.on("/webcore/user/updateMobileSendCode", c -> {
            JSONObject user = c.user();
            String phone = c.required("phone", "请输入手机号");
            String type = c.str("smsCodeType");
            if ("old".equals(type) && !phone.equals(user.getString("phone"))) {
                throw new TicketServer.Refusal("手机号与绑定手机号不一致");
            }
            if ("new".equals(type) && TicketServer.find(users, "phone", phone) != null) {
                throw new TicketServer.Refusal("该手机号已被使用");
            }
            s.sms.send(phone, type);
            return new JSONObject();
        });

        s.on("/webcore/user/checkOldMobileCode", c -> {
            JSONObject user = c.user();
            if (!s.sms.check(user.getString("phone"), "old", c.str("smsCode"), true)) {
                throw new TicketServer.Refusal("验证码错误");
            }
            user.put("oldPhoneChecked", true);
            return new JSONObject();
        });

        s.on("/webcore/user/checkNewMobileCode", c -> {
            JSONObject user = c.user();
            if (!user.getBooleanValue("oldPhoneChecked")) {
                throw new TicketServer.Refusal("请先验证原手机号");
            }
            if (!s.sms.check(c.str("phone"), "new", c.str("smsCode"), true)) {
                throw new TicketServer.Refusal("验证码错误");
            }
            user.put("phone", c.str("phone"));
            user.remove("oldPhoneChecked");
            return null;
        });

        s.on("/webcore/user/selectByMe", c -> userInfo(c.user()));

        s.on("/appVersion/selectAppVersionByType", c -> s.data.getJSONObject("appVersion"));
        s.on("/jkapp/v1/app/queryappversion", c -> new JSONObject().fluentPut("appversion", s.data.getJSONObject("appVersion")));
    }

    static JSONObject userInfo(JSONObject user) {
        JSONObject info = new JSONObject();
        for (String key : new String[]{"id", "nickName", "phone", "utype", "referralCode", "referName",
                "departmentName", "charityScore", "ljscore"}) {
            info.put(key, user.get(key));
        }
        return info;
    }

    private static JSONObject loginInfo(TicketServer s, JSONObject user) {
        return new JSONObject().fluentPut("token", s.issueToken(user)).fluentPut("userInfo", userInfo(user));
    }
}
