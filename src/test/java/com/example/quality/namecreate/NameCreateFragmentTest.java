/*
 * Exercises the symbol tab against a local HTTP server that startServer opens and tearDown stops
 * for each test. setUp taps the symbol tab and looks up the NameCreateFragment and its
 * RecyclerView. It then waits until the fragment's requesting field, read by reflection, turns
 * false, so every test starts with page 1 loaded. The tests check the header art and span sizes,
 * build a name from tapped symbols, copy and clear it, and scroll to the end to load the next
 * page.
 */
package com.example.quality.namecreate;

import static com.example.quality.TestSupport.fragment;
import static com.example.quality.TestSupport.idle;
import static com.example.quality.TestSupport.idleUntil;
import static com.example.quality.TestSupport.settleAtTheEnd;
import static com.example.quality.TestSupport.startServer;
import static com.example.quality.TestSupport.stopServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.example.quality.R;
import com.example.quality.tabmain.TabMainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/**
 * The symbol tab, page 1 of TabMainActivity, loading its symbol groups from the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class NameCreateFragmentTest {
    private HttpServer server;
    private TabMainActivity activity;
    private NameCreateFragment fragment;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        // The server starts before the activity is built, so the fragment's first page request has
        // something to answer it.
        server = startServer();
        activity = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        // The tab must be clicked first so that the fragment exists and has a view before it is
        // looked up.
        activity.findViewById(R.id.id_tab_symbol).performClick();
        fragment = fragment(activity, NameCreateFragment.class);
        list = fragment.getView().findViewById(R.id.recyclerView);
        idleUntil(() -> !requesting());
    }

    @After
    public void tearDown() {
        stopServer(server);
    }

    private boolean requesting() {
        // The value is unboxed to boolean; it is true while a page request is in flight, which is
        // what idleUntil waits on.
        return ReflectionHelpers.getField(fragment, "requesting");
    }

    private ItemVH holder(int position) {
        // A RecyclerView keeps holders only for laid-out positions, so the test scrolls and idles
        // first; otherwise findViewHolderForAdapterPosition could return null for a position off
        // screen.
        list.scrollToPosition(position);
        idle();
        return (ItemVH) list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void firstShowListsTheGroupsWithTheirTilesAndBackgrounds() {
        // Page 1 holds groups 1 to 3: 3 titles and 21 symbols.
        assertEquals(24, fragment.items.size());
        GroupVH header = (GroupVH) holder(0);
        assertEquals("星星", header.text1.getText().toString());
        assertEquals(R.drawable.tile_0, shadowOf(header.imageView.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.gradual_group_color_bg_0, shadowOf(header.layout.getBackground()).getCreatedFromResId());
        // Headers are not clickable; only symbol rows add to the name.
        assertFalse(header.itemView.hasOnClickListeners());
        // The second header sits at 9, so the first group spans positions 0 to 8: its title plus 8
        // symbols.
        GroupVH second = (GroupVH) holder(9);
        assertEquals("爱心", second.text1.getText().toString());
        assertEquals(R.drawable.tile_1, shadowOf(second.imageView.getDrawable()).getCreatedFromResId());
        // A header takes all 6 columns of a row, and a symbol takes 1.
        assertEquals(6, fragment.mLayoutManager.getSpanSizeLookup().getSpanSize(0));
        assertEquals(1, fragment.mLayoutManager.getSpanSizeLookup().getSpanSize(1));
    }

    @Test
    public void afterTheActivityIsRecreatedTheTabStillLoadsItsPage() throws Exception {
        // Recreating the activity and tapping the tab again must still end with the 24 items of
        // page 1; the test passes when idleUntil returns.
        activity = Robolectric.buildActivity(TabMainActivity.class).setup().recreate().get();
        activity.findViewById(R.id.id_tab_symbol).performClick();
        fragment = fragment(activity, NameCreateFragment.class);
        idleUntil(() -> fragment.items.size() == 24);
    }

    @Test
    public void headerArtCyclesThroughTwelveTilesAndSevenBackgrounds() {
        Group group = new Group();
        group.title = "15";
        // With position 14, the tile index is 14 % 12 = 2 (tile_2) and the background index is 14
        // % 7 = 0 (bg_0), which are the two asserted resources.
        group.position = 14;
        ArrayList<Item> items = new ArrayList<>();
        items.add(group);
        ItemAdapter adapter = new ItemAdapter(items);
        // The FrameLayout only serves as the parent needed to inflate the holder.
        GroupVH holder = (GroupVH) adapter.onCreateViewHolder(new FrameLayout(activity), ItemAdapter.TYPE_GROUP);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(R.drawable.tile_2, shadowOf(holder.imageView.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.gradual_group_color_bg_0, shadowOf(holder.layout.getBackground()).getCreatedFromResId());
    }

    @Test
    public void symbolsBuildANameToCopyOrClearAndMorePagesLoadAtTheEnd() throws Exception {
        // These are the first symbol of each of the first two groups; each tap appends its symbol
        // to the name text.
        holder(1).itemView.performClick();
        holder(10).itemView.performClick();
        assertEquals("★♥", fragment.nameTextView.getText().toString());
        fragment.getView().findViewById(R.id.copyBtn).performClick();
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("★♥", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        fragment.getView().findViewById(R.id.clearBtn).performClick();
        assertEquals("", fragment.nameTextView.getText().toString());

        // Settles the list at its last position to trigger the next page load, then waits until
        // that load has finished and grown the list.
        settleAtTheEnd(list);
        idleUntil(() -> !requesting() && fragment.items.size() > 24);
        // The next page begins with a header at index 24; its position 3 continues the numbering
        // of groups 0 to 2 from page 1.
        assertEquals("音符", ((Group) fragment.items.get(24)).title);
        assertEquals(3, ((Group) fragment.items.get(24)).position);
        assertTrue(fragment.items.size() > 25);
    }
}
