/*
 * Lets the user pick one of four game packages plus a quality option and a frame-rate option, then
 * writes or restores config and save files inside that package's folder under Android/data. Taps
 * on three segmented groups are stored in gameBundleID, qualityType and fpsType through
 * onCheckedChanged. The set and reset actions then split by API level: API 23–29 use java.io files
 * after storage permissions are granted, API 30 and later need a persisted Storage Access
 * Framework grant on the Android/data tree and walk DocumentFile folders one name per call, and
 * lower levels write files directly. One package gets an EnjoyCJZC.ini generated by settingInfo,
 * while the others get UserCustom.ini, Active.sav and Cached.sav copied from the app's assets.
 * When a permission or folder grant is missing, the work stops and resumes in
 * onRequestPermissionsResult or onActivityResult, which read resetRequested to know which action
 * to continue.
 */
package com.example.quality;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;

import com.umeng.commonsdk.UMConfigure;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Locale;

public class MainActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {

    private static final String TAG = "mainactivity";
    /**
     * Request code for the runtime storage permission request; onRequestPermissionsResult acts
     * only on results carrying this code.
     */
    public final int REQUEST_CODE = 100;
    /**
     * Read comes first and write second, and both are requested together in one call.
     * onRequestPermissionsResult inspects only index 0 of the result array, so the order matters.
     */
    protected String[] mRequestPermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Folder names walked one per recursion step by getFiles and removeDocumentFile, starting from
     * the folder that holds the package folder. Index 0 is the package folder and index 7, the
     * last, is Config/Android, which holds EnjoyCJZC.ini.
     */
    protected String[] paths = new String[]{"com.tencent.tmgp.pubgmhd", "files", "UE4Game", "ShadowTrackerExtra", "ShadowTrackerExtra", "Saved", "Config", "Android"};
    /**
     * Same eight-step layout as paths, but entry 0 is overwritten with the chosen package before
     * each walk. The array is shared state, so every walk sees the package written by the most
     * recent set or reset.
     */
    protected String[] globalCustomPaths = new String[]{"com.tencent.tmgp.pubgmhd", "files", "UE4Game", "ShadowTrackerExtra", "ShadowTrackerExtra", "Saved", "Config", "Android"};
    /**
     * Seven steps ending at Saved/SaveGames, where Active.sav and Cached.sav live. Entry 0 is
     * replaced with the chosen package together with globalCustomPaths.
     */
    protected String[] globalSaveGamePaths = new String[]{"com.tencent.tmgp.pubgmhd", "files", "UE4Game", "ShadowTrackerExtra", "ShadowTrackerExtra", "Saved", "SaveGames"};
    /**
     * Empty until a version button is tapped. Most actions check for "" first. The one fixed
     * package value selects the EnjoyCJZC.ini path, and any other value selects the asset-copy
     * path.
     */
    private String gameBundleID = "";

    /**
     * Shown before a posted DocumentFile walk and dismissed by that walk when it fails or
     * finishes. Methods that may run without a shown dialog check it for null first.
     */
    private ProgressDialog progressDialog;

    /**
     * Absolute java.io paths built in onCreate. settingFilePath is written directly on API levels
     * below 30, while settingDocumentPath is turned into a document URI for the walks on API 30
     * and later.
     */
    private String settingFilePath;
    private String settingDocumentPath;
    private String userCustomFilePath;
    private String userSettingFilePath;

    /**
     * 0 means no quality choice, and 1 or 2 come from the second segmented group. settingInfo maps
     * these values to the written level.
     */
    private int qualityType = 0;
    /**
     * 0 means no frame-rate choice, and 1 or 2 come from the third segmented group. settingInfo
     * maps these to 60 or 6.
     */
    private int fpsType = 0;
    /**
     * Whether the last tap was Reset, so a permission or folder grant goes on with that tap.
     */
    private boolean resetRequested;

    private ConstraintLayout adContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // All three groups report to the same onCheckedChanged. The button ids are distinct, so a
        // single switch can tell the groups apart.
        SegmentedGroup segmented1 = findViewById(R.id.segmented1);
        segmented1.setTintColor(Color.WHITE);

        SegmentedGroup segmented2 = findViewById(R.id.segmented2);
        segmented2.setTintColor(Color.WHITE);

        SegmentedGroup segmented3 = findViewById(R.id.segmented3);
        segmented3.setTintColor(Color.WHITE);

        segmented1.setOnCheckedChangeListener(this);
        segmented2.setOnCheckedChangeListener(this);
        segmented3.setOnCheckedChangeListener(this);

        // getDoucmentFile later strips the prefix "/storage/emulated/0/" from settingDocumentPath.
        // The document lookup therefore relies on this storage root having exactly that form.
        settingFilePath = Environment.getExternalStorageDirectory().toString() + "/Android/data/com.tencent.tmgp.pubgmhd/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android" + "/EnjoyCJZC.ini";
        settingDocumentPath = Environment.getExternalStorageDirectory().toString() + "/Android/data/com.tencent.tmgp.pubgmhd/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android";
        userCustomFilePath = Environment.getExternalStorageDirectory().toString() + "/Android/data/com.tencent.tmgp.pubgmhd/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android" + "/UserCustom.ini";
        userSettingFilePath = Environment.getExternalStorageDirectory().toString() + "/Android/data/com.tencent.tmgp.pubgmhd/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android" + "/UserSettings.ini";

        // Initialises the Umeng SDK for the phone device type before any button can be used.
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY","Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");

    }

    /**
     * Handler for the set action. It refuses to run with no active network, as reported by
     * getNetWorkInfo returning -1.
     */
    public void setClick(View view) {
        if (getNetWorkInfo(MainActivity.this) == -1) {
            Toast.makeText(this, "Please check the network", Toast.LENGTH_SHORT).show();
            return;
        }
        // With no option chosen there is nothing to write for this version: settingInfo says so.
        if (gameBundleID.equals("com.tencent.tmgp.pubgmhd") && settingInfo().isEmpty()) {
            return;
        }
        // Cleared so that a permission grant or folder grant that completes later continues with
        // writing, not restoring.
        resetRequested = false;
        writeStorage();
    }

    /**
     * Handler for the reset action. The flag stays true until the next set, so the grant callbacks
     * resume reductionStorage.
     */
    public void resetClick(View view) {
        resetRequested = true;
        reductionStorage();
    }

    /**
     * Launches the chosen package through its launcher intent. If the package has no launch
     * intent, for example when it is not installed, getLaunchIntentForPackage returns null and
     * nothing happens.
     */
    public void startClick(View view) {
        if (gameBundleID.equals("")) {
            Toast.makeText(this, "Please select the game version", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent launch = getPackageManager().getLaunchIntentForPackage(gameBundleID);
        if (launch != null) {
            launch.putExtra("type", "110");
            // NEW_TASK starts the game in its own task rather than on top of this activity's
            // stack.
            launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(launch);
        }
    }



    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Each tap only records a choice; nothing is written until a set or reset action runs. A
        // value stays in its field until another button in the same group replaces it.
        switch (checkedId) {
            case R.id.button11:
                gameBundleID = "com.tencent.ig";
                break;
            case R.id.button12:
                gameBundleID = "com.tencent.tmgp.pubgmhd";
                break;
            case R.id.button13:
                gameBundleID = "com.pugb.krmobile";
                break;
            case R.id.button14:
                gameBundleID = "com.vng.pubgmobile";
                break;
            case R.id.button21:
                qualityType = 1;
                break;
            case R.id.button22:
                qualityType = 2;
                break;
            case R.id.button31:
                fpsType = 1;
                break;
            case R.id.button32:
                fpsType = 2;
                break;
        }
    }

    /**
     * Writes the chosen settings by the route that fits the API level. When access is missing it
     * asks for it and returns, and the grant callback finishes the work.
     */
    private void writeStorage() {
        // API 23 to 29 inclusive: runtime storage permissions exist and plain file paths under
        // Android/data are used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {

            // Becomes true if any one of the two permissions is not granted; a single missing
            // permission is enough to request both again.
            boolean permission = false;
            for (int i = 0; i < mRequestPermissions.length; i++) {
                if (ContextCompat.checkSelfPermission(this, mRequestPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    permission = true;
                }
            }
            if (permission) {

                // Returns at once. saveSettingToLowFile then runs from onRequestPermissionsResult
                // only if the read permission is granted.
                ActivityCompat.requestPermissions(this, mRequestPermissions, REQUEST_CODE);
                return;
            }
            saveSettingToLowFile();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // API 30 and later: files are reached only through the persisted tree grant that
            // isGrant looks for.
            if (isGrant(MainActivity.this)) {
                if (gameBundleID.equals("")) {
                    Toast.makeText(this, "Please select the game version", Toast.LENGTH_SHORT).show();
                } else if (gameBundleID.equals("com.tencent.tmgp.pubgmhd")) {
                    DocumentFile doucmentFile = getDoucmentFile(this, settingDocumentPath);
                    // The dialog is shown first, and the walk is posted 30 ms later on this
                    // thread's looper so the dialog can be drawn before the walk blocks the UI
                    // thread.
                    progressDialog = ProgressDialog.show(MainActivity.this, "", "Setting");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getFiles(doucmentFile, 0);
                        }
                    }, 30);
                } else {
                    String globalDocumentPath = Environment.getExternalStorageDirectory().toString() + "/Android/data/" + gameBundleID + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android";
                    // Both arrays are pointed at the chosen package before the two walks read
                    // entry 0.
                    globalCustomPaths[0] = gameBundleID;
                    globalSaveGamePaths[0] = gameBundleID;
                    DocumentFile doucmentFile = getDoucmentFile(this, globalDocumentPath);
                    progressDialog = ProgressDialog.show(MainActivity.this, "", "Setting");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The custom walk runs first and leaves the dialog open. The save-game
                            // walk runs second and dismisses the dialog, then reports success.
                            getGlobalCustomFiles(doucmentFile, 0);
                            getGlobalSaveGameFiles(doucmentFile, 0);
                        }
                    }, 30);
                }
            } else {
                // With no grant, the folder picker opens under request code 110, and
                // onActivityResult continues the set action after the user picks Android/data.
                startForRoot(MainActivity.this, 110);
            }
        } else {
            // Below API 23 there are no runtime permissions, so files are written directly.
            saveSettingToLowFile();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result, the read permission, is checked. On a grant this continues with
        // the button that asked for the permission.
        if (requestCode == REQUEST_CODE && grantResults.length > 0) {
            // A grant resumes whichever action asked for it, as recorded in resetRequested. A
            // denial does nothing here.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && resetRequested) {
                reductionStorage();
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveSettingToLowFile();
            } else if (grantResults[0] != PackageManager.PERMISSION_DENIED) {

            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Descends one folder per call, taking the child named paths[index] of documentFile. For
     * example, index 0 finds the package folder, and after the recursion reaches index 7 file is
     * the Android folder, where EnjoyCJZC.ini is replaced with the output of settingInfo. A
     * non-folder documentFile ends the walk with no toast.
     */
    void getFiles(DocumentFile documentFile, int index) {
        if (documentFile == null) {
            Toast.makeText(MainActivity.this, "Setting failed! Please make sure the game is installed.", Toast.LENGTH_SHORT).show();
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            return;
        }
        Log.d("文件:", documentFile.getName());
        if (index >= paths.length) {
            return;
        }
        String name = paths[index];
        if (documentFile.isDirectory()) {
            DocumentFile file = documentFile.findFile(name);
            // At the last index, file is the folder named by the last entry of paths, and the ini
            // file goes inside it.
            // A missing folder goes on as null, and the next call reports the failure.
            if (index == paths.length - 1 && file != null) {
                // An existing file is looked up, or created when absent, only so that the null
                // check below can tell whether the folder accepts files.
                DocumentFile userCustomFile = file.findFile("EnjoyCJZC.ini");
                if (userCustomFile == null) {
                    userCustomFile = file.createFile("ini", "EnjoyCJZC.ini");
                }
                if (userCustomFile != null) {
                    try {
                        // The old document is deleted and a new one created so the content starts
                        // from a fresh document. Mode "wt" opens it for writing with truncation.
                        userCustomFile.delete();
                        DocumentFile userFile = file.createFile("ini", "EnjoyCJZC.ini");
                        OutputStream outputStream = getContentResolver().openOutputStream(userFile.getUri(), "wt");
                        String content = settingInfo();
                        // The string is encoded with the platform default charset. settingInfo may
                        // return "" here, which leaves an empty file.
                        outputStream.write(content.getBytes(), 0, content.getBytes().length);
                        outputStream.flush();
                        outputStream.close();
                        if (progressDialog != null) {

                            progressDialog.dismiss();
                        }

                        Toast.makeText(MainActivity.this, "Set successfully", Toast.LENGTH_SHORT).show();
                    } catch (FileNotFoundException e) {
                        if (progressDialog != null) {

                            progressDialog.dismiss();
                        }
                    } catch (IOException e) {
                        if (progressDialog != null) {

                            progressDialog.dismiss();
                        }
                        e.printStackTrace();
                    }

                }

            } else {

                getFiles(file, ++index);
            }

        }
    }

    /**
     * Same one-folder-per-call descent as getFiles, using globalCustomPaths, ending in
     * Config/Android. There it replaces UserCustom.ini with a byte-for-byte copy of the asset of
     * the same name. On success it leaves the dialog open and shows no toast, because
     * getGlobalSaveGameFiles runs next in the same posted task and does both.
     */
    void getGlobalCustomFiles(DocumentFile documentFile, int index) {
        if (documentFile == null) {
            Toast.makeText(MainActivity.this, "Setting failed! Please make sure the game is installed.", Toast.LENGTH_SHORT).show();
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            return;
        }
        Log.d("文件:", documentFile.getName());
        if (index >= globalCustomPaths.length) {
            return;
        }
        String name = globalCustomPaths[index];
        if (documentFile.isDirectory()) {
            DocumentFile file = documentFile.findFile(name);
            if (index == globalCustomPaths.length - 1 && file != null) {
                DocumentFile userCustomFile = file.findFile("UserCustom.ini");
                if (userCustomFile == null) {
                    userCustomFile = file.createFile("ini", "UserCustom.ini");
                }
                if (userCustomFile != null) {
                    try {
                        // Delete-then-create gives a new document, and the asset is copied in
                        // 1024-byte chunks until read returns -1.
                        userCustomFile.delete();
                        DocumentFile userFile = file.createFile("ini", "UserCustom.ini");
                        OutputStream outputStream = getContentResolver().openOutputStream(userFile.getUri(), "wt");
                        InputStream inputStream = getAssets().open("UserCustom.ini");
                        byte[] buffer = new byte[1024];
                        int len = -1;
                        while ((len = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, len);  //输出数据
                        }
                        outputStream.flush();
                        outputStream.close();
                        inputStream.close();
                        // Returns without dismissing the dialog, which stays up for the save-game
                        // walk that follows.
                        return;

                    } catch (FileNotFoundException e) {

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

            } else {

                getGlobalCustomFiles(file, ++index);
            }

        }
    }

    /**
     * Descends through globalSaveGamePaths to Saved/SaveGames. There it deletes Active.sav and
     * Cached.sav if present and recreates both from the assets with the same names. The walk
     * dismisses the dialog when it succeeds and when it throws.
     */
    void getGlobalSaveGameFiles(DocumentFile documentFile, int index) {
        if (documentFile == null) {
            Toast.makeText(MainActivity.this, "Setting failed! Please make sure the game is installed.", Toast.LENGTH_SHORT).show();
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            return;
        }
        Log.d("文件:", documentFile.getName());
        if (index >= globalSaveGamePaths.length) {
            return;
        }
        String name = globalSaveGamePaths[index];
        if (documentFile.isDirectory()) {
            DocumentFile file = documentFile.findFile(name);
            if (index == globalSaveGamePaths.length - 1 && file != null) {
                // Both files are looked up before anything is deleted; a file that is absent is
                // simply not deleted.
                DocumentFile activeFile = file.findFile("Active.sav");
                DocumentFile cachedFile = file.findFile("Cached.sav");
                if (activeFile != null) {
                    activeFile.delete();
                }
                if (cachedFile != null) {
                    cachedFile.delete();
                }
                try {

                    // Active.sav is written in full before Cached.sav. If an exception occurs
                    // between the two, Active.sav is already written while Cached.sav does not
                    // exist.
                    DocumentFile activeDocumentFile = file.createFile("sav", "Active.sav");
                    OutputStream activeStream = getContentResolver().openOutputStream(activeDocumentFile.getUri(), "wt");
                    InputStream activeInputStream = getAssets().open("Active.sav");
                    byte[] buffer = new byte[1024];
                    int len = -1;
                    while ((len = activeInputStream.read(buffer)) != -1) {
                        activeStream.write(buffer, 0, len);  //输出数据
                    }
                    activeStream.flush();
                    activeStream.close();
                    activeInputStream.close();

                    DocumentFile cachedDocumentFile = file.createFile("sav", "Cached.sav");
                    OutputStream cachedStream = getContentResolver().openOutputStream(cachedDocumentFile.getUri(), "wt");
                    InputStream cachedInputStream = getAssets().open("Cached.sav");
                    byte[] cachedBuffer = new byte[1024];
                    int cachedLen = -1;
                    while ((cachedLen = cachedInputStream.read(cachedBuffer)) != -1) {
                        cachedStream.write(cachedBuffer, 0, cachedLen);  //输出数据
                    }
                    cachedStream.flush();
                    cachedStream.close();
                    cachedInputStream.close();
                    progressDialog.dismiss();
                    Toast.makeText(MainActivity.this, "Set successfully", Toast.LENGTH_SHORT).show();

                } catch (FileNotFoundException e) {

                    progressDialog.dismiss();
                } catch (IOException e) {
                    progressDialog.dismiss();
                    e.printStackTrace();
                }

            } else {
                getGlobalSaveGameFiles(file, ++index);
            }

        }
    }

    /**
     * True only if some persisted grant both allows reading and has exactly the Android/data tree
     * URI string. An empty grant list, or a grant on any other folder, gives false.
     */
    public static boolean isGrant(Context context) {
        boolean per = false;
        List<UriPermission> persistedUriPermissions = context.getContentResolver().getPersistedUriPermissions();
        for (UriPermission persistedUriPermission : persistedUriPermissions) {
            if (persistedUriPermission.isReadPermission()) {
                String urlStr = persistedUriPermission.getUri().toString();
                if (urlStr.equals("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata")) {
                    per = true;
                    break;
                }
            }
        }
        return per;
    }

    /**
     * Opens the system folder picker with the Android/data tree as its starting location. The
     * flags request read, write, persistable and prefix grants, so the result can be kept across
     * restarts.
     */
    public static void startForRoot(Activity activity, int requestCode) {
        DocumentFile doucmentFile = DocumentFile.fromTreeUri(activity, Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata"));
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);

        intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, doucmentFile.getUri());
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Like startForRoot, but the starting location is derived from a file path through
     * changeToUri. EXTRA_INITIAL_URI is set only from API 26, the level that introduced it.
     */
    public static void startFor(String path, Activity activity, int requestCode) {
        Uri uri = Uri.parse(changeToUri(path));
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns no data, so nothing is resumed.
        if (null == data) {
            return;
        }
        // 110 is the request code that startForRoot is given elsewhere in this class.
        if (requestCode == 110) {
            Uri treeUri = data.getData();
            // Only the Android/data tree is taken: the walks below open their documents through it.
            if (null != treeUri && !treeUri.toString().equals("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata")) {
                Toast.makeText(this, "Please select the Android/data folder", Toast.LENGTH_SHORT).show();
                return;
            }
            if (null != treeUri) {
                // The result flags are masked down to read and write, which are the only modes
                // takePersistableUriPermission accepts. This persisted grant is what isGrant
                // checks on later taps.
                int takeFlags = data.getFlags();
                takeFlags &= (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
                // Resumes the action that opened the picker, as recorded in resetRequested.
                if (resetRequested) {
                    reductionStorage();
                } else if (gameBundleID.equals("")) {
                    Toast.makeText(this, "Please select the game version", Toast.LENGTH_SHORT).show();
                } else if (gameBundleID.equals("com.tencent.tmgp.pubgmhd")) {
                    // Unlike the global branch below, this runs the walk immediately without
                    // showing a dialog.
                    DocumentFile doucmentFile = getDoucmentFile(this, settingDocumentPath);
                    getFiles(doucmentFile, 0);
                } else {
                    String globalDocumentPath = Environment.getExternalStorageDirectory().toString() + "/Android/data/" + gameBundleID + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android";
                    globalCustomPaths[0] = gameBundleID;
                    globalSaveGamePaths[0] = gameBundleID;
                    DocumentFile doucmentFile = getDoucmentFile(this, globalDocumentPath);
                    progressDialog = ProgressDialog.show(MainActivity.this, "", "Setting");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getGlobalCustomFiles(doucmentFile, 0);
                            getGlobalSaveGameFiles(doucmentFile, 0);
                        }
                    }, 30);
                }
            }

        }
    }

    /**
     * Turns an absolute path into a document URI under the Android/data tree. Example:
     * "/storage/emulated/0/Android/data/p/files/" loses its trailing slash and its storage prefix,
     * then has each "/" replaced by "%2F". That gives the fixed prefix followed by
     * "Android%2Fdata%2Fp%2Ffiles". A path without the "/storage/emulated/0/" prefix keeps its
     * leading part, with the slashes encoded.
     */
    public static String changeToUri(String originalPath) {
        String startUri = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3A";
        String iniPath = originalPath;
        if (originalPath.endsWith("/")) {
            iniPath = originalPath.substring(0, originalPath.length() - 1);
        }
        iniPath = iniPath.replace("/storage/emulated/0/", "");
        iniPath = iniPath.replace("/", "%2F");
        return startUri + iniPath;
    }


    /**
     * Builds the same URI as changeToUri and wraps it with DocumentFile.fromTreeUri. The walks
     * treat the result as the folder that contains the package folder named in entry 0 of their
     * path arrays.
     */
    public static DocumentFile getDoucmentFile(Context context, String originalPath) {

        String startUri = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3A";
        String iniPath = originalPath;
        if (originalPath.endsWith("/")) {
            iniPath = originalPath.substring(0, originalPath.length() - 1);
        }

        iniPath = iniPath.replace("/storage/emulated/0/", "");

        iniPath = iniPath.replace("/", "%2F");

        return DocumentFile.fromTreeUri(context, Uri.parse(startUri + iniPath));
    }

    /**
     * Dispatcher for the java.io route used below API 30. It picks the single-ini writer for the
     * one fixed package and the asset-copy writer for the rest.
     */
    public void saveSettingToLowFile() {
        if (gameBundleID.equals("")) {
            Toast.makeText(this, "Please select the game version", Toast.LENGTH_SHORT).show();
        } else if (gameBundleID.equals("com.tencent.tmgp.pubgmhd")) {
            saveSettingToLowChainFile();
        } else {
            saveSettingToLowGlobalFile();
        }
    }

    /**
     * Replaces EnjoyCJZC.ini with the output of settingInfo. If the Config/Android folder is
     * absent, FileWriter throws and the failure toast is shown.
     */
    public void saveSettingToLowChainFile() {
        try {
            File file = new File(settingFilePath);
            // Only a regular file is deleted; a missing path or a directory of that name is left
            // alone.
            if (!file.exists() || file.isDirectory()) {

            } else {
                file.delete();
            }
            FileWriter fileWriter = new FileWriter(settingFilePath, false);
            String info = settingInfo();
            fileWriter.write(info);
            fileWriter.close();
            Toast.makeText(MainActivity.this, "Set successfully", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(MainActivity.this, "Setting failed! Please make sure the game is installed.", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Deletes Cached.sav, Active.sav and UserCustom.ini, then recreates each one from the asset of
     * the same name in that order. An exception from any step jumps to the failure toast. Files
     * already deleted or copied stay as they are.
     */
    public void saveSettingToLowGlobalFile() {

        try {
            String cachedPath = Environment.getExternalStorageDirectory().toString() + "/Android/data/" + gameBundleID + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/SaveGames" + "/Cached.sav";
            File cachedFile = new File(cachedPath);
            cachedFile.delete();
            String activePath = Environment.getExternalStorageDirectory().toString() + "/Android/data/" + gameBundleID + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/SaveGames" + "/Active.sav";
            File activeFile = new File(activePath);
            activeFile.delete();
            String userCustomPath = Environment.getExternalStorageDirectory().toString() + "/Android/data/" + gameBundleID + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android" + "/UserCustom.ini";
            File userCustomFile = new File(userCustomPath);
            userCustomFile.delete();
            // 读取Assets中的文件
            //1.创建文件的输入流
            InputStream inputStream = getAssets().open("Cached.sav");
            //2.创建文件的输出流
            FileOutputStream outputStream = new FileOutputStream(cachedPath);
            ////3.读取输入流中的数据，写入到输出流
            byte[] buffer = new byte[1024];
            // Copies in 1024-byte chunks until read returns -1 at the end of the asset.
            int len = -1;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);  //输出数据
            }
            outputStream.flush();
            inputStream.close();
            outputStream.close();

            InputStream activeInputStream = getAssets().open("Active.sav");
            FileOutputStream activeOutputStream = new FileOutputStream(activePath);
            byte[] activeBuffer = new byte[1024];
            int activeLen = -1;
            while ((activeLen = activeInputStream.read(activeBuffer)) != -1) {
                activeOutputStream.write(activeBuffer, 0, activeLen);  //输出数据
            }
            activeOutputStream.flush();
            activeInputStream.close();
            activeOutputStream.close();

            InputStream userCustomInputStream = getAssets().open("UserCustom.ini");
            FileOutputStream userCustomOutputStream = new FileOutputStream(userCustomPath);
            byte[] userCustomBuffer = new byte[1024];
            int userCustomLen = -1;
            while ((userCustomLen = userCustomInputStream.read(userCustomBuffer)) != -1) {
                userCustomOutputStream.write(userCustomBuffer, 0, userCustomLen);  //输出数据
            }
            userCustomOutputStream.flush();
            userCustomInputStream.close();
            userCustomOutputStream.close();

            Toast.makeText(MainActivity.this, "Set successfully", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(MainActivity.this, "Setting failed! Please make sure the game is installed.", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }

    /**
     * Builds the content of EnjoyCJZC.ini. With both options unset it shows a prompt and returns
     * "", which setClick treats as a reason to stop.
     */
    private String settingInfo() {
        if (qualityType == 0 && fpsType == 0) {
            Toast.makeText(this, "Please select the unlock option", Toast.LENGTH_SHORT).show();
            return "";
        }
        // qualityType 1 gives level 2 and qualityType 2 gives level 3. A quality of 0 omits the
        // quality line.
        int quality = 0;
        if (qualityType == 1) {
            quality = 2;
        } else if (qualityType == 2) {
            quality = 3;
        }

        // fpsType 1 gives 60 and fpsType 2 gives 6. The value is written into all four FPS lines.
        int fps = 0;
        if (fpsType == 1) {
            fps = 60;
        } else if (fpsType == 2) {
            fps = 6;
        }
        // Example: qualityType 1 and fpsType 1 give the section header,
        // "+CVars=r.PUBGMaxSupportQualityLevel=2", the four FPS lines with 60, MSAASupport=4 and
        // LDR=1. The last line has no trailing newline.
        String info = "";
        info += "[FansSwitcher]\n";
        if (quality > 0) {
            // Locale.US keeps the %d output as ASCII digits whatever the device locale is.
            info += String.format(Locale.US, "+CVars=r.PUBGMaxSupportQualityLevel=%d\n", quality);
        }
        if (fps > 0) {
            // MSAASupport=4 is written only for the pair quality 2 and fps 60; every other pair
            // with an fps value writes 1.
            if(quality==2&&fps==60){
                info += String.format(Locale.US, "+CVars=r.PUBGDeviceFPSLow=%d\n" +
                        "+CVars=r.PUBGDeviceFPSMid=%d\n" +
                        "+CVars=r.PUBGDeviceFPSHigh=%d\n" +
                        "+CVars=r.PUBGDeviceFPSHDR=%d\n" +
                        "+CVars=r.PUBGMSAASupport=4\n"+
                        "+CVars=r.PUBGLDR=1", fps, fps, fps, fps);
            } else{
                info += String.format(Locale.US, "+CVars=r.PUBGDeviceFPSLow=%d\n" +
                        "+CVars=r.PUBGDeviceFPSMid=%d\n" +
                        "+CVars=r.PUBGDeviceFPSHigh=%d\n" +
                        "+CVars=r.PUBGDeviceFPSHDR=%d\n"+
                        "+CVars=r.PUBGMSAASupport=1\n"+
                        "+CVars=r.PUBGLDR=1", fps, fps, fps, fps);
            }

        }
        return info;
    }

    /**
     * Mirrors writeStorage's version split and permission handling. Below API 23 it uses plain
     * files, as writeStorage does.
     */
    private void reductionStorage() {
        // Same permission check as writeStorage. Because resetRequested is true, a grant comes
        // back to this method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {

            boolean permission = false;
            for (int i = 0; i < mRequestPermissions.length; i++) {
                if (ContextCompat.checkSelfPermission(this, mRequestPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    permission = true;
                }
            }
            if (permission) {

                ActivityCompat.requestPermissions(this, mRequestPermissions, REQUEST_CODE);
                return;
            }
            if (gameBundleID.equals("")) {
                Toast.makeText(this, "Please select the game version", Toast.LENGTH_SHORT).show();
            } else if (gameBundleID.equals("com.tencent.tmgp.pubgmhd")) {
                // On this route the single-ini package has its file emptied, while the other
                // packages have their three files deleted.
                removeFile();
            } else {
                removeGlobalFile();
            }

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // With the tree grant in place, each package walks to its folder and restores there;
            // without it the picker opens, and onActivityResult calls back here.
            if (isGrant(MainActivity.this)) {
                if (gameBundleID.equals("")) {
                    Toast.makeText(this, "Please select the game version", Toast.LENGTH_SHORT).show();
                } else if (gameBundleID.equals("com.tencent.tmgp.pubgmhd")) {
                    DocumentFile doucmentFile = getDoucmentFile(this, settingDocumentPath);
                    removeDocumentFile(doucmentFile, 0);
                } else {
                    String globalDocumentPath = Environment.getExternalStorageDirectory().toString() + "/Android/data/" + gameBundleID + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android";
                    globalCustomPaths[0] = gameBundleID;
                    globalSaveGamePaths[0] = gameBundleID;
                    DocumentFile doucmentFile = getDoucmentFile(this, globalDocumentPath);
                    removeGlobalDocumentFile(doucmentFile, 0);
                }
            } else {
                startForRoot(MainActivity.this, 110);
            }
        } else if (gameBundleID.equals("")) {
            Toast.makeText(this, "Please select the game version", Toast.LENGTH_SHORT).show();
        } else if (gameBundleID.equals("com.tencent.tmgp.pubgmhd")) {
            removeFile();
        } else {
            removeGlobalFile();
        }
    }

    /**
     * Empties EnjoyCJZC.ini instead of deleting it. FileWriter creates the file if the folder
     * exists and throws if the folder does not, which leads to the failure toast.
     */
    private void removeFile() {
        String path = Environment.getExternalStorageDirectory().toString() + "/Android/data/com.tencent.tmgp.pubgmhd/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android" + "/EnjoyCJZC.ini";
        try {
            FileWriter fileWriter = new FileWriter(path, false);
            String info = "";
            fileWriter.write(info);
            fileWriter.close();
            Toast.makeText(this, "Restore succeeded", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(MainActivity.this, "Setting failed! Please make sure the game is installed.", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Deletes the two save files and UserCustom.ini. A missing file makes delete return false,
     * which is ignored, and this method shows no toast.
     */
    private void removeGlobalFile() {
        String cachedPath = Environment.getExternalStorageDirectory().toString() + "/Android/data/" + gameBundleID + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/SaveGames" + "/Cached.sav";
        File cachedFile = new File(cachedPath);
        cachedFile.delete();


        String activePath = Environment.getExternalStorageDirectory().toString() + "/Android/data/" + gameBundleID + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/SaveGames" + "/Active.sav";
        File activeFile = new File(activePath);
        activeFile.delete();

        String userCustomPath = Environment.getExternalStorageDirectory().toString() + "/Android/data/" + gameBundleID + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android" + "/UserCustom.ini";
        File userCustomFile = new File(userCustomPath);
        userCustomFile.delete();
    }

    /**
     * Builds the document for the fixed package's Config/Android path and starts the emptying walk
     * from index 0.
     */
    private void removeDocument() {
        String originalPath = Environment.getExternalStorageDirectory().toString() + "/Android/data/com.tencent.tmgp.pubgmhd/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android";
        DocumentFile doucmentFile = getDoucmentFile(this, originalPath);
        removeDocumentFile(doucmentFile, 0);
    }

    /**
     * Same descent as getFiles. At the last index it truncates an existing EnjoyCJZC.ini to zero
     * bytes with mode "wt". If the file is absent it returns silently. It never touches
     * progressDialog.
     */
    void removeDocumentFile(DocumentFile documentFile, int index) {
        if (documentFile == null) {
            Toast.makeText(MainActivity.this, "Setting failed! Please make sure the game is installed.", Toast.LENGTH_SHORT).show();
            return;
        }
        Log.d("文件:", documentFile.getName());
        if (index >= paths.length) {
            return;
        }
        String name = paths[index];
        if (documentFile.isDirectory()) {
            DocumentFile file = documentFile.findFile(name);
            if (index == paths.length - 1 && file != null) {
                DocumentFile userCustomFile = file.findFile("EnjoyCJZC.ini");
                if (userCustomFile == null) return;
                if (userCustomFile != null) {
                    try {
                        OutputStream outputStream = getContentResolver().openOutputStream(userCustomFile.getUri(), "wt");
                        String content = "";
                        outputStream.write(content.getBytes(), 0, content.getBytes().length);
                        outputStream.flush();
                        outputStream.close();
                        Toast.makeText(this, "Restore succeeded", Toast.LENGTH_SHORT).show();
                    } catch (FileNotFoundException e) {
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {

                removeDocumentFile(file, ++index);
            }

        }
    }

    /**
     * Walks globalSaveGamePaths to SaveGames and deletes Active.sav and Cached.sav if present. The
     * success toast is shown even when neither file existed. UserCustom.ini is not touched on this
     * route.
     */
    void removeGlobalDocumentFile(DocumentFile documentFile, int index) {
        if (documentFile == null) {
            Toast.makeText(MainActivity.this, "Setting failed! Please make sure the game is installed.", Toast.LENGTH_SHORT).show();
            return;
        }
        Log.d("文件:", documentFile.getName());
        if (index >= globalSaveGamePaths.length) {
            return;
        }
        String name = globalSaveGamePaths[index];
        if (documentFile.isDirectory()) {
            DocumentFile file = documentFile.findFile(name);
            if (index == globalSaveGamePaths.length - 1 && file != null) {
                DocumentFile activeFile = file.findFile("Active.sav");
                DocumentFile cachedFile = file.findFile("Cached.sav");
                if (activeFile != null) {
                    activeFile.delete();
                }
                if (cachedFile != null) {
                    cachedFile.delete();
                }
                Toast.makeText(this, "Restore succeeded", Toast.LENGTH_SHORT).show();

            } else {

                removeGlobalDocumentFile(file, ++index);
            }

        }
    }


    // 判断当前网络状态
    public int getNetWorkInfo(Context context) {
        // Returns -1 with no active network, 0 for mobile and 1 for Wi-Fi. Any other active
        // network type also yields -1, which setClick treats as no network.
        int ret = -1;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null) {
            ret = -1;//无网络
            return ret;
        }
        int type = info.getType();
        if (type == ConnectivityManager.TYPE_MOBILE) {
            ret = 0;//数据流量
        } else if (type == ConnectivityManager.TYPE_WIFI) {
            ret = 1;//wifi
        }
        return ret;
    }

    private void loadBanner() {
    }


    /**
     * Returns a fixed ini section headed "[UserCustom DeviceProfile]" whose +CVars values are hex
     * strings, returned exactly as written.
     */
    private String resetInfo() {

        return "[UserCustom DeviceProfile]\n" +
                "+CVars=0B572C0A1C0B280C1815100D002A1C0D0D10171E444B\n" +
                "+CVars=0B572C0A1C0B2A11181D160E2A0E100D1A114448\n" +
                "+CVars=0B572A11181D160E280C1815100D004448\n" +
                "+CVars=0B5734161B10151C3A16170D1C170D2A1A18151C3F181A0D160B4448\n" +
                "+CVars=0B572C0A1C0B2D1C1814280C1815100D003C171118171A1C2A1C0D0D10171E4449\n" +
                "+CVars=0B572C0A1C0B2F0C151218172A1C0D0D10171E4449\n" +
                "+CVars=0B572C0A1C0B280C1815100D002A1C0D0D10171E2D384449\n" +
                "+CVars=0B5734161B10151C313D2B44495749\n" +
                "+CVars=0B5734161B10151C572A1A1C171C3A1615160B3F160B14180D44495749\n" +
                "+CVars=0B572C0A1C0B313D2B2A1C0D0D10171E4448\n" +
                "+CVars=0B57383A3C2A2A0D00151C4448\n" +
                "+CVars=0B572C0A1C0B342A38382A1C0D0D10171E4449\n" +
                "+CVars=0B573D1C1F180C150D3F1C180D0C0B1C5738170D10381510180A10171E44495749\n" +
                "+CVars=0B5734161B10151C342A383844485749\n" +
                "+CVars=0B57342A38383A160C170D444D5749\n" +
                "+CVars=0B5734180D1C0B101815280C1815100D00351C0F1C154448\n" +
                "+CVars=0B572A11181D160E573418013A2A342B1C0A16150C0D1016174448494B4D\n" +
                "+CVars=0B572A11181D160E573A2A345734180134161B10151C3A180A1A181D1C0A444B\n" +
                "+CVars=0B572A11181D160E573D100A0D18171A1C2A1A18151C4449574C\n" +
                "+CVars=0B5734161B10151C573D00171814101A361B131C1A0D2A11181D160E4448\n" +
                "+CVars=0B573D1C090D11361F3F101C151D280C1815100D004449\n" +
                "+CVars=0B572B1C1F0B181A0D101617280C1815100D004449\n" +
                "+CVars=0B572A0D180D101A341C0A1135363D3D100A0D18171A1C2A1A18151C44495741\n" +
                "+CVars=1F161510181E1C5735363D3D100A0D18171A1C2A1A18151C44485749\n" +
                "+CVars=1F161510181E1C5734101735363D4449\n" +
                "+CVars=0B573D1C0D18101534161D1C444B\n" +
                "+CVars=0B573418013817100A160D0B160900444D\n" +
                "+CVars=0B572A0D0B1C181410171E57291616152A10031C444A4949\n" +
                "+CVars=0B573C14100D0D1C0B2A09180E172B180D1C2A1A18151C44485749\n" +
                "+CVars=0B5729180B0D101A151C35363D3B10180A4449\n" +
                "+CVars=0B5734161B10151C573F160B1A1C3C17181B151C303B354448\n" +
                "+CVars=0B57292C3B3E2F1C0B0A101617444C\n" +
                "+CVars=0B5734161B10151C2A101409151C2A11181D1C0B4449\n" +
                "+CVars=0B5734161B10151C370C143D00171814101A291610170D35101E110D0A4449\n" +
                "+CVars=0B5734161B10151C573C17181B151C303B354449";

    }


}
