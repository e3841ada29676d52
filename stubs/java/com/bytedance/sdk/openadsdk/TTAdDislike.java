/*
 * Stand-in for the ad SDK (not served by any registry): only the members the app calls.
 * No ad is ever delivered: every load answers "no ad" through the listener's error callback.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }
}
