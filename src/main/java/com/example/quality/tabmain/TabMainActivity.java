/*
 * Runs the app's main screen: a ViewPager of four fragments driven by a row of tab buttons, plus
 * the handoff of a splash ad's click-eye view into this screen. onCreate works in a fixed order:
 * it looks up the views, attaches click listeners, builds the pages (reusing fragments the
 * fragment manager restored), selects page 0, then checks the splash ad data. Tab clicks and page
 * changes both go through selectTab, which recolors every icon and label and moves the pager.
 * Activity results and permission results are explicitly passed on to the game-settings page.
 * Splash ad state lives in the SplashClickEyeManager singleton and is cleared once the ad view
 * finishes, is closed, or is not supported.
 */
package com.example.quality.tabmain;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.example.quality.R;
import com.example.quality.chat.ChatCreateFragment;
import com.example.quality.gamesetting.GameSettingFragment;
import com.example.quality.mine.MineFragment;
import com.example.quality.namecreate.NameCreateFragment;
import com.example.quality.utils.SplashClickEyeManager;
import com.example.quality.utils.UIUtils;
import com.umeng.commonsdk.UMConfigure;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class TabMainActivity extends FragmentActivity implements View.OnClickListener {

    private CustomViewPager mViewPager;
    private FragmentPagerAdapter mAdapter;

    /**
     * Pages in pager order: 0 game settings, 1 name creation, 2 chat creation, 3 mine. A page's
     * index here is both its adapter position and the number selectTab takes for it.
     */
    private List<Fragment> mFragments;
    private LinearLayout mTabSymbol;
    private LinearLayout mTabTemplete;
    private LinearLayout mTabPhoto;
    private LinearLayout mTabGame;
    private LinearLayout mTabMine;

    private ImageButton mImgSymbol;
    private ImageButton mImgTemplete;
    private ImageButton mImgPhoto;
    private ImageButton mImgGame;
    private ImageButton mImgMine;

    private TextView mTextSymbol;
    private TextView mTextTemplete;
    private TextView mTextPhoto;
    private TextView mTextGame;
    private TextView mTextMine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay above
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tab_main);

        // Analytics initialization runs on every creation of this activity, including recreations
        // after a configuration change.
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");

        // initViews fills the view fields that initEvents and initDatas use, and initDatas sets
        // the adapter and fragment fields that selectTab(0) needs, so these calls can't be
        // reordered.
        initViews();
        initEvents();
        initDatas();

        // Also replaces the white label colors set in initViews: page 0 gets the highlight color
        // and every other label turns black.
        selectTab(0);
        initSplashClickEyeData();
    }

    private void initDatas() {
        mFragments = new ArrayList<Fragment>();
        // super.onCreate has already restored any saved fragments, so restored can find them here
        // before the adapter is attached.
        gameFragment = restored(0, new GameSettingFragment());
        mFragments.add(gameFragment);
        symbolFragment = restored(1, new NameCreateFragment());
        mFragments.add(symbolFragment);
        templeteFragment = restored(2, new ChatCreateFragment());
        mFragments.add(templeteFragment);
        Fragment mineFragment = restored(3, new MineFragment());
        mFragments.add(mineFragment);

        // The adapter calls getItem only for a position that has no fragment under its tag yet;
        // otherwise it reattaches the existing one.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager())
        {
            @Override
            public int getCount()
            {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int position)
            {
                return mFragments.get(position);
            }
        };

        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Runs when the page changes, including the change made by selectTab's own
            // setCurrentItem, so tab colors stay in step with the visible page.
            @Override
            public void onPageSelected(int position) {
                mViewPager.setCurrentItem(position);
                resetImgs();
                selectTab(position);
            }
        });

    }

    /**
     * After a recreation the fragment manager has already restored the pages it held, under the
     * adapter's tags, and the adapter shows those without asking getItem; the fields take them too.
     */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T restored(int position, T fresh) {
        // The adapter tags each page as "android:switcher:" + pager id + ":" + item id, and its
        // default item id is the position, so position 2 looks up "android:switcher:<id>:2".
        Fragment page = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.id_viewpager + ":" + position);
        // The unchecked cast relies on each position always holding the same fragment class, which
        // holds as long as the order in initDatas stays fixed.
        return page != null ? (T) page : fresh;
    }

    private void initEvents()
    {
        mTabSymbol.setOnClickListener(this);
        mTabTemplete.setOnClickListener(this);
        mTabMine.setOnClickListener(this);
        mTabPhoto.setOnClickListener(this);
        mTabGame.setOnClickListener(this);
    }

    /**
     * 初始化控件
     */
    private void initViews()
    {
        // Every tab layout, icon and label is looked up once here and kept in fields for selectTab
        // to recolor.
        mViewPager = findViewById(R.id.id_viewpager);
        mViewPager.setScanScroll(false);
        mTabSymbol = findViewById(R.id.id_tab_symbol);
        mTabTemplete = findViewById(R.id.id_tab_templete);
        mTabMine = findViewById(R.id.id_tab_mine);
        mTabPhoto = findViewById(R.id.id_tab_photo);
        mTabGame = findViewById(R.id.id_tab_game);

        mImgSymbol = findViewById(R.id.id_tab_symbol_img);
        mImgTemplete = findViewById(R.id.id_tab_templete_img);
        mImgMine = findViewById(R.id.id_tab_mine_img);
        mImgPhoto = findViewById(R.id.id_tab_photo_img);
        mImgGame = findViewById(R.id.id_tab_game_img);

        mTextSymbol = findViewById(R.id.id_tab_symbol_text);
        mTextTemplete = findViewById(R.id.id_tab_templete_text);
        mTextMine = findViewById(R.id.id_tab_mine_text);
        mTextPhoto = findViewById(R.id.id_tab_photo_text);
        mTextGame = findViewById(R.id.id_tab_game_text);

        // These white colors last only until onCreate calls selectTab(0).
        mTextSymbol.setTextColor(Color.parseColor("#FFFFFF"));
        mTextTemplete.setTextColor(Color.parseColor("#FFFFFF"));
        mTextMine.setTextColor(Color.parseColor("#FFFFFF"));
        mTextPhoto.setTextColor(Color.parseColor("#FFFFFF"));
        mTextGame.setTextColor(Color.parseColor("#FFFFFF"));
    }

    @Override
    public void onClick(View v)
    {
        // The layout id picks the page: game 0, symbol 1, templete 2, mine 3; any other id falls
        // to default and changes nothing.
        resetImgs();
        switch (v.getId())
        {
            case R.id.id_tab_game:
                selectTab(0);
                break;
            case R.id.id_tab_symbol:
                selectTab(1);
                break;
            case R.id.id_tab_templete:
                selectTab(2);
                break;
            case R.id.id_tab_mine:
                selectTab(3);
                break;
            case R.id.id_tab_photo:
                selectTab(4);
                break;

            default:
                break;
        }

    }

    /**
     * 进入指定tab页面
     */
    private void selectTab(int i) {
        // 设置颜色
        switch (i) {
            // Each case sets all icons and all labels, not just the selected one, so no earlier
            // highlight is left behind: the selected tab gets its "_high" icon and color #020282,
            // and the others get their plain icon and black.
            case 0:
                mImgGame.setImageResource(R.drawable.tab_game_high);
                mImgSymbol.setImageResource(R.drawable.tab_name);
                mImgTemplete.setImageResource(R.drawable.tab_namem);
                mImgPhoto.setImageResource(R.drawable.tab_photo);
                mImgMine.setImageResource(R.drawable.tab_my);
                mTextGame.setTextColor(Color.parseColor("#020282"));
                mTextSymbol.setTextColor(Color.parseColor("#000000"));
                mTextTemplete.setTextColor(Color.parseColor("#000000"));
                mTextMine.setTextColor(Color.parseColor("#000000"));
                mTextPhoto.setTextColor(Color.parseColor("#000000"));
                break;
            case 1:
                // The name-creation page is told it is about to show before the pager moves to it.
                symbolFragment.viewWillShow();
                mImgGame.setImageResource(R.drawable.tab_game);
                mImgSymbol.setImageResource(R.drawable.tab_name_high);
                mImgTemplete.setImageResource(R.drawable.tab_namem);
                mImgPhoto.setImageResource(R.drawable.tab_photo);
                mImgMine.setImageResource(R.drawable.tab_my);

                mTextGame.setTextColor(Color.parseColor("#000000"));
                mTextSymbol.setTextColor(Color.parseColor("#020282"));
                mTextTemplete.setTextColor(Color.parseColor("#000000"));
                mTextMine.setTextColor(Color.parseColor("#000000"));
                mTextPhoto.setTextColor(Color.parseColor("#000000"));
                break;
            case 2:
                mImgGame.setImageResource(R.drawable.tab_game);
                mImgSymbol.setImageResource(R.drawable.tab_name);
                mImgTemplete.setImageResource(R.drawable.tab_namem_high);
                mImgPhoto.setImageResource(R.drawable.tab_photo);
                mImgMine.setImageResource(R.drawable.tab_my);

                mTextGame.setTextColor(Color.parseColor("#000000"));
                mTextSymbol.setTextColor(Color.parseColor("#000000"));
                mTextTemplete.setTextColor(Color.parseColor("#020282"));
                mTextMine.setTextColor(Color.parseColor("#000000"));
                mTextPhoto.setTextColor(Color.parseColor("#000000"));
                break;
            case 3:
                mImgGame.setImageResource(R.drawable.tab_game);
                mImgSymbol.setImageResource(R.drawable.tab_name);
                mImgTemplete.setImageResource(R.drawable.tab_namem);
                mImgPhoto.setImageResource(R.drawable.tab_photo);
                mImgMine.setImageResource(R.drawable.tab_my_high);

                mTextGame.setTextColor(Color.parseColor("#000000"));
                mTextSymbol.setTextColor(Color.parseColor("#000000"));
                mTextTemplete.setTextColor(Color.parseColor("#000000"));
                mTextMine.setTextColor(Color.parseColor("#020282"));
                mTextPhoto.setTextColor(Color.parseColor("#000000"));
                break;
            case 4:
                mImgGame.setImageResource(R.drawable.tab_game);
                mImgSymbol.setImageResource(R.drawable.tab_name);
                mImgTemplete.setImageResource(R.drawable.tab_namem);
                mImgPhoto.setImageResource(R.drawable.tab_photo);
                mImgMine.setImageResource(R.drawable.tab_my_high);

                mTextGame.setTextColor(Color.parseColor("#000000"));
                mTextSymbol.setTextColor(Color.parseColor("#000000"));
                mTextTemplete.setTextColor(Color.parseColor("#000000"));
                mTextMine.setTextColor(Color.parseColor("#020282"));
                mTextPhoto.setTextColor(Color.parseColor("#000000"));
                break;
        }
        // Passing false jumps straight to the page with no smooth-scroll animation.
        mViewPager.setCurrentItem(i,false);
        // The chat-creation page is notified after the pager has moved, unlike the name-creation
        // page in case 1.
        if (i==2) templeteFragment.viewWillShow();
    }

    private void resetImgs()
    {
    }

    /**
     * Typed references to the pages, taken from restored, so they point at the instances the pager
     * actually shows and page-specific methods can be called without casts.
     */
    private GameSettingFragment gameFragment;
    private NameCreateFragment symbolFragment;
    private ChatCreateFragment templeteFragment;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The results are passed to the game-settings page, whether or not that page started the
        // request.
        gameFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        gameFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Returns null when the manager holds no splash ad; otherwise returns the view the manager
     * puts over this screen's content for the click-eye animation.
     */
    private View addSplashClickEyeView() {
        final SplashClickEyeManager splashClickEyeManager = SplashClickEyeManager.getInstance();
        final CSJSplashAd splashAd = splashClickEyeManager.getCSJSplashAd();
        View view = null;
        if (splashAd == null) {
            return null;
        }
        view = splashClickEyeManager.startSplashClickEyeAnimationInTwoActivity(findViewById(android.R.id.content), new SplashClickEyeManager.AnimationCallBack() {
            @Override
            public void animationStart(int animationTime) {

            }

            @Override
            public void animationEnd() {
                // Once the animation ends, the ad shows its own click-eye view in the content area
                // and the manager's stored ad data is cleared.
                splashAd.showSplashClickEyeView(findViewById(android.R.id.content));
                splashClickEyeManager.clearCSJSplashStaticData();
            }
        });
        return view;
    }

    /**
     * If the device doesn't support the click-eye view, the stored ad data is dropped at once;
     * otherwise the animation view is added and a close listener is attached to the ad.
     */
    private void initSplashClickEyeData() {
        SplashClickEyeManager splashClickEyeManager = SplashClickEyeManager.getInstance();
        boolean isSupportSplashClickEye = splashClickEyeManager.isSupportSplashClickEye();
        if (!isSupportSplashClickEye) {
            splashClickEyeManager.clearCSJSplashStaticData();
            return;
        }
        View topSplashClickEyeView = addSplashClickEyeView();
        if (topSplashClickEyeView == null) {
            return;
        }
        if (topSplashClickEyeView != null) {
            // Turns off the window transition so the animated ad view isn't covered by the
            // activity's own entry animation.
            overridePendingTransition(0, 0);
        }
        CSJSplashAd splashAd = splashClickEyeManager.getCSJSplashAd();
        // The listener gets both the overlay view and the ad so it can remove the view when the ad
        // is closed.
        SplashClickEyeListener splashClickEyeListener = new SplashClickEyeListener(topSplashClickEyeView, splashAd);
        if (splashAd != null) {
            splashAd.setSplashClickEyeListener(splashClickEyeListener);
        }
    }

    /**
     * A static nested class holds no reference to the activity, and the soft references let the
     * view and ad be garbage collected even while the ad SDK still holds this listener.
     */
    static class SplashClickEyeListener implements CSJSplashAd.SplashClickEyeListener {

        private SoftReference<View> mSplashView;
        private SoftReference<CSJSplashAd> mSplashAd;

        public SplashClickEyeListener(View splashView, CSJSplashAd splashAd) {
            mSplashView = new SoftReference<>(splashView);
            mSplashAd = new SoftReference<>(splashAd);
        }

        @Override
        public void onSplashClickEyeClose() {
            // get() can return null once the referent has been collected, so the view is checked
            // before it is hidden and detached.
            if (mSplashView != null && mSplashView.get() != null) {
                mSplashView.get().setVisibility(View.GONE);
                UIUtils.removeFromParent(mSplashView.get());
                // Setting the references to null makes a later close call skip the view removal.
                mSplashView = null;
                mSplashAd = null;
            }
            // Runs even when the view is already gone, so the manager's stored ad data is cleared
            // on every close.
            SplashClickEyeManager.getInstance().clearCSJSplashStaticData();
        }

        @Override
        public void onSplashClickEyeClick() {

        }

        @Override
        public void onSplashClickEyeReadyToShow(CSJSplashAd splashAd) {

        }
    }
}
