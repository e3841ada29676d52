/*
 * Start screen that decides between consent and launch. If the stored "agressPrivacy" flag is
 * true, it opens CSJSplashActivity after 500 ms. Otherwise it shows PrivateDialog. Accepting saves
 * the flag and opens TabMainActivity. Declining closes the app's activities. The two links open
 * ProtocolActivity or TermActivity, and the dialog stays open.
 */
package com.example.quality;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.example.quality.tabmain.TabMainActivity;
import com.example.quality.utils.CSJSplashActivity;

/**
 * 引导页
 */
public class WelcomActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_main);
        setContentView(R.layout.activity_welcom);

        // Same key that sureClick writes, so consent is asked for only until it is once accepted.
        boolean flag = new Sputil(this).getBoolean("agressPrivacy", false);
        if (flag){
            int duration = 500;
            // A Handler built with no arguments posts to the current thread's looper, so the
            // launch runs on the UI thread. This activity is not finished on this path.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(WelcomActivity.this, CSJSplashActivity.class);
                    intent.putExtra("splash_rit", "YOUR_SPLASH_CODE_ID");//开屏
                    intent.putExtra("is_express", false);
                    intent.putExtra("is_half_size", false);
                    startActivity(intent);
                }
            }, duration);
        } else {
            showDialog();
        }

    }

    private void showDialog() {
        PrivateDialog.getInstace().message("").sure("同意并继续").cancle("退出应用")
                .setOnTipItemClickListener(new PrivateDialog.OnTipItemClickListener() {

                    @Override
                    public void cancleClick() {
                        // Finishes this activity and every activity below it with the same
                        // affinity, which leaves the app.
                        finishAffinity();
                    }

                    @Override
                    public void sureClick() {
                        new Sputil(WelcomActivity.this).putBoolean("agressPrivacy", true);
                        Intent intent = new Intent(WelcomActivity.this, TabMainActivity.class);
                        startActivity(intent);
                        // Finishing here means Back from the tab screen does not return to the
                        // consent screen.
                        finish();
                    }

                    @Override
                    public void userClick() {
                        startActivity(new Intent(WelcomActivity.this, ProtocolActivity.class));
                    }

                    @Override
                    public void termsClick() {
                        startActivity(new Intent(WelcomActivity.this, TermActivity.class));
                    }
                }).create(this);


    }
}
