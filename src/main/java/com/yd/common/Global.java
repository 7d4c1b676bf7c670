package com.yd.common;

/**
 * 全局常量：服务器地址和时间格式化
 */
public class Global {
    /**
     * Backend address, no trailing slash: paths such as "/api/..." and stored picture paths are
     * appended to it directly.
     */
    public static final String DEFAULT_HOST = "http://127.0.0.1:18080";
    /**
     * An alias of DEFAULT_HOST, so changing DEFAULT_HOST changes both.
     */
    public static final String HeaderHOST = DEFAULT_HOST;

    /**
     * Formats a duration in milliseconds as minutes and seconds, e.g. 1500000 gives "25:00".
     */
    public static String longFromTime(long time) {
        // Integer division drops the leftover milliseconds. Minutes are not capped at 59, so
        // 6000000 gives "100:00".
        long seconds = time / 1000;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Formats a duration in milliseconds in words, e.g. 1500000 gives "25分0秒".
     */
    public static String StringFromTime(long time) {
        long seconds = time / 1000;
        return seconds / 60 + "分" + seconds % 60 + "秒";
    }
}
