/*
 * Plain holder for one server reply: a code, a message and a success flag, plus a parsed payload
 * object, its JSON string and extra reply fields such as token, total and order id.
 */
package com.lorletec.ddbase.commons;

/**
 * 服务器返回结果：{code, message, data}，data解析后放在object中
 */
public class ResultObject {
    private int code;
    private String message;
    private boolean success;
    /**
     * Typed as Object, so callers cast it to whatever type the payload was parsed into.
     */
    private Object object;
    private String json;
    private String token;
    private int total;
    private String extValue;
    private String overdueAmount;
    /**
     * Boxed Long, so unlike the int and boolean fields it stays null until set.
     */
    private Long orderId;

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

    /**
     * Returns false until setSuccess is called; it is stored apart from code and not derived from
     * it.
     */
    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setExtValue(String extValue) {
        this.extValue = extValue;
    }

    public void setOverdueAmount(String overdueAmount) {
        this.overdueAmount = overdueAmount;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }
}
