/*
 * Builds TabMainActivity for each test and checks that tapping each of the five tab buttons moves
 * the CustomViewPager to the matching page. It also checks that exactly one label has the
 * highlight colour and that its icon is the "_high" drawable. TABS, TEXTS and IMAGES share one
 * index per tab slot. The photo tab is the fifth slot but opens page 3 and highlights the mine
 * tab. The remaining tests cover the ignored swipe, the mine tab's rows and version label, and the
 * two web-page activities.
 */
package com.example.quality.tabmain;

import static com.example.quality.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.quality.ProtocolActivity;
import com.example.quality.R;
import com.example.quality.TermActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The tab bar, the pages it switches and the mine tab.
 */
@RunWith(RobolectricTestRunner.class)
public class TabMainActivityTest {
    private static final int[] TABS = {R.id.id_tab_game, R.id.id_tab_symbol, R.id.id_tab_templete, R.id.id_tab_mine, R.id.id_tab_photo};
    private static final int[] TEXTS = {R.id.id_tab_game_text, R.id.id_tab_symbol_text, R.id.id_tab_templete_text, R.id.id_tab_mine_text, R.id.id_tab_photo_text};
    private static final int[] IMAGES = {R.id.id_tab_game_img, R.id.id_tab_symbol_img, R.id.id_tab_templete_img, R.id.id_tab_mine_img, R.id.id_tab_photo_img};
    /**
     * HIGH has only four entries because assertHighlighted is only ever called with 0 to 3; slot 4
     * is never highlighted.
     */
    private static final int[] HIGH = {R.drawable.tab_game_high, R.drawable.tab_name_high, R.drawable.tab_namem_high, R.drawable.tab_my_high};

    private TabMainActivity activity;
    private CustomViewPager pager;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        pager = activity.findViewById(R.id.id_viewpager);
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        // Page changes and highlight updates may run as posted work, so the test idles before
        // asserting.
        idle();
    }

    /** The one highlighted label, and its icon the "_high" one. */
    private void assertHighlighted(int tab) {
        // All five labels are checked, so any stale highlight left on a previous tab would also
        // fail.
        for (int i = 0; i < TEXTS.length; i++) {
            int color = ((TextView) activity.findViewById(TEXTS[i])).getCurrentTextColor();
            assertEquals(i == tab ? Color.parseColor("#020282") : Color.BLACK, color);
        }
        ImageButton image = activity.findViewById(IMAGES[tab]);
        assertEquals(HIGH[tab], shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tabTapsSwitchPagesAndHighlight() {
        assertEquals(0, pager.getCurrentItem());
        assertHighlighted(0);
        // The loop visits tabs 1 to 3 in turn and then returns to 0, which checks that the
        // highlight is cleared as well as set.
        for (int tab = 1; tab < 4; tab++) {
            tap(TABS[tab]);
            assertEquals(tab, pager.getCurrentItem());
            assertHighlighted(tab);
        }
        tap(TABS[0]);
        assertEquals(0, pager.getCurrentItem());
        assertHighlighted(0);
    }

    @Test
    public void photoTabShowsTheLastPageWithMineHighlighted() {
        tap(R.id.id_tab_photo);
        // The photo tab opens page 3 and highlights slot 3, the mine label, not its own.
        assertEquals(3, pager.getCurrentItem());
        assertHighlighted(3);
    }

    @Test
    public void swipingDoesNotSwitchPages() {
        long now = SystemClock.uptimeMillis();
        // A swipe starts with ACTION_DOWN. Because the pager refuses it in both intercept and
        // touch handling, no drag can follow, and the page stays at 0.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 100, 0);
        assertFalse(pager.onInterceptTouchEvent(down));
        assertFalse(pager.onTouchEvent(down));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void mineRowsOpenTheirPagesAndShowTheVersion() {
        tap(R.id.id_tab_mine);
        assertEquals("V1.0.0", ((TextView) activity.findViewById(R.id.textVersion)).getText().toString());
        // The list is looked up through textVersion's parent because the symbol page also uses
        // R.id.recyclerView, and a plain activity lookup could find that list instead.
        RecyclerView list = (RecyclerView) ((View) activity.findViewById(R.id.textVersion).getParent()).findViewById(R.id.recyclerView);
        // Row 0 opens ProtocolActivity and row 1 opens TermActivity. Each getNextStartedActivity
        // call consumes the intent it returns.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(ProtocolActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(TermActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void termAndProtocolPagesShowTheirTextAndCloseWithBack() {
        // Both pages are built directly rather than through the mine rows; tapping back must
        // finish each one.
        TermActivity term = Robolectric.buildActivity(TermActivity.class).setup().get();
        assertEquals("隐私政策", ((TextView) term.findViewById(R.id.title)).getText().toString());
        assertEquals("file:///android_asset/term.html", shadowOf((WebView) term.findViewById(R.id.wv_protol)).getLastLoadedUrl());
        term.findViewById(R.id.back).performClick();
        assertTrue(term.isFinishing());

        ProtocolActivity protocol = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
        assertEquals("file:///android_asset/protocol.html", shadowOf((WebView) protocol.findViewById(R.id.wv_protol)).getLastLoadedUrl());
        protocol.findViewById(R.id.back).performClick();
        assertTrue(protocol.isFinishing());
    }
}
