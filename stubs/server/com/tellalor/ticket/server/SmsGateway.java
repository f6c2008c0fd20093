package com.tellalor.ticket.server;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the SMS gateway: sends nothing, keeps the last code it issued per phone and
 * purpose (login, reg, reset, old, new, unbind, pay) so the server can check it and tests can read it.
 */
public class SmsGateway {
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Random random = new Random();

    public synchronized String send(String phone, String purpose) {
        String code = String.format("%06d", random.nextInt(1000000));
        lastCodes.put(purpose + ":" + phone, code);
        return code;
    }

    public synchronized String lastCode(String phone, String purpose) {
        return lastCodes.get(purpose + ":" + phone);
    }

    /** True when code is the last one sent to phone for purpose; a matched code is used up. */
    public synchronized boolean check(String phone, String purpose, String code, boolean useUp) {
        String expected = lastCodes.get(purpose + ":" + phone);
        boolean ok = expected != null && expected.equals(code);
        if (ok && useUp) {
            lastCodes.remove(purpose + ":" + phone);
        }
        return ok;
    }
}
