/*
 * Accepts exactly eleven digits: 1, then 3–9, then nine more. Null fails.
 */
package com.obberel.kindergarten.tools;

public class Utils {

    /**
     * 手机号格式校验
     */
    public static boolean validatePhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
