package com.example.quality;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

/**
 * 隐私政策 page, shown from assets/term.html. Its views are bound by TermActivity_ViewBinding.
 */
public class TermActivity extends AppCompatActivity {

    @BindView(R.id.status_bar)
    TextView mTvStatusBar;
    @BindView(R.id.back)
    FrameLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.wv_protol)
    WebView webView;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_protol_term);
        unbinder = ButterKnife.bind(this);
        title.setText("隐私政策");
        webView.loadUrl("file:///android_asset/term.html");
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }
}
