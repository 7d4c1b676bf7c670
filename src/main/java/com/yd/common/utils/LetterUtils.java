package com.yd.common.utils;

import java.util.Arrays;

/**
 * 字母处理
 */
public class LetterUtils {

    /**
     * 按 ASCII 升序排列字符，如 "DAC" 得到 "ACD"
     */
    public static String ASCIISort(String str) {
        char[] chars = str.toCharArray();
        // Sorts by char value, so uppercase comes before lowercase: "bA" gives "Ab".
        Arrays.sort(chars);
        return new String(chars);
    }
}
