/*
 * Stand-in for the analytics SDK (not served by any registry): only the members the app calls.
 * Nothing is sent anywhere.
 */
package com.umeng.commonsdk.statistics.common;

import android.content.Context;

public final class DeviceConfig {
    private DeviceConfig() {
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
