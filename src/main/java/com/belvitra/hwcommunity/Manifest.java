/*
 * Exposes the application's custom permission name as a string constant.
 */
package com.belvitra.hwcommunity;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.belvitra.hwcommunity.permission.JPUSH_MESSAGE";
    }
}
