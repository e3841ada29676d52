package com.example.quality.utils;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.example.quality.R;
import com.example.quality.tabmain.TabMainActivity;

/**
 * 开屏广告: asks the ad SDK for a splash ad with the code in "splash_rit". When none comes, or it
 * is skipped or closed, the main screen opens.
 */
public class CSJSplashActivity extends AppCompatActivity {
    private static final int AD_TIME_OUT = 3500;

    private FrameLayout mSplashContainer;
    private String mCodeId;
    private boolean mIsExpress;
    private boolean mIsHalfSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mSplashContainer = findViewById(R.id.splash_container);

        Intent intent = getIntent();
        mCodeId = intent.getStringExtra("splash_rit");
        mIsExpress = intent.getBooleanExtra("is_express", false);
        mIsHalfSize = intent.getBooleanExtra("is_half_size", false);
        loadSplashAd();
    }

    private void loadSplashAd() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        // The half-size ad leaves the bottom sixth of the screen free.
        int height = mIsHalfSize ? metrics.heightPixels * 5 / 6 : metrics.heightPixels;
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(mCodeId);
        if (mIsExpress) {
            builder.setExpressViewAcceptedSize(width / metrics.density, height / metrics.density);
        } else {
            builder.setImageAcceptedSize(width, height);
        }
        TTAdNative adNative = TTAdManagerHolder.get().createAdNative(this);
        adNative.loadSplashAd(builder.build(), new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadFail(CSJAdError error) {
                goToMainActivity();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                showSplashAd(ad);
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                goToMainActivity();
            }
        }, AD_TIME_OUT);
    }

    private void showSplashAd(CSJSplashAd ad) {
        final View splashView = ad.getSplashView();
        UIUtils.removeFromParent(splashView);
        mSplashContainer.removeAllViews();
        mSplashContainer.addView(splashView);
        ad.setSplashClickEyeListener(new CSJSplashAd.SplashClickEyeListener() {
            @Override
            public void onSplashClickEyeClose() {
            }

            @Override
            public void onSplashClickEyeClick() {
            }

            @Override
            public void onSplashClickEyeReadyToShow(CSJSplashAd splashAd) {
                // The next screen shrinks this ad into its small view (TabMainActivity).
                SplashClickEyeManager manager = SplashClickEyeManager.getInstance();
                manager.setSupportSplashClickEye(true);
                manager.setCSJSplashInfo(splashAd, splashView, getWindow().getDecorView());
            }
        });
        ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd splashAd) {
            }

            @Override
            public void onSplashAdClick(CSJSplashAd splashAd) {
            }

            @Override
            public void onSplashAdClose(CSJSplashAd splashAd, int closeType) {
                goToMainActivity();
            }
        });
    }

    private void goToMainActivity() {
        startActivity(new Intent(this, TabMainActivity.class));
        mSplashContainer.removeAllViews();
        finish();
    }
}
