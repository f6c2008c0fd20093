package com.lorletec.ddbase.commons;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signature: the parameters sorted by key and joined as k1=v1&k2=v2 (null values left
 * out), followed by the app token when one is given, as an MD5 hex string.
 */
public class ParamBuild {

    public static String getSign(Map<?, ?> params) {
        return md5(join(params));
    }

    public static String getSign(Map<?, ?> params, String apptoken) {
        return md5(join(params) + (apptoken == null ? "" : apptoken));
    }

    /**
     * Signs both maps together; on a duplicate key the second map's value is used.
     */
    public static String getSign(Map<?, ?> params, Map<?, ?> base) {
        Map<Object, Object> all = new HashMap<Object, Object>();
        if (params != null) {
            all.putAll(params);
        }
        if (base != null) {
            all.putAll(base);
        }
        return getSign(all);
    }

    private static String join(Map<?, ?> params) {
        TreeMap<String, Object> sorted = new TreeMap<String, Object>();
        if (params != null) {
            for (Map.Entry<?, ?> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    sorted.put(entry.getKey().toString(), entry.getValue());
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : sorted.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
