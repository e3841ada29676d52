/*
 * Stand-in for the ad SDK (not served by any registry): only the members the app calls.
 * No ad is ever delivered: every load answers "no ad" through the listener's error callback.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

public interface CSJSplashAd {
    View getSplashView();

    void setSplashAdListener(SplashAdListener listener);

    void setSplashClickEyeListener(SplashClickEyeListener listener);

    void showSplashClickEyeView(ViewGroup container);

    interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    interface SplashClickEyeListener {
        void onSplashClickEyeClose();

        void onSplashClickEyeClick();

        void onSplashClickEyeReadyToShow(CSJSplashAd ad);
    }
}
