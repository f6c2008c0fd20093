/*
 * Mirrors a response envelope: an int code, a message text, and the AppVersionVo payload under
 * data, which getData returns as null until setData is called.
 */
package com.tellalor.ticket.common.bean;

/**
 * 返回码4000时的整条结果：{code, message, data: AppVersionVo}
 */
public class UpdateBean {

    private int code;
    private String message;
    private AppVersionVo data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public AppVersionVo getData() {
        return data;
    }

    public void setData(AppVersionVo data) {
        this.data = data;
    }
}
