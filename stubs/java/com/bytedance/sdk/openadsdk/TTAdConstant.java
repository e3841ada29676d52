/*
 * Stand-in for the ad SDK (not served by any registry): only the members the app calls.
 * No ad is ever delivered: every load answers "no ad" through the listener's error callback.
 */
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;

    private TTAdConstant() {
    }
}
