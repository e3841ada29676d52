/*
 * Drives the settings activity under Robolectric through its buttons and checks the toasts, launch
 * intents and files on emulated external storage that each flow leaves behind. Each test builds a
 * fresh activity in setUp, picks segment buttons with tap and presses Set, Reset or Start by label
 * with tapButton. It then either answers the folder picker through the shadow activity or relies
 * on a grant already persisted by takeGrant. Game files live under gameFolder's Android/data path,
 * so a test creates exactly the folders it wants found and leaves the rest missing. The API-level
 * tests overwrite Build.VERSION.SDK_INT and put it back in finally, because that static field
 * outlives the test.
 */
package com.example.quality;

import static com.example.quality.TestSupport.GAME;
import static com.example.quality.TestSupport.idle;
import static com.example.quality.TestSupport.installPackage;
import static com.example.quality.TestSupport.read;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * The older settings screen: version, quality and fps segments, then Set / Reset / Start.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * URL-encoded tree URI for the primary volume's Android/data folder; a picker result with this
     * URI is accepted, while the Download tree in the reset test is refused.
     */
    static final String TREE = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata";
    /**
     * Path that gameFolder puts between a version's package name and the config or save subfolder.
     */
    static final String SAVED = "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/";
    /**
     * Toast expected when a folder a flow needs is absent, for both Set and Reset.
     */
    static final String FAILED = "Setting failed! Please make sure the game is installed.";

    private MainActivity activity;

    @Before
    public void setUp() {
        // Registered first in every test, before the activity exists.
        ExternalStorageProvider.register();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Clicks each id in the given order and idles the main looper only once at the end, so work
     * posted by all the clicks runs together.
     */
    private void tap(int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
        idle();
    }

    /**
     * Finds a Button among the window's touchables by its exact visible text rather than by id,
     * and idles after the click; an absent label fails the test.
     */
    private void tapButton(String label) {
        for (android.view.View view : activity.getWindow().getDecorView().getTouchables()) {
            if (view instanceof android.widget.Button && label.equals(((android.widget.Button) view).getText().toString())) {
                view.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    /**
     * Creates and returns Android/data/<version>/files/.../Saved/<folder>; a test makes only the
     * folders it wants found, and mkdirs returning false for an existing folder does not matter.
     */
    private File gameFolder(String version, String folder) {
        File file = new File(Environment.getExternalStorageDirectory(), "Android/data/" + version + SAVED + folder);
        file.mkdirs();
        return file;
    }

    /**
     * Persists a read grant on TREE; as the tests that call it show, Set and Reset then go
     * straight to the files without opening the folder picker.
     */
    private void takeGrant() {
        activity.getContentResolver().takePersistableUriPermission(Uri.parse(TREE), Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    /**
     * Reads a whole bundled asset so copied game files can be compared byte for byte.
     */
    private byte[] asset(String name) throws Exception {
        try (InputStream in = activity.getAssets().open(name)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void setNeedsANetwork() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, Set stops at the network toast before the version or folder is
        // checked.
        shadowOf(cm).setActiveNetworkInfo(null);
        tapButton("Set");
        assertEquals("Please check the network", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startNeedsAVersionThenLaunchesIt() {
        // Start with no version chosen only toasts.
        tapButton("Start");
        assertEquals("Please select the game version", ShadowToast.getTextOfLatestToast());

        // installPackage gives the package a launcher activity, which a launch intent needs;
        // button14 then selects it and Start launches it with the extra type set to 110.
        installPackage(activity, "com.vng.pubgmobile");
        tap(R.id.button14);
        tapButton("Start");
        Intent launch = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.vng.pubgmobile", launch.getComponent().getPackageName());
        assertEquals("110", launch.getStringExtra("type"));
    }

    @Test
    public void setWithoutVersionAsksForOne() {
        // Even with the folder already granted, Set checks for a version first.
        takeGrant();
        tapButton("Set");
        assertEquals("Please select the game version", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setAsksForTheFolderThenWritesTheChosenSettings() throws Exception {
        // Only Config/Android exists for this version, which is enough for the ini flow.
        File ini = new File(gameFolder(GAME, "Config/Android"), "EnjoyCJZC.ini");
        // Version, quality and fps picks; the block asserted below carries quality level 3 and 6
        // for every fps tier from these choices.
        tap(R.id.button12, R.id.button22, R.id.button32);
        tapButton("Set");
        // With no persisted grant, Set opens the folder picker under request code 110 instead of
        // writing.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(110, request.requestCode);

        // Answering with TREE and read/write flags lets the pending Set finish, and the grant
        // taken here also serves the Reset below, which opens no picker.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(TREE))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
        idle();
        assertEquals("[FansSwitcher]\n+CVars=r.PUBGMaxSupportQualityLevel=3\n+CVars=r.PUBGDeviceFPSLow=6\n"
                + "+CVars=r.PUBGDeviceFPSMid=6\n+CVars=r.PUBGDeviceFPSHigh=6\n+CVars=r.PUBGDeviceFPSHDR=6\n"
                + "+CVars=r.PUBGMSAASupport=1\n+CVars=r.PUBGLDR=1", read(ini));
        assertEquals("Set successfully", ShadowToast.getTextOfLatestToast());

        // Reset on this version empties the ini rather than deleting it.
        tapButton("Reset");
        assertEquals("", read(ini));
        assertEquals("Restore succeeded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetAsksForTheFolderAndRestoresOnlyWhenAndroidDataIsChosen() throws Exception {
        File ini = new File(gameFolder(GAME, "Config/Android"), "EnjoyCJZC.ini");
        // Seeded so that a refused folder can be seen to leave the file alone.
        Files.write(ini.toPath(), "old".getBytes());
        tap(R.id.button12, R.id.button22);
        tapButton("Reset");
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // A tree other than Android/data is refused: a toast, no persisted grant and the file
        // unchanged.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .setData(Uri.parse("content://com.android.externalstorage.documents/tree/primary%3ADownload"))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
        idle();
        assertEquals("Please select the Android/data folder", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.getContentResolver().getPersistedUriPermissions().isEmpty());
        assertEquals("old", read(ini));

        // Because nothing was persisted, the second Reset opens the picker again; choosing TREE
        // now empties the file.
        tapButton("Reset");
        request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(TREE))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
        idle();
        assertEquals("", read(ini));
        assertEquals("Restore succeeded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingGameFoldersReportAFailureOnSetAndReset() {
        // This version has Config but not Config/Android, and the other version has no SaveGames,
        // so each misses a folder its flow needs.
        gameFolder(GAME, "Config");
        gameFolder("com.tencent.ig", "Config/Android");
        takeGrant();
        // Same check for both versions, with quality button21 chosen each time.
        for (int version : new int[]{R.id.button12, R.id.button11}) {
            tap(version, R.id.button21);
            tapButton("Set");
            assertEquals(FAILED, ShadowToast.getTextOfLatestToast());
            // Clears the toast from Set so the next assertion can only pass on a toast shown by
            // Reset.
            ShadowToast.reset();
            tapButton("Reset");
            assertEquals(FAILED, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void otherVersionsGetTheAssetsAndResetDeletesTheSaves() throws Exception {
        // For this version Set copies three assets: the ini into Config/Android and the two saves
        // into SaveGames.
        File config = gameFolder("com.tencent.ig", "Config/Android");
        File saves = gameFolder("com.tencent.ig", "SaveGames");
        takeGrant();
        tap(R.id.button11);
        tapButton("Set");
        assertArrayEquals(asset("UserCustom.ini"), Files.readAllBytes(new File(config, "UserCustom.ini").toPath()));
        assertArrayEquals(asset("Active.sav"), Files.readAllBytes(new File(saves, "Active.sav").toPath()));
        assertArrayEquals(asset("Cached.sav"), Files.readAllBytes(new File(saves, "Cached.sav").toPath()));
        assertEquals("Set successfully", ShadowToast.getTextOfLatestToast());

        // Reset deletes only the two saves and keeps the copied ini.
        tapButton("Reset");
        assertFalse(new File(saves, "Active.sav").exists());
        assertFalse(new File(saves, "Cached.sav").exists());
        assertTrue(new File(config, "UserCustom.ini").exists());
        assertEquals("Restore succeeded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void api29AsksForStoragePermissionsThenWritesPlainFiles() throws Exception {
        // SDK_INT is forced to 29 by reflection and restored in finally, since the static change
        // would leak into later tests.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            File saves = gameFolder("com.pugb.krmobile", "SaveGames");
            gameFolder("com.pugb.krmobile", "Config/Android");
            tap(R.id.button13);
            tapButton("Set");
            // At API 29 Set first requests storage permissions with request code 100 and writes
            // nothing until they are granted.
            assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
            assertFalse(new File(saves, "Active.sav").exists());

            String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // Permissions are granted in the shadow application before the callback, so checks
            // made inside onRequestPermissionsResult succeed; 0 in the results array is
            // PERMISSION_GRANTED.
            shadowOf(activity.getApplication()).grantPermissions(storage);
            activity.onRequestPermissionsResult(100, storage, new int[]{0, 0});
            assertArrayEquals(asset("Active.sav"), Files.readAllBytes(new File(saves, "Active.sav").toPath()));

            // A reset that has to ask for the permission again restores once it is granted.
            shadowOf(activity.getApplication()).denyPermissions(storage);
            // With permissions denied again, Reset leaves the save in place; the grant and
            // callback then complete the deletion.
            tapButton("Reset");
            assertTrue(new File(saves, "Active.sav").exists());
            shadowOf(activity.getApplication()).grantPermissions(storage);
            activity.onRequestPermissionsResult(100, storage, new int[]{0, 0});
            assertFalse(new File(saves, "Active.sav").exists());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void belowApi23ResetDeletesTheChosenVersionsPlainFiles() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        // At API 22 there are no runtime permissions, and no folder grant is taken, yet Reset
        // deletes the save directly on the plain file path.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            File active = new File(gameFolder("com.tencent.ig", "SaveGames"), "Active.sav");
            // createNewFile is asserted so the later check proves a deletion, not a file that
            // never existed.
            assertTrue(active.createNewFile());
            tap(R.id.button11);
            tapButton("Reset");
            assertFalse(active.exists());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
