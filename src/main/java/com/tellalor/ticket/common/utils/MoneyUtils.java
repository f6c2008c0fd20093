/*
 * Converts money amounts between yuan and fen, a factor of 100, as strings or as numbers.
 */
package com.tellalor.ticket.common.utils;

import java.math.BigDecimal;
import java.text.NumberFormat;

public class MoneyUtils {
    /**
     * Parses with the default-locale NumberFormat, scales by 100 and prints with no grouping and
     * no decimals, e.g. "12.34" gives "1234"; on any parse failure the input string is returned
     * unchanged.
     */
    public static String yuanToFen(String yuan) {
        NumberFormat nf = NumberFormat.getInstance();
        try {
            double db = nf.parse(yuan).doubleValue();
            db = db * 100;
            nf.setGroupingUsed(false);
            nf.setMaximumFractionDigits(0);
            yuan = nf.format(db);
        } catch (Exception e) {
            e.toString();
        }
        return yuan;
    }

    public static String fenToYuan(String fen) {
        NumberFormat nf = NumberFormat.getInstance();
        try {
            double db = nf.parse(fen).doubleValue();
            db = db / 100;
            nf.setGroupingUsed(false);
            // At most two decimals and no trailing zeros: "1234" gives "12.34", "1200" gives "12".
            nf.setMaximumFractionDigits(2);
            fen = nf.format(db);
        } catch (Exception e) {
            e.toString();
        }
        return fen;
    }

    /**
     * 将分为单位的转换为元并返回字符串 （除100）
     *
     * @param price 分为单位的价格
     */
    public static String changeF2Y(int price) {
        // Exact BigDecimal division keeps only the scale it needs: 1234 gives "12.34", 1200 gives
        // "12".
        return BigDecimal.valueOf(Long.valueOf(price))
                .divide(new BigDecimal(100)).toString();
    }


    /**
     * 将字符串转换为数字，解析失败时返回0
     *
     * @param amount 字符串形式
     */
    public static Double strToNum(String amount) {
        // Returned when the input is null or cannot be parsed.
        Double amountDouble = 0.0;
        try {
            amountDouble = Double.valueOf(amount);
        } catch (Exception e) {

        }
        return amountDouble;
    }
}
