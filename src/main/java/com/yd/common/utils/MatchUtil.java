package com.yd.common.utils;

/**
 * 格式校验
 */
public class MatchUtil {

    /**
     * 大陆手机号：1 开头，第二位 3-9，共 11 位
     */
    public static boolean isPhone(String phone) {
        // matches needs the whole string to fit; a null phone throws.
        return phone.matches("1[3-9]\\d{9}");
    }
}
