package com.example.quality.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * Carries a splash ad that supports the small "click eye" view from the splash screen to the next
 * one, and shrinks the splash view into the bottom-right corner there.
 */
public class SplashClickEyeManager {
    private static final int ANIMATION_TIME = 300;
    /** The small view is this fraction of the screen's width and height. */
    private static final float CLICK_EYE_SCALE = 0.3f;

    private static SplashClickEyeManager sInstance;

    private CSJSplashAd mSplashAd;
    private View mSplashShowView;
    private int mDecorViewWidth;
    private int mDecorViewHeight;
    private boolean mIsSupportSplashClickEye = false;

    public interface AnimationCallBack {
        void animationStart(int animationTime);

        void animationEnd();
    }

    public static SplashClickEyeManager getInstance() {
        if (sInstance == null) {
            sInstance = new SplashClickEyeManager();
        }
        return sInstance;
    }

    /**
     * Set by the splash screen once its ad is ready to turn into the small view.
     */
    public void setCSJSplashInfo(CSJSplashAd splashAd, View splashView, View decorView) {
        mSplashAd = splashAd;
        mSplashShowView = splashView;
        mDecorViewWidth = decorView.getWidth();
        mDecorViewHeight = decorView.getHeight();
    }

    public void setSupportSplashClickEye(boolean isSupportSplashClickEye) {
        mIsSupportSplashClickEye = isSupportSplashClickEye;
    }

    public boolean isSupportSplashClickEye() {
        return mIsSupportSplashClickEye;
    }

    public CSJSplashAd getCSJSplashAd() {
        return mSplashAd;
    }

    public void clearCSJSplashStaticData() {
        mSplashAd = null;
        mSplashShowView = null;
        mIsSupportSplashClickEye = false;
    }

    /**
     * Moves the held splash view, at full size, into the given root and shrinks it into the
     * bottom-right corner. Returns the moved view, or null when none is held.
     */
    public View startSplashClickEyeAnimationInTwoActivity(ViewGroup decorView, final AnimationCallBack callBack) {
        if (decorView == null || mSplashShowView == null) {
            return null;
        }
        View splashView = mSplashShowView;
        UIUtils.removeFromParent(splashView);
        decorView.addView(splashView, new FrameLayout.LayoutParams(mDecorViewWidth, mDecorViewHeight));
        splashView.setPivotX(mDecorViewWidth);
        splashView.setPivotY(mDecorViewHeight);
        splashView.animate()
                .scaleX(CLICK_EYE_SCALE)
                .scaleY(CLICK_EYE_SCALE)
                .setDuration(ANIMATION_TIME)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        callBack.animationStart(ANIMATION_TIME);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        callBack.animationEnd();
                    }
                });
        return splashView;
    }
}
