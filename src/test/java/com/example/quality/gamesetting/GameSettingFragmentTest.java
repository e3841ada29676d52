/*
 * Drives the game tab of TabMainActivity under Robolectric. Each test creates the game's config
 * folder on external storage, or only its parent, then taps a preset, reset or start button and
 * checks the settings file, the latest toast and any started activity. On the default SDK, writes
 * go through a persisted document-tree grant, which is taken up front by takeGrant or by answering
 * the folder picker. On API 29 the write waits for the storage-permission result instead. A Sputil
 * flag must be set, by agreeAd or by a first tap, before any tap gets past the first step.
 */
package com.example.quality.gamesetting;

import static com.example.quality.TestSupport.GAME;
import static com.example.quality.TestSupport.idle;
import static com.example.quality.TestSupport.installPackage;
import static com.example.quality.TestSupport.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.example.quality.ExternalStorageProvider;
import com.example.quality.R;
import com.example.quality.Sputil;
import com.example.quality.tabmain.TabMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The game tab, page 0 of TabMainActivity, on API 35 (document-tree grant) and API 29 (plain files).
 */
@RunWith(RobolectricTestRunner.class)
public class GameSettingFragmentTest {
    /**
     * The same tree URI is used by takeGrant and by the picker reply; config lies inside the
     * folder it names, so writes to ini are expected to go through this grant.
     */
    static final String TREE = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata%2F" + GAME;
    /**
     * The exact content buttonSetOne must produce, with no trailing newline; the reset test also
     * uses it as the file's prior content.
     */
    static final String PRESET_ONE = "[FansSwitcher]\n+CVars=r.PUBGMaxSupportQualityLevel=3\n+CVars=r.PUBGDeviceFPSLow=6\n"
            + "+CVars=r.PUBGDeviceFPSMid=6\n+CVars=r.PUBGDeviceFPSHigh=6\n+CVars=r.PUBGDeviceFPSHDR=6\n+CVars=r.PUBGMSAASupport=1\n+CVars=r.PUBGLDR=1";

    private TabMainActivity activity;
    private File config;
    private File ini;

    @Before
    public void setUp() {
        ExternalStorageProvider.register();
        // Nothing creates this folder except the tests themselves, so it is absent unless a test
        // calls mkdirs; ini inside it is never created beforehand except in the reset test.
        config = new File(Environment.getExternalStorageDirectory(), "Android/data/" + GAME + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android");
        ini = new File(config, "EnjoyCJZC.ini");
        // Page 0 is the game tab, so its buttons can be found right after setup without tapping a
        // tab.
        activity = Robolectric.buildActivity(TabMainActivity.class).setup().get();
    }

    /**
     * Runs idle() after the click so that work posted to the main looper, such as writes and
     * toasts, is done before the assertions.
     */
    private void tap(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private void agreeAd() {
        // Sets the same flag that a first tap stores, so the next tap goes straight to the folder
        // request or the write.
        new Sputil(activity).putBoolean("agressAd", true);
    }

    /**
     * Persists read and write access on TREE, so the fragment finds an existing grant and writes
     * without launching the picker.
     */
    private void takeGrant() {
        activity.getContentResolver().takePersistableUriPermission(Uri.parse(TREE),
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    @Test
    public void firstTapOnlyRecordsTheAdPermissionRequest() {
        config.mkdirs();
        // Without the flag, the tap only stores the flag: no picker starts and no file is written,
        // even though config exists.
        tap(R.id.buttonSetOne);
        assertTrue(new Sputil(activity).getBoolean("agressAd", false));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertFalse(ini.exists());
    }

    @Test
    public void presetAsksForTheFolderThenWritesSettingsThroughTheGrant() throws Exception {
        config.mkdirs();
        agreeAd();
        tap(R.id.buttonSetOne);
        // With the flag set and no grant yet, the tap must start ACTION_OPEN_DOCUMENT_TREE for a
        // result with request code 110.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, request.intent.getAction());
        assertEquals(110, request.requestCode);

        // The reply carries TREE with read and write flags. idle() is needed afterwards because
        // the write and its toast run as posted work.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(TREE))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
        idle();
        assertEquals(PRESET_ONE, read(ini));
        assertEquals("设置成功，请启动游戏", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyQuality2With60FpsGetsMsaa4() throws Exception {
        config.mkdirs();
        agreeAd();
        takeGrant();
        tap(R.id.buttonSetFour);
        // Compared with PRESET_ONE, buttonSetFour writes quality level 2, 60 at all four FPS keys
        // and MSAA 4 instead of 3, 6 and 1.
        assertEquals("[FansSwitcher]\n+CVars=r.PUBGMaxSupportQualityLevel=2\n+CVars=r.PUBGDeviceFPSLow=60\n"
                + "+CVars=r.PUBGDeviceFPSMid=60\n+CVars=r.PUBGDeviceFPSHigh=60\n+CVars=r.PUBGDeviceFPSHDR=60\n"
                + "+CVars=r.PUBGMSAASupport=4\n+CVars=r.PUBGLDR=1", read(ini));
    }

    @Test
    public void resetEmptiesTheSettingsFile() throws Exception {
        config.mkdirs();
        Files.write(ini.toPath(), PRESET_ONE.getBytes(StandardCharsets.UTF_8));
        agreeAd();
        takeGrant();
        tap(R.id.buttonReset);
        // Reset truncates the existing file to empty rather than deleting it, so the file still
        // exists and reads as "".
        assertEquals("", read(ini));
        assertEquals("重置成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetWithoutSettingsFileWritesNothing() {
        config.mkdirs();
        agreeAd();
        takeGrant();
        tap(R.id.buttonReset);
        // With no file present, reset neither creates one nor shows any toast.
        assertFalse(ini.exists());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingConfigFolderReportsAFailureOnSetAndReset() {
        // Only the parent of config exists, so both set and reset must fail with the same toast
        // text.
        config.getParentFile().mkdirs();
        agreeAd();
        takeGrant();
        tap(R.id.buttonSetOne);
        assertEquals("设置失败，请确认游戏是否已安装", ShadowToast.getTextOfLatestToast());
        // Cleared between the taps so that the second assertion checks a toast shown by reset, not
        // the one left over from set.
        ShadowToast.reset();
        tap(R.id.buttonReset);
        assertEquals("设置失败，请确认游戏是否已安装", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startNeedsTheGameFolder() {
        // The package is installed but config is missing, so the start tap gives the failure toast
        // and launches nothing.
        installPackage(activity, GAME);
        tap(R.id.buttonGame);
        assertEquals("设置失败，请确认游戏是否已安装", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void startLaunchesTheInstalledGame() {
        config.mkdirs();
        installPackage(activity, GAME);
        tap(R.id.buttonGame);
        Intent launch = shadowOf(activity).getNextStartedActivity();
        assertEquals(GAME, launch.getComponent().getPackageName());
        // The launch intent must target the GAME package and carry the string extra "type" equal
        // to "110".
        assertEquals("110", launch.getStringExtra("type"));
    }

    @Test
    public void api29AsksForStoragePermissionsThenWritesThePlainFile() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        // Fakes API 29 through reflection. The finally block restores the old value, so later
        // tests in the same run do not see 29.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            config.mkdirs();
            agreeAd();
            tap(R.id.buttonSetOne);
            // On API 29 the tap only requests permissions, with request code 100, and writes
            // nothing until the result arrives.
            assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
            assertFalse(ini.exists());

            // Robolectric records the request but never answers it. The test therefore grants both
            // permissions in the shadow application and then delivers the result by hand; 0 is
            // PackageManager.PERMISSION_GRANTED.
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0, 0});
            idle();
            assertEquals(PRESET_ONE, read(ini));
            assertEquals("设置成功，请启动游戏", ShadowToast.getTextOfLatestToast());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
