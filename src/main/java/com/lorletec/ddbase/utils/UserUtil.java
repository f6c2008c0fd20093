/*
 * Validates an ID card number by its format, its birth date and, for 18 digits, a weighted check
 * character; it returns "" or an error message.
 */
package com.lorletec.ddbase.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UserUtil {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /**
     * 校验身份证号（15位或18位）
     * @return 有效时为""，否则为错误提示
     */
    public static String IDCardValidate(String idCard) {
        // Only 15 digits, or 17 digits followed by a digit or X/x, pass.
        if (idCard == null || !(idCard.matches("\\d{15}") || idCard.matches("\\d{17}[0-9Xx]"))) {
            return "身份证号码长度应该为15位或18位";
        }
        // A 15-digit number holds a two-digit year, so "19" is prefixed: digits 850312 become
        // 19850312.
        String birthday = idCard.length() == 18 ? idCard.substring(6, 14) : "19" + idCard.substring(6, 12);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing rejects dates such as 30 February instead of rolling them over.
        format.setLenient(false);
        try {
            Date date = format.parse(birthday);
            // A birth date in the future or before 1900 is rejected.
            if (date.after(new Date()) || Integer.parseInt(birthday.substring(0, 4)) < 1900) {
                return "身份证生日不在有效范围";
            }
        } catch (ParseException e) {
            return "身份证生日无效";
        }
        if (idCard.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                // Each of the first 17 digits is multiplied by its weight, and sum % 11 picks the
                // expected check character from CHECK_CODES.
                sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
            }
            // Upper-casing lets a lowercase x match X.
            if (Character.toUpperCase(idCard.charAt(17)) != CHECK_CODES.charAt(sum % 11)) {
                return "身份证无效，不是合法的身份证号码";
            }
        }
        return "";
    }
}
