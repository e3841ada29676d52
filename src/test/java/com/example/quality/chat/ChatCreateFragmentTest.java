/*
 * Exercises the template tab of the tabbed activity against a local stub HTTP server: paged
 * loading of colour presets, recolouring of the name field, copying colour-coded text, the
 * rewarded-ad lock and the floating window. setUp starts the server and repoints the app's base
 * URL before the activity is built, and tearDown restores it, so a test may aim the URL at a dead
 * port or an extra context. showTab opens the tab and polls the fragment's private requesting flag
 * until the current page request has ended, which keeps assertions independent of network timing.
 * Items are tapped only after scrolling to them, because the list binds view holders only for
 * positions it has laid out.
 */
package com.example.quality.chat;

import static com.example.quality.TestSupport.fragment;
import static com.example.quality.TestSupport.idle;
import static com.example.quality.TestSupport.idleUntil;
import static com.example.quality.TestSupport.installPackage;
import static com.example.quality.TestSupport.settleAtTheEnd;
import static com.example.quality.TestSupport.startServer;
import static com.example.quality.TestSupport.stopServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.quality.R;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.example.quality.Sputil;
import com.example.quality.network.NetworkConfig;
import com.example.quality.tabmain.TabMainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;

/**
 * The template tab, page 2 of TabMainActivity, loading its colour presets from the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatCreateFragmentTest {
    /**
     * One stub server per test; stopServer also resets the base URL.
     */
    private HttpServer server;
    /**
     * Kept so a test can drive the activity to destroyed while a request is still pending.
     */
    private ActivityController<TabMainActivity> controller;
    private TabMainActivity activity;
    private ChatCreateFragment fragment;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        // The server starts before the activity is built, so the tab's first request already uses
        // the stub's address.
        server = startServer();
        controller = Robolectric.buildActivity(TabMainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        stopServer(server);
    }

    /**
     * Private flag read by reflection; true while a page request is in flight.
     */
    private boolean requesting() {
        return ReflectionHelpers.getField(fragment, "requesting");
    }

    private void showTab() throws Exception {
        activity.findViewById(R.id.id_tab_templete).performClick();
        fragment = fragment(activity, ChatCreateFragment.class);
        list = fragment.getView().findViewById(R.id.recyclerView);
        // Returns once the request has ended either way, so it also serves the failed-load test.
        idleUntil(() -> !requesting());
    }

    private void tapItem(int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so the
        // list scrolls there and idles before the click.
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private void tap(int id) {
        fragment.getView().findViewById(id).performClick();
        idle();
    }

    private String clipboard() {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Null when nothing has been copied, which the locked-copy test asserts.
        return cm.hasPrimaryClip() ? cm.getPrimaryClip().getItemAt(0).getText().toString() : null;
    }

    private static int colorAt(Spanned text, int index) {
        // Colour of the first foreground span covering the character at index; if no span covers
        // it, the lookup throws instead of failing an assertion.
        return text.getSpans(index, index + 1, ForegroundColorSpan.class)[0].getForegroundColor();
    }

    private boolean borderShown(int position) {
        list.scrollToPosition(position);
        idle();
        // True when the item's selection border is visible.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.bkBorderView).getVisibility() == View.VISIBLE;
    }

    @Test
    public void presetsLoadPageByPageUntilAnEmptyPage() throws Exception {
        showTab();
        // Page 1 holds groups 1 to 3: 3 titles and 11 presets; titles take the whole row.
        assertEquals(14, fragment.items.size());
        assertEquals("红蓝双色", ((ChatGroup) fragment.items.get(0)).title);
        // With titles at span 6 filling a row, presets at span 2 sit three to a row.
        assertEquals(6, fragment.mLayoutManager.getSpanSizeLookup().getSpanSize(0));
        assertEquals(2, fragment.mLayoutManager.getSpanSizeLookup().getSpanSize(1));

        // Each settle at the end loads the next page: 14 grows to 22 (8 items from page 2,
        // starting with a title) and then to 29 (7 more).
        settleAtTheEnd(list);
        idleUntil(() -> !requesting() && fragment.items.size() > 14);
        assertEquals(22, fragment.items.size());
        assertEquals("金属", ((ChatGroup) fragment.items.get(14)).title);
        settleAtTheEnd(list);
        idleUntil(() -> !requesting() && fragment.items.size() > 22);
        assertEquals(29, fragment.items.size());
        settleAtTheEnd(list);
        // The fourth page is empty, which sets noMoreData and adds nothing.
        idleUntil(() -> ReflectionHelpers.getField(fragment, "noMoreData"));
        assertEquals(29, fragment.items.size());

        // Once noMoreData is set, another scroll to the end leaves no message with code 0x6f
        // queued on the fragment's handler.
        settleAtTheEnd(list);
        Handler handler = ReflectionHelpers.getField(fragment, "mHandler");
        assertFalse(handler.hasMessages(0x6f));
    }

    @Test
    public void failedRequestLeavesThePageUsableAndTheNextShowRetries() throws Exception {
        // Port 1 refuses the connection, so the first load fails and leaves the list empty.
        NetworkConfig.baseUrl = "http://127.0.0.1:1";
        showTab();
        assertEquals(0, fragment.items.size());
        fragment.nameTextView.setText("abc");
        // The clear button still works after the failure.
        tap(R.id.clearBtn);
        assertEquals("", fragment.nameTextView.getText().toString());

        NetworkConfig.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        // Leaving for the game tab and coming back shows the template tab again, which sends a
        // fresh request, now to the live server, and gets page 1's 14 items.
        activity.findViewById(R.id.id_tab_game).performClick();
        showTab();
        assertEquals(14, fragment.items.size());
    }

    @Test
    public void aPageThatArrivesAfterTheScreenIsGoneIsDropped() throws Exception {
        CountDownLatch answer = new CountDownLatch(1);
        // The handler parks each request until the latch opens, then answers with an empty list.
        server.createContext("/late", exchange -> {
            try {
                answer.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] body = "{\"data\":{\"list\":[]}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        // HttpServer routes every path under /late to that context, so each page request waits
        // there.
        NetworkConfig.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/late";
        activity.findViewById(R.id.id_tab_templete).performClick();
        fragment = fragment(activity, ChatCreateFragment.class);
        // The activity is destroyed while the request is still parked; the answer arrives only
        // afterwards.
        controller.pause().stop().destroy();
        answer.countDown();
        // The test passes when the late reply is handled without an exception and the requesting
        // flag is cleared.
        idleUntil(() -> !requesting());
    }

    @Test
    public void tappingAPresetMarksItAndRecoloursTextHintAndCounter() throws Exception {
        showTab();
        // Five characters, so each counter reads 5 over the chosen preset's limit.
        fragment.nameTextView.setText("abcde");
        // Preset 2: red and blue, two characters a run.
        tapItem(2);
        // Runs of two make characters 0 and 1 red, 2 and 3 blue and 4 red again; the hint takes
        // the first colour, and this preset's limit is 10.
        assertTrue(borderShown(2));
        Spanned text = fragment.nameTextView.getText();
        assertEquals(Color.RED, colorAt(text, 1));
        assertEquals(Color.BLUE, colorAt(text, 2));
        assertEquals(Color.RED, colorAt(text, 4));
        assertEquals(Color.RED, colorAt((Spanned) fragment.nameTextView.getHint(), 0));
        assertEquals("5/10", fragment.numTextView.getText().toString());

        // Preset 8: plain red over the whole text.
        tapItem(8);
        // Only one border shows at a time: choosing preset 2 again hides preset 8's.
        assertTrue(borderShown(8));
        tapItem(2);
        assertFalse(borderShown(8));
        tapItem(8);
        assertEquals(Color.RED, colorAt(fragment.nameTextView.getText(), 3));
        // The plain preset allows 48 characters.
        assertEquals("5/48", fragment.numTextView.getText().toString());
    }

    @Test
    public void copyAndFloatingWindowStayLockedWithoutTheRewardedAd() throws Exception {
        showTab();
        fragment.nameTextView.setText("abc");
        // Without the stored watchChatAd flag both buttons show the ad prompt, and pressing its
        // positive button leaves the flag, clipboard, window and text as they were.
        for (int button : new int[]{R.id.copyBtn, R.id.fuchuangButton}) {
            tap(button);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("完成观看一次广告即可免费使用", shadowOf(dialog).getMessage().toString());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
        }
        assertFalse(new Sputil(activity).getBoolean("watchChatAd", false));
        assertNull(clipboard());
        assertFalse(WindowUtils.isShown);
        assertEquals("abc", fragment.nameTextView.getText().toString());

        // An ad that reports both loaded and cached is shown once.
        int[] shows = {0};
        // Stub ad that only counts how often it is shown.
        TTRewardVideoAd ad = new TTRewardVideoAd() {
            @Override
            public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            }

            @Override
            public void showRewardVideoAd(Activity a) {
                shows[0]++;
            }
        };
        // Calling both the load and the cached callback with the same ad must lead to a single
        // show.
        TTAdNative.RewardVideoAdListener listener = fragment.loadListener;
        listener.onRewardVideoAdLoad(ad);
        listener.onRewardVideoCached(ad);
        assertEquals(1, shows[0]);
    }

    @Test
    public void copyPutsColourCodedTextOnTheClipboard() throws Exception {
        // Stores the flag that unlocks copy and the floating window.
        new Sputil(activity).putBoolean("watchChatAd", true);
        showTab();
        tapItem(1);
        fragment.nameTextView.setText("abcde");
        tap(R.id.copyBtn);
        // Each character becomes "#c", six hex digits and the character; preset 1 alternates red
        // ff0000 and blue 0000ff one character at a time, so a, c and e are red and b and d blue.
        // A successful copy also clears the field.
        assertEquals("#cff0000a#c0000ffb#cff0000c#c0000ffd#cff0000e", clipboard());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", fragment.nameTextView.getText().toString());

        tapItem(8);
        fragment.nameTextView.setText("hi");
        tap(R.id.copyBtn);
        // The plain preset writes one code for the whole text: #cff0000 followed by hi.
        assertEquals("#cff0000hi", clipboard());
    }

    @Test
    public void floatingWindowNeedsOverlayPermission() throws Exception {
        new Sputil(activity).putBoolean("watchChatAd", true);
        showTab();
        tap(R.id.fuchuangButton);
        // Without overlay permission the button opens the overlay settings page for the package
        // named in the data URI and does not show the window.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:com.ymzs.ymb", settings.getDataString());
        assertFalse(WindowUtils.isShown);
    }

    @Test
    public void floatingWindowOpensMiniTogglesColoursCopiesAndCloses() throws Exception {
        new Sputil(activity).putBoolean("watchChatAd", true);
        // Overlay permission granted, but no target package installed yet.
        ShadowSettings.setCanDrawOverlays(true);
        showTab();
        tapItem(1);
        tap(R.id.fuchuangButton);
        // The missing game is only reported; the window still opens in its small state, and a
        // service is started.
        assertEquals("请确认游戏是否已安装", ShadowToast.getTextOfLatestToast());
        assertTrue(WindowUtils.isShown);
        assertTrue(WindowUtils.isMini);
        Intent service = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(MyService2.class.getName(), service.getComponent().getClassName());
        // Building the service from the recorded intent shows that creating it posts a foreground
        // notification with this title.
        MyService2 myService = Robolectric.buildService(MyService2.class, service).create().get();
        Notification notification = shadowOf(myService).getLastForegroundNotification();
        assertEquals("易名助手", notification.extras.getString(Notification.EXTRA_TITLE));

        // The popup view is held in a static field of WindowUtils and read by reflection.
        View popup = ReflectionHelpers.getStaticField(WindowUtils.class, "mView");
        // A click on the icon expands the window; text typed into the field is mirrored into a
        // coloured copy, where preset 1 makes index 1 blue.
        popup.findViewById(R.id.buttonIcon).performClick();
        assertFalse(WindowUtils.isMini);
        ((EditText) popup.findViewById(R.id.editTextView)).setText("abc");
        Spanned colored = (Spanned) ((TextView) popup.findViewById(R.id.editBKtextView)).getText();
        assertEquals(Color.BLUE, colorAt(colored, 1));

        // A preset tapped while the window is up recolours it: plain red.
        tapItem(8);
        // colorStr holds the hex of the active colour, without "#c".
        assertEquals("ff0000", WindowUtils.colorStr);
        assertEquals(Color.RED, colorAt((Spanned) ((TextView) popup.findViewById(R.id.editBKtextView)).getText(), 1));
        popup.findViewById(R.id.buttonCopy).performClick();
        assertEquals("#cff0000abc", clipboard());
        // Copying from the window returns it to the small state.
        assertTrue(WindowUtils.isMini);

        // Text typed before a long-press close comes back in the next window.
        ((EditText) popup.findViewById(R.id.editTextView)).setText("xy");
        // A long-press closes the window; the typed xy must survive into the next one.
        popup.findViewById(R.id.buttonIcon).performLongClick();
        assertFalse(WindowUtils.isShown);

        // With the package installed, the button launches it with type 110 as well as reopening
        // the window.
        installPackage(activity, "com.netease.party.mobile");
        tap(R.id.fuchuangButton);
        Intent launch = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.netease.party.mobile", launch.getComponent().getPackageName());
        assertEquals("110", launch.getStringExtra("type"));
        idle();
        popup = ReflectionHelpers.getStaticField(WindowUtils.class, "mView");
        assertEquals("xy", ((EditText) popup.findViewById(R.id.editTextView)).getText().toString());
        // Closes the window again, since its state lives in static fields that would otherwise
        // carry into other tests.
        popup.findViewById(R.id.buttonIcon).performLongClick();
    }
}
