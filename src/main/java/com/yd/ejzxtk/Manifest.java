/*
 * Holds the custom JPush message permission name as a string constant.
 */
package com.yd.ejzxtk;

public final class Manifest {

    public static final class permission {
        /**
         * 极光推送自定义权限
         */
        public static final String JPUSH_MESSAGE = "com.yd.ejzxtk.permission.JPUSH_MESSAGE";
    }
}
