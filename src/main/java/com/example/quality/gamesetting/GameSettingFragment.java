/*
 * Applies graphics and frame-rate presets to a game's configuration files on shared storage, and
 * can reset them, from a fragment that also shows a feed ad and reports clicks to analytics. Each
 * preset button picks a quality and frame-rate pair. writeStorage then chooses, by OS and API
 * level, between plain file writes with or without a runtime-permission request and Storage Access
 * Framework writes through a persisted folder grant. When a permission or grant is missing, the
 * request is launched, and the matching result callback replays writeStorage or reductionStorage
 * according to btnClickIndex. The document-tree writers walk a fixed list of folder names, one
 * level per recursive call, and dismiss the shared progressDialog when they finish or fail.
 */
package com.example.quality.gamesetting;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.example.quality.R;
import com.example.quality.Sputil;
import com.example.quality.utils.TTAdManagerHolder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameSettingFragment extends Fragment {

    /**
     * Inflated once and kept across view recreations, so the listeners and paths are set only on
     * the first inflation; later calls return the same instance.
     */
    private View rootView;


    /**
     * Absolute path of EnjoyCJZC.ini for the default package, written with FileWriter by
     * saveSettingToLowChainFile on the plain-file routes.
     */
    private String settingFilePath;
    /**
     * Set in onCreateView to the config folder, then replaced in writeStorage by the package
     * folder before it is turned into the DocumentFile that getFiles starts from.
     */
    private String settingDocumentPath;

    /**
     * Request code for the runtime storage permission request; onRequestPermissionsResult ignores
     * any other code, and the folder picker uses 110 instead.
     */
    public final int REQUEST_CODE = 100;
    /**
     * Both permissions must be held for route 1; writeStorage stops at the first one missing and
     * then asks for the whole array.
     */
    protected String[] mRequestPermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Folder names from the package folder down to the config folder, one consumed per recursive
     * call of getFiles and removeDocumentFile; the last entry is the folder that holds
     * EnjoyCJZC.ini. The repeated name is two nested folders with the same name.
     */
    protected String[] paths = new String[]{"files", "UE4Game", "ShadowTrackerExtra", "ShadowTrackerExtra", "Saved", "Config", "Android"};


    /**
     * Names walked by getGlobalCustomFiles, starting with a package id that writeStorage and
     * reductionStorage overwrite with gameBundleID before a global walk; the final folder receives
     * UserCustom.ini.
     */
    protected String[] globalCustomPaths = new String[]{"com.tencent.tmgp.pubgmhd", "files", "UE4Game", "ShadowTrackerExtra", "ShadowTrackerExtra", "Saved", "Config", "Android"};
    /**
     * Names walked by getGlobalSaveGameFiles and removeGlobalDocumentFile; element 0 is replaced
     * the same way, and the final SaveGames folder holds Active.sav and Cached.sav.
     */
    protected String[] globalSaveGamePaths = new String[]{"com.tencent.tmgp.pubgmhd", "files", "UE4Game", "ShadowTrackerExtra", "ShadowTrackerExtra", "Saved", "SaveGames",};
    /**
     * Equal to the default id, which selects the EnjoyCJZC.ini branches; any other non-empty value
     * selects the branches that copy UserCustom.ini and the two save files from assets.
     */
    private String gameBundleID = "com.tencent.tmgp.pubgmhd";


    /**
     * 0 means not chosen; settingInfo maps 1 to quality level 2 and 2 to level 3.
     */
    private int qualityType = 0;
    /**
     * 0 means not chosen; settingInfo maps 1 to 60 and 2 to 6 for the four frame-rate entries it
     * writes.
     */
    private int fpsType = 0;
    /**
     * Last pressed action: 1 to 4 for the presets, 5 for reset. The permission and folder-picker
     * callbacks read it to resume the same action after the user answers.
     */
    private int btnClickIndex;
    /**
     * Checked before asking for permissions again; when true, the write path only shows a failure
     * toast.
     */
    private boolean folderDisAgree;
    /**
     * Set once a runtime permission is granted or a folder is picked. If isGrant still fails
     * afterwards, writeStorage reports failure instead of reopening the picker.
     */
    private boolean folderAgree;
    private String userCustomFilePath;
    private String userSettingFilePath;
    /**
     * Shared by the document-tree walkers, which dismiss it when they finish or meet a missing
     * folder.
     */
    private ProgressDialog progressDialog;


    private ConstraintLayout adContainerView;
    /**
     * Holds the rendered ad view; it is replaced on each render success and cleared when the user
     * dislikes the ad.
     */
    private FrameLayout mExpressContainer;
    private TTAdNative mTTAdNative;

    /**
     * Most recently loaded ad; only the first entry of a load result is kept.
     */
    private TTNativeExpressAd mTTAd;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On a later call the cached view may still belong to the old container, and adding a view
        // that already has a parent throws, so it is detached first.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // First inflation only: wire the six buttons, build the absolute paths, and initialise
            // analytics and the ad client.
            rootView = inflater.inflate(R.layout.game_setting, container, false);
            Button buttonSetOne = rootView.findViewById(R.id.buttonSetOne);
            buttonSetOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gameSetOneClick(v);
                }
            });
            Button buttonSetTwo = rootView.findViewById(R.id.buttonSetTwo);
            buttonSetTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gameSetTwoClick(v);
                }
            });
            Button buttonSetThree = rootView.findViewById(R.id.buttonSetThree);
            buttonSetThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gameSetThreeClick(v);
                }
            });
            Button buttonSetFour = rootView.findViewById(R.id.buttonSetFour);
            buttonSetFour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gameSetFourClick(v);
                }
            });
            Button buttonGame = rootView.findViewById(R.id.buttonGame);
            buttonGame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startClick(v);
                }
            });
            Button buttonReset = rootView.findViewById(R.id.buttonReset);
            buttonReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetClick(v);
                }
            });
            // 游戏配置文件路径
            settingFilePath = Environment.getExternalStorageDirectory().toString() + "/Android/data/com.tencent.tmgp.pubgmhd/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/EnjoyCJZC.ini";
            // All four paths are fixed to the default package under the external storage root; the
            // branches for other packages build their paths from gameBundleID when they run.
            settingDocumentPath = Environment.getExternalStorageDirectory().toString() + "/Android/data/com.tencent.tmgp.pubgmhd/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android";
            userCustomFilePath = Environment.getExternalStorageDirectory().toString() + "/Android/data/com.tencent.tmgp.pubgmhd/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini";
            userSettingFilePath = Environment.getExternalStorageDirectory().toString() + "/Android/data/com.tencent.tmgp.pubgmhd/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserSettings.ini";

            // 友盟统计
            UMConfigure.init(getActivity(), "YOUR_UMENG_APPKEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
            // 初始化 广告
            adContainerView = rootView.findViewById(R.id.container);
            mExpressContainer = rootView.findViewById(R.id.express_container);
            //创建TTAdNative对象,用于调用广告请求接口
            mTTAdNative = TTAdManagerHolder.get().createAdNative(getActivity());
        }
        // 加载广告
        loadStreamAd();
        // The ad request above runs on every call, not just the first, so each view recreation
        // loads and renders a new ad.
        return rootView;
    }

    // 加载信息流广告
    private void loadStreamAd() {
        // The slot size is given in dp, so the screen width is divided by the density: for
        // example, 1080 px at density 3.0 gives 360.
        Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        float widthPixels = displayMetrics.widthPixels;
        float density = displayMetrics.density;
        int mExpressWidth = (int) (widthPixels / density);
        //创建信息流广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_AD_CODE_ID")
                .setSupportDeepLink(true)
                .setAdCount(1)
                //模板广告期望的大小,单位dp
                .setExpressViewAcceptedSize(mExpressWidth, 0)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();
        //请求广告，调用feed信息流广告异步请求接口加载广告
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result leaves the container as it was; load errors are ignored
                // as well.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // The request asks for one ad and only the first is used. Listeners are bound
                // before render so that the render result reaches the handler set in
                // bindAdListener.
                mTTAd = ads.get(0);
                mTTAd.setSlideIntervalTime(30 * 1000);
                bindAdListener(mTTAd);
                mTTAd.render();
            }
        });
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            // Removes any earlier ad view first, so only one ad is shown at a time.
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //返回view的宽高 单位 dp
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);
            }
        });
        //dislike设置
        bindDislike(ad, false);
        //可选，下载监听
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            // Only download-type ads get a download listener; every other interaction type returns
            // here.
            return;
        }
        // Every download callback is empty, so download progress has no effect on the UI.
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }

        });
    }

    /**
     * 设置广告的不喜欢
     *
     * @param ad
     * @param customStyle 是否自定义样式，true:样式自定义
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
            // Choosing a reason removes the ad view but keeps mTTAd; cancel and show do nothing.
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                //用户选择不喜欢原因后，移除广告展示
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onShow() {

            }


        });
    }

    /**
     * Preset one sets quality 2 and fps 2, which settingInfo writes as level 3 with the value 6.
     * The first press of any preset or of reset only asks for the ad SDK permissions and stores
     * agressAd as true, so a setting is applied from the next press on. The analytics event, with
     * the button index as type, is sent in both cases.
     */
    public void gameSetOneClick(View view) {
        btnClickIndex = 1;
        Sputil sputil = new Sputil(getActivity());
        if (!sputil.getBoolean("agressAd", false)) {
            TTAdManagerHolder.get().requestPermissionIfNecessary(getActivity());
            sputil.putBoolean("agressAd", true);
        } else {
            qualityType = 2;
            fpsType = 2;
            writeStorage();
        }
        Map<String, Object> eventMap = new HashMap<>();
        eventMap.put("type", btnClickIndex);
        MobclickAgent.onEventObject(getContext(), "game_setting", eventMap);
    }

    /**
     * Preset two sets quality 1 and fps 2, written as level 2 with the value 6.
     */
    public void gameSetTwoClick(View view) {
        btnClickIndex = 2;
        Sputil sputil = new Sputil(getActivity());
        if (!sputil.getBoolean("agressAd", false)) {
            TTAdManagerHolder.get().requestPermissionIfNecessary(getActivity());
            sputil.putBoolean("agressAd", true);
        } else {
            qualityType = 1;
            fpsType = 2;
            writeStorage();
        }
        Map<String, Object> eventMap = new HashMap<>();
        eventMap.put("type", btnClickIndex);
        MobclickAgent.onEventObject(getContext(), "game_setting", eventMap);
    }

    /**
     * Preset three sets quality 2 and fps 1, that is level 3 with 60; because the level is not 2,
     * the MSAA line gets 1.
     */
    public void gameSetThreeClick(View view) {
        btnClickIndex = 3;
        Sputil sputil = new Sputil(getActivity());
        if (!sputil.getBoolean("agressAd", false)) {
            TTAdManagerHolder.get().requestPermissionIfNecessary(getActivity());
            sputil.putBoolean("agressAd", true);
        } else {
            qualityType = 2;
            fpsType = 1;
            writeStorage();
        }

        Map<String, Object> eventMap = new HashMap<>();
        eventMap.put("type", btnClickIndex);
        MobclickAgent.onEventObject(getContext(), "game_setting", eventMap);
    }

    /**
     * Preset four sets quality 1 and fps 1, that is level 2 with 60, the one pair for which
     * settingInfo writes MSAA 4.
     */
    public void gameSetFourClick(View view) {
        btnClickIndex = 4;
        Sputil sputil = new Sputil(getActivity());
        if (!sputil.getBoolean("agressAd", false)) {
            TTAdManagerHolder.get().requestPermissionIfNecessary(getActivity());
            sputil.putBoolean("agressAd", true);
        } else {
            qualityType = 1;
            fpsType = 1;
            writeStorage();
        }
        Map<String, Object> eventMap = new HashMap<>();
        eventMap.put("type", btnClickIndex);
        MobclickAgent.onEventObject(getContext(), "game_setting", eventMap);
    }

    /**
     * Writes with whatever qualityType and fpsType were last set; with both still 0, settingInfo
     * shows a toast and returns an empty string.
     */
    public void setClick(View view) {
        writeStorage();
    }

    /**
     * Index 5 makes the permission and picker callbacks resume reductionStorage. Reset shares the
     * first-press gate and key with the presets and reports a plain event without parameters.
     */
    public void resetClick(View view) {
        btnClickIndex = 5;
        Sputil sputil = new Sputil(getActivity());
        if (!sputil.getBoolean("agressAd", false)) {
            TTAdManagerHolder.get().requestPermissionIfNecessary(getActivity());
            sputil.putBoolean("agressAd", true);
        } else {
            reductionStorage();
        }

        MobclickAgent.onEvent(getContext(), "game_reset");
    }


    //启动游戏
    public void startClick(View view) {
        // The package's data folder serves as the installed check; without it, nothing is launched
        // and no event is sent.
        String gamePath = Environment.getExternalStorageDirectory().toString() + "/Android/data/com.tencent.tmgp.pubgmhd";
        File gameFile = new File(gamePath);
        if (!gameFile.exists()) {
            Toast.makeText(getActivity(), "设置失败，请确认游戏是否已安装", Toast.LENGTH_SHORT).show();
            return;
        }
        if (gameBundleID.equals("")) {
            Toast.makeText(getActivity(), "Please select the game version", Toast.LENGTH_SHORT).show();
            return;
        } else {
            Intent intent = getActivity().getPackageManager().
                    getLaunchIntentForPackage(gameBundleID);
            // getLaunchIntentForPackage returns null when the package has no launcher entry.
            // Nothing starts then, but the analytics event below is still sent.
            if (intent != null) {
                //增加参数方式
                intent.putExtra("type", "110");
                // NEW_TASK starts the game in its own task, and the extra type is passed as the
                // string 110.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }

        MobclickAgent.onEvent(getContext(), "game_start");
    }

    //写入文件
    private void writeStorage() {
        // Picks the route: 1 is runtime permissions then plain files, 2 is a persisted folder
        // grant with DocumentFile, 3 is plain files without asking. For example, API 29 without
        // Harmony gives 1, API 30 gives 2 and API 22 gives 3. On Harmony, any API from 23 up gives
        // 2.
        int storageType;
        if (isHarmonyOs()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                storageType = 3;
            } else {
                storageType = 2;
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                storageType = 1;
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                storageType = 3;
            } else {
                storageType = 2;
            }
        }
        if (storageType == 2) {
            // isGrant counts only a persisted read grant on the default package's data folder
            // tree.
            if (isGrant(getActivity(), gameBundleID)) {
                if (gameBundleID.equals("")) {
                    Toast.makeText(getActivity(), "Please select the game version", Toast.LENGTH_SHORT).show();
                    return;
                } else if (gameBundleID.equals("com.tencent.tmgp.pubgmhd")) {
                    // The walk starts at the package folder, so paths begins with files and ends
                    // at the config folder.
                    settingDocumentPath = Environment.getExternalStorageDirectory().toString() + "/Android/data/com.tencent.tmgp.pubgmhd";
                    DocumentFile file = getDoucmentFile(getActivity(), settingDocumentPath);
                    // The dialog is shown first and the walk is posted 30 ms later on this
                    // thread's looper, so it runs after this handler returns; getFiles dismisses
                    // the dialog.
                    this.progressDialog = ProgressDialog.show(getActivity(), "", "设置中");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getFiles(file, 0);
                        }
                    }, 30);
                } else {

                    String filePath = Environment.getExternalStorageDirectory().toString() + "/Android/data/" + gameBundleID + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android";
                    // Element 0 of both name arrays is set to the chosen package before the walks
                    // read them.
                    this.globalCustomPaths[0] = gameBundleID;
                    this.globalSaveGamePaths[0] = gameBundleID;
                    DocumentFile file = getDoucmentFile(getActivity(), filePath);
                    this.progressDialog = ProgressDialog.show(getActivity(), "", "Setting");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Both walks start from the same document and run one after the other
                            // on the same thread; only the save-game walk shows the success toast
                            // and closes the dialog on success.
                            getGlobalCustomFiles(file, 0);
                            getGlobalSaveGameFiles(file, 0);
                        }
                    }, 30);
                }
            } else {
                // folderAgree is set, yet isGrant is false: something was granted but not the
                // expected tree, so failure is reported instead of reopening the picker.
                if (folderAgree) {
                    Toast.makeText(getActivity(), "设置失败，请确认游戏是否已安装", Toast.LENGTH_SHORT).show();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                } else if (folderDisAgree) {
                    Toast.makeText(getActivity(), "设置失败，请确认存储权限是否开启", Toast.LENGTH_SHORT).show();
                } else {
                    // Opens the folder picker at the package folder; the result comes back under
                    // code 110 in onActivityResult, which replays this method.
                    startForRoot(getActivity(), 110, gameBundleID);
                }
            }
        } else if (storageType == 1) {
            // After the loop, i is the index of the first permission not granted, or the array
            // length when all are granted.
            int i = 0;
            for (i = 0; i < mRequestPermissions.length; i++) {
                if (ContextCompat.checkSelfPermission(getActivity(),
                        mRequestPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    break;
                }
            }
            if (i < mRequestPermissions.length) {
                if (folderDisAgree) {
                    Toast.makeText(getActivity(), "设置失败，请确认存储权限是否开启", Toast.LENGTH_SHORT).show();
                } else {
                    // The answer arrives in onRequestPermissionsResult, which calls writeStorage
                    // again on a grant.
                    ActivityCompat.requestPermissions(getActivity(), mRequestPermissions, REQUEST_CODE);
                }
            } else {
                saveSettingToLowFile();
            }
        } else {
            // Route 3 writes plain files without any permission check.
            saveSettingToLowFile();

        }

    }


    //申请相关权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only grantResults[0], the read permission, is checked. On a grant, the action saved in
        // btnClickIndex is replayed; a denial changes nothing.
        if (requestCode == REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                folderAgree = true;
                if (btnClickIndex >= 1 && btnClickIndex <= 4) {
                    writeStorage();
                } else if (btnClickIndex == 5) {
                    reductionStorage();
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Descends one name of paths per call, starting from the package folder at index 0, and writes
     * settingInfo into EnjoyCJZC.ini at the last level. For example, index 0 looks up files, index
     * 5 Config and index 6 Android, which is the last and triggers the write. A null document
     * means the previous lookup failed, and the walk ends with a failure toast.
     */
    void getFiles(DocumentFile file, int index) {
        if (file == null) {
            Toast.makeText(getActivity(), "设置失败，请确认游戏是否已安装", Toast.LENGTH_SHORT).show();
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            return;
        }
        // Reached only when a walk goes past the last index; it closes the dialog without writing.
        if (index >= paths.length) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            return;
        }
        String path = paths[index];
        if (file.isDirectory()) {
            DocumentFile subFile = file.findFile(path);
            // Only the final folder gets the write. Earlier levels just descend one name deeper. A
            // missing folder goes on as null, and the next call reports the failure.
            if (index == paths.length - 1 && subFile != null) {
                // Creating the file when it is absent makes findFile non-null whenever the folder
                // accepts a new file, so the delete-and-recreate below runs for both an existing
                // and a missing file.
                DocumentFile findFile = subFile.findFile("EnjoyCJZC.ini");
                if (findFile == null) {
                    findFile = subFile.createFile("ini", "EnjoyCJZC.ini");
                }
                if (findFile != null) {
                    try {
                        findFile.delete();
                        // The file is recreated after the delete and opened in truncating mode;
                        // the text is encoded with the platform default charset.
                        DocumentFile userFile = subFile.createFile("ini", "EnjoyCJZC.ini");
                        OutputStream outputStream = getActivity().getContentResolver().openOutputStream(userFile.getUri(), "wt");
                        String content = settingInfo();
                        outputStream.write(content.getBytes(), 0, content.getBytes().length);
                        outputStream.flush();
                        outputStream.close();
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(getActivity(), "设置成功，请启动游戏", Toast.LENGTH_SHORT).show();
                    } catch (FileNotFoundException e) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(getActivity(), "设置失败，请确认游戏是否已安装", Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(getActivity(), "设置失败，请确认游戏是否已安装", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
            } else {
                getFiles(subFile, index + 1);
            }
        } else {
            // A non-directory at any level ends the walk with a failure toast.
            Toast.makeText(getActivity(), "设置失败，请确认游戏是否已安装", Toast.LENGTH_SHORT).show();
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

        }
    }

    //UserCustom
    void getGlobalCustomFiles(DocumentFile file, int index) {
        // Same one-name-per-call descent over globalCustomPaths, copying the UserCustom.ini asset
        // into the last folder in 1024-byte chunks. On a null document it shows the failure toast
        // and closes the dialog itself; otherwise it leaves the dialog for getGlobalSaveGameFiles,
        // which runs next.
        if (file == null) {
            Toast.makeText(getActivity(), "设置失败，请确认游戏是否已安装", Toast.LENGTH_SHORT).show();
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            return;
        } else {
            Log.d("文件:", file.getName());
        }
        // Past the last index this walk returns without closing the dialog.
        if (index >= globalCustomPaths.length) {
            return;
        }
        String path = globalCustomPaths[index];
        if (file.isDirectory()) {
            DocumentFile subFile = file.findFile(path);
            if (index == globalCustomPaths.length - 1 && subFile != null) {
                DocumentFile findFile = subFile.findFile("UserCustom.ini");
                if (findFile == null) {
                    findFile = subFile.createFile("ini", "UserCustom.ini");
                }
                if (findFile != null) {
                    try {
                        // The file is found or created, deleted, and created again, so the copy
                        // always lands in a new UserCustom.ini.
                        findFile.delete();
                        DocumentFile userFile = subFile.createFile("ini", "UserCustom.ini");
                        OutputStream outputStream = getActivity().getContentResolver().openOutputStream(userFile.getUri(), "wt");
                        InputStream inputStream = getActivity().getAssets().open("UserCustom.ini");
                        byte[] bs = new byte[1024];
                        int byteCount = 0;
                        while ((byteCount = inputStream.read(bs)) != -1) {
                            outputStream.write(bs, 0, byteCount);
                        }
                        outputStream.flush();
                        outputStream.close();
                        inputStream.close();
                    } catch (FileNotFoundException e) {
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                getGlobalCustomFiles(subFile, index + 1);
            }
        }
    }

    //SaveGame
    void getGlobalSaveGameFiles(DocumentFile file, int index) {
        // Descends globalSaveGamePaths one name per call. At SaveGames it deletes Active.sav and
        // Cached.sav if present and recreates each from the asset of the same name; success shows
        // the toast and closes the dialog. A null document gives the failure toast.
        if (file == null) {
            Toast.makeText(getActivity(), "设置失败，请确认游戏是否已安装", Toast.LENGTH_SHORT).show();
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            return;
        } else {
            Log.d("文件:", file.getName());
        }

        if (index >= globalSaveGamePaths.length) {
            return;
        }
        String path = globalSaveGamePaths[index];
        if (file.isDirectory()) {
            DocumentFile subFile = file.findFile(path);
            if (index == globalSaveGamePaths.length - 1 && subFile != null) {
                DocumentFile activeFindFile = subFile.findFile("Active.sav");
                DocumentFile cachedFindFile = subFile.findFile("Cached.sav");
                if (activeFindFile != null) {
                    activeFindFile.delete();
                }
                if (cachedFindFile != null) {
                    cachedFindFile.delete();
                }
                try {
                    // The two copies run in sequence inside one try, so a failure on Active.sav
                    // skips Cached.sav; either exception only closes the dialog, without a toast.
                    DocumentFile activeFile = subFile.createFile("sav", "Active.sav");
                    OutputStream activeOuputStream = getActivity().getContentResolver().openOutputStream(activeFile.getUri(), "wt");
                    InputStream activeInputStream = getActivity().getAssets().open("Active.sav");
                    byte[] activeBs = new byte[1024];
                    int activeByteCount = 0;
                    while ((activeByteCount = activeInputStream.read(activeBs)) != -1) {
                        activeOuputStream.write(activeBs, 0, activeByteCount);
                    }

                    activeOuputStream.flush();
                    activeOuputStream.close();
                    activeInputStream.close();

                    DocumentFile cacheFile = subFile.createFile("sav", "Cached.sav");
                    OutputStream cacheOuputStream = getActivity().getContentResolver().openOutputStream(cacheFile.getUri(), "wt");
                    InputStream cacheInputStream = getActivity().getAssets().open("Cached.sav");
                    byte[] cacheBs = new byte[1024];
                    int cacheByteCount = 0;
                    while ((cacheByteCount = cacheInputStream.read(cacheBs)) != -1) {
                        cacheOuputStream.write(cacheBs, 0, cacheByteCount);
                    }

                    cacheOuputStream.flush();
                    cacheOuputStream.close();
                    cacheInputStream.close();
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), "设置成功，请启动游戏", Toast.LENGTH_SHORT).show();
                } catch (FileNotFoundException e) {
                    progressDialog.dismiss();
                } catch (IOException e) {
                    progressDialog.dismiss();
                    e.printStackTrace();
                }

            } else {
                getGlobalSaveGameFiles(subFile, index + 1);
            }
        }

    }

    //检查是否已持久授权游戏数据文件夹
    public static boolean isGrant(Context context, String bundleId) {
        // Only persisted grants with read access count, and the match is against one fixed tree
        // URI for the default package's data folder; the bundleId argument is not consulted.
        final List<UriPermission> list = context.getContentResolver().getPersistedUriPermissions();
        for (UriPermission p :
                list) {
            if (p.isReadPermission()) {
                if (p.getUri().toString().equals("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata%2Fcom.tencent.tmgp.pubgmhd")) {
                    return true;
                }
            }
        }
        return false;
    }

    //获取打开文件权限
    public static void startForRoot(Activity activity, int code, String bundleId) {
        // Turns the absolute path into an encoded relative one: /storage/emulated/0/Android/data
        // followed by the package becomes Android%2Fdata%2F followed by the package. The prefix is
        // removed only when the storage root is exactly /storage/emulated/0, and bundleId is not
        // used.
        String path = Environment.getExternalStorageDirectory().toString() + "/Android/data/com.tencent.tmgp.pubgmhd";
        path = path.replace("/storage/emulated/0/", "").replace("/", "%2F");
        startFor(path, activity, code);
    }

    /**
     * changeToUri finds no slash left in the already-encoded path and only prefixes it, giving a
     * document URI inside the Android/data tree. The intent asks for read, write, persistable and
     * prefix grants, and on API 26 and up opens the picker at that URI.
     */
    public static void startFor(String path, Activity activity, int code) {
        Uri uri = Uri.parse(changeToUri(path));
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri);
        }
        activity.startActivityForResult(intent, code);
    }

    //处理文件夹授权结果
    @Override
    public void onActivityResult(int reqCode, int resultCode,
                                 Intent data) {
        // Handles only the folder-picker code 110. The chosen tree gets a persisted grant with the
        // read and write bits the result carries; because & binds tighter than |, the mask is
        // (flags & READ) | (flags & WRITE). The saved action is then replayed, and its isGrant
        // call checks whether the chosen tree is the expected one.
        super.onActivityResult(reqCode, resultCode, data);
        if (data == null) {
            return;
        }
        Uri treeUri = null;
        //返回选中文件夹的uri
        if (reqCode == 110) {
            treeUri = data.getData();
            if (treeUri != null) {
                folderAgree = true;
                getActivity().getContentResolver().takePersistableUriPermission(treeUri, data.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION | data.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                if (btnClickIndex >= 1 && btnClickIndex <= 4) {
                    writeStorage();
                } else if (btnClickIndex == 5) {
                    reductionStorage();
                }
            }
        }
    }

    //转换Uri
    public static String changeToUri(String str) {
        // Strips one trailing slash, removes the storage-root prefix and encodes the remaining
        // slashes, then appends the result as a document id under the Android/data tree. Example:
        // /storage/emulated/0/Android/data/x gives the tree primary%3AAndroid%2Fdata with document
        // primary%3AAndroid%2Fdata%2Fx.
        if (str.endsWith("/")) {
            str = str.substring(0, str.length() - 1);
        }
        str = str.replace("/storage/emulated/0/", "").replace("/", "%2F");
        return "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3A" + str;
    }

    //获取file对象
    public static DocumentFile getDoucmentFile(Context context, String str) {
        // Same encoding as changeToUri, but the document id is appended under the default
        // package's tree, the URI isGrant looks for, so access depends on that persisted grant.
        // The DocumentFile comes from DocumentFile.fromTreeUri for the built URI.
        if (str.endsWith("/")) {
            str = str.substring(0, str.length() - 1);
        }
        str = str.replace("/storage/emulated/0/", "").replace("/", "%2F");
        Uri uri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata%2Fcom.tencent.tmgp.pubgmhd/document/primary%3A" + str);
        return DocumentFile.fromTreeUri(context, uri);
    }

    /**
     * Plain-file counterpart of route 2: the default package gets EnjoyCJZC.ini, and any other
     * package the three asset copies.
     */
    public void saveSettingToLowFile() {

        if (gameBundleID.equals("")) {
            Toast.makeText(getActivity(), "Please select the game version", Toast.LENGTH_SHORT).show();
            return;
        } else if (gameBundleID.equals("com.tencent.tmgp.pubgmhd")) {
            saveSettingToLowChainFile();
        } else {
            saveSettingToLowGlobalFile();
        }
    }

    /**
     * Deletes an existing non-directory file, then writes settingInfo through FileWriter in
     * overwrite mode, which creates the file. An IOException, for example from a missing config
     * folder, shows the failure toast.
     */
    public void saveSettingToLowChainFile() {
        FileWriter fw = null;
        try {
            File userCustomFile = new File(settingFilePath);
            if (userCustomFile.exists()) {
                //写入之前先删除文件
                if (!userCustomFile.isDirectory()) {
                    userCustomFile.delete();
                }
            }
            fw = new FileWriter(settingFilePath, false);
            fw.write(settingInfo());
            if (fw != null) {
                fw.close();
            }
            Toast.makeText(getActivity(), "设置成功，请启动游戏", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {

            Toast.makeText(getActivity(), "设置失败，请确认游戏是否已安装", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }


    /**
     * Deletes Cached.sav, Active.sav and UserCustom.ini, ignoring each result, then copies the
     * asset of the same name into each path in 1024-byte chunks. The three copies share one try,
     * so the first IOException stops the rest and shows the failure toast.
     */
    public void saveSettingToLowGlobalFile() {

        try {
            String cachedPath = Environment.getExternalStorageDirectory().toString() + "/Android/data/" + gameBundleID + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/SaveGames/Cached.sav";
            File cachedFile = new File(cachedPath);
            cachedFile.delete();
            //写入之前先删除文件
            String activePath = Environment.getExternalStorageDirectory().toString() + "/Android/data/" + gameBundleID + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/SaveGames/Active.sav";
            File activeFile = new File(activePath);
            activeFile.delete();
            String userCustomPath = Environment.getExternalStorageDirectory().toString() + "/Android/data/" + gameBundleID + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini";
            File userCustomFile = new File(userCustomPath);
            userCustomFile.delete();

            //写入
            InputStream is = getActivity().getAssets().open("Cached.sav");
            FileOutputStream os = new FileOutputStream(cachedPath);
            byte[] bs = new byte[1024];
            int byteCount = 0;
            while ((byteCount = is.read(bs)) != -1) {
                os.write(bs, 0, byteCount);
            }
            os.flush();
            is.close();
            os.close();

            InputStream activeIs = getActivity().getAssets().open("Active.sav");
            FileOutputStream activeOs = new FileOutputStream(activePath);
            byte[] activeBs = new byte[1024];
            int activeByteCount = 0;
            while ((activeByteCount = activeIs.read(activeBs)) != -1) {
                activeOs.write(activeBs, 0, activeByteCount);
            }
            activeOs.flush();
            activeIs.close();
            activeOs.close();


            InputStream customIs = getActivity().getAssets().open("UserCustom.ini");
            FileOutputStream customOs = new FileOutputStream(userCustomPath);
            byte[] customBs = new byte[1024];
            int customByteCount = 0;
            while ((customByteCount = customIs.read(customBs)) != -1) {
                customOs.write(customBs, 0, customByteCount);
            }
            customOs.flush();
            customIs.close();
            customOs.close();

            Toast.makeText(getActivity(), "设置成功，请启动游戏", Toast.LENGTH_SHORT).show();

        } catch (IOException e) {
            Toast.makeText(getActivity(), "设置失败，请确认游戏是否已安装", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }

    /**
     * Builds the ini text under a FansSwitcher section. qualityType 1 or 2 becomes level 2 or 3,
     * fpsType 1 or 2 becomes 60 or 6, and 0 leaves that part out. The frame rate fills the four
     * device FPS entries, followed by MSAA and LDR lines, with MSAA 4 only for level 2 with 60.
     * Example: preset four gives level 2 and 60, so MSAA 4; preset three gives level 3 and 60, so
     * MSAA 1.
     */
    private String settingInfo() {
        String content = "[FansSwitcher]\n";
        // With nothing chosen the caller receives an empty string, and getFiles still writes it.
        if (qualityType == 0 && fpsType == 0) {
            Toast.makeText(getActivity(), "Please select the unlock option", Toast.LENGTH_SHORT).show();
            return "";
        }

        int qualityValue = qualityType == 1 ? 2 : (qualityType == 2 ? 3 : 0);
        int fpsValue = (fpsType == 1 ? 60 : (fpsType == 2 ? 6 : 0));
        content += ((qualityValue > 0) ? String.format("+CVars=r.PUBGMaxSupportQualityLevel=%s\n", qualityValue) : "");
        // The frame-rate block ends without a trailing newline.
        content += ((fpsValue > 0) ? ((qualityValue == 2 && fpsValue == 60) ?
                String.format("+CVars=r.PUBGDeviceFPSLow=%s\n+CVars=r.PUBGDeviceFPSMid=%s\n+CVars=r.PUBGDeviceFPSHigh=%s\n+CVars=r.PUBGDeviceFPSHDR=%s\n+CVars=r.PUBGMSAASupport=4\n+CVars=r.PUBGLDR=1",
                        fpsValue, fpsValue, fpsValue, fpsValue)
                :
                String.format("+CVars=r.PUBGDeviceFPSLow=%s\n+CVars=r.PUBGDeviceFPSMid=%s\n+CVars=r.PUBGDeviceFPSHigh=%s\n+CVars=r.PUBGDeviceFPSHDR=%s\n+CVars=r.PUBGMSAASupport=1\n+CVars=r.PUBGLDR=1",
                        fpsValue, fpsValue, fpsValue, fpsValue)) : "");
        return content;
    }

    //重置操作
    private void reductionStorage() {
        // Same route choice as writeStorage. Route 2 empties EnjoyCJZC.ini for the default
        // package, or deletes the save files for other packages, through DocumentFile. Routes 1
        // and 3 do the same with plain files, route 1 only once the runtime permissions are held.
        int storageType;
        if (isHarmonyOs()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                storageType = 3;
            } else {
                storageType = 2;
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                storageType = 1;
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                storageType = 3;
            } else {
                storageType = 2;
            }
        }

        if (storageType == 2) {
            if (isGrant(getActivity(), gameBundleID)) {
                if (gameBundleID.equals("")) {
                    Toast.makeText(getActivity(), "Please select the game version", Toast.LENGTH_SHORT).show();
                    return;
                } else if (gameBundleID.equals("com.tencent.tmgp.pubgmhd")) {
                    // The reset walk for the default package starts from the config folder
                    // document.
                    String filePath = Environment.getExternalStorageDirectory().toString() + "/Android/data/com.tencent.tmgp.pubgmhd/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android";
                    DocumentFile file = getDoucmentFile(getActivity(), filePath);
                    this.progressDialog = ProgressDialog.show(getActivity(), "", "设置中");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            removeDocumentFile(file, 0);
                        }
                    }, 30);
                } else {
                    String filePath = Environment.getExternalStorageDirectory().toString() + "/Android/data/" + gameBundleID + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android";
                    this.globalCustomPaths[0] = gameBundleID;
                    this.globalSaveGamePaths[0] = gameBundleID;
                    DocumentFile file = getDoucmentFile(getActivity(), filePath);
                    this.progressDialog = ProgressDialog.show(getActivity(), "", "设置中");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            removeGlobalDocumentFile(file, 0);
                        }
                    }, 30);
                }
            } else {
                // folderDisAgree is not checked here; without a prior grant the picker is opened.
                if (folderAgree) {
                    Toast.makeText(getActivity(), "设置失败，请确认游戏是否已安装", Toast.LENGTH_SHORT).show();
                } else {
                    startForRoot(getActivity(), 110, gameBundleID);
                }
            }

        } else if (storageType == 1) {
            int i = 0;
            for (i = 0; i < mRequestPermissions.length; i++) {
                if (ContextCompat.checkSelfPermission(getActivity(),
                        mRequestPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    break;
                }
            }

            // Missing permissions are requested again on this route without checking
            // folderDisAgree.
            if (i < mRequestPermissions.length) {
                ActivityCompat.requestPermissions(getActivity(), mRequestPermissions, REQUEST_CODE);
            } else {
                if (gameBundleID.equals("")) {
                    Toast.makeText(getActivity(), "Please select the game version", Toast.LENGTH_SHORT).show();
                } else if (gameBundleID.equals("com.tencent.tmgp.pubgmhd")) {
                    this.removeFile();
                } else {
                    this.removeGlobalFile();
                }
            }
        } else if (gameBundleID.equals("com.tencent.tmgp.pubgmhd")) {
            // Below API 23 the writes use plain files, so the reset does too.
            this.removeFile();
        } else {
            this.removeGlobalFile();
        }
    }

    /**
     * Checks that the default package's data folder exists, then truncates EnjoyCJZC.ini by
     * writing an empty string. FileWriter creates the file if it is absent, but the config folder
     * must exist or the failure toast shows.
     */
    private void removeFile() {
        String gamePath = Environment.getExternalStorageDirectory().toString() + "/Android/data/com.tencent.tmgp.pubgmhd";
        File gameFile = new File(gamePath);
        if (!gameFile.exists()) {
            Toast.makeText(getActivity(), "设置失败，请确认游戏是否已安装", Toast.LENGTH_SHORT).show();
            return;
        }
        String filePath = Environment.getExternalStorageDirectory().toString() + "/Android/data/com.tencent.tmgp.pubgmhd/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/EnjoyCJZC.ini";
        try {
            FileWriter fw = new FileWriter(filePath, false);
            fw.write("");
            if (fw != null) {
                fw.close();
            }
            Toast.makeText(getActivity(), "重置成功", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(getActivity(), "设置失败，请确认游戏是否已安装", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Deletes the two save files and UserCustom.ini for gameBundleID; each delete result is
     * ignored and no toast is shown.
     */
    private void removeGlobalFile() {
        String cachedPath = Environment.getExternalStorageDirectory().toString() + "/Android/data/" + gameBundleID + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/SaveGames/Cached.sav";
        File cachedFile = new File(cachedPath);
        cachedFile.delete();
        String activePath = Environment.getExternalStorageDirectory().toString() + "/Android/data/" + gameBundleID + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/SaveGames/Active.sav";
        File activeFile = new File(activePath);
        activeFile.delete();
        String userCustomPath = Environment.getExternalStorageDirectory().toString() + "/Android/data/" + gameBundleID + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini";
        File userCustomFile = new File(userCustomPath);
        userCustomFile.delete();
    }

    /**
     * Runs removeDocumentFile synchronously from the config folder document, without a progress
     * dialog.
     */
    private void removeDocument() {
        String filePath = Environment.getExternalStorageDirectory().toString() + "/Android/data/com.tencent.tmgp.pubgmhd/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android";
        DocumentFile file = getDoucmentFile(getActivity(), filePath);
        this.removeDocumentFile(file, 0);
    }

    /**
     * Walks paths like getFiles, but at the last level opens EnjoyCJZC.ini in truncating mode and
     * writes nothing, leaving it empty. A missing file just closes the dialog with no toast, and
     * exceptions close it silently.
     */
    void removeDocumentFile(DocumentFile file, int index) {
        if (file == null) {
            Toast.makeText(getActivity(), "设置失败，请确认游戏是否已安装", Toast.LENGTH_SHORT).show();
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            return;
        }
        if (index >= paths.length) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            return;
        }
        String path = paths[index];
        if (file.isDirectory()) {
            DocumentFile findFile = file.findFile(path);
            if (index == paths.length - 1 && findFile != null) {
                DocumentFile findUserFile = findFile.findFile("EnjoyCJZC.ini");
                if (findUserFile == null) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    return;
                }
                if (findUserFile != null) {
                    try {
                        OutputStream newOutputStream = getActivity().getContentResolver().openOutputStream(findUserFile.getUri(), "wt");
                        String content = "";
                        newOutputStream.write(content.getBytes(), 0, content.getBytes().length);
                        newOutputStream.flush();
                        newOutputStream.close();
                        Toast.makeText(getActivity(), "重置成功", Toast.LENGTH_SHORT).show();
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    } catch (FileNotFoundException e) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                }
            } else {
                removeDocumentFile(findFile, index + 1);
            }
        }
    }

    /**
     * Walks globalSaveGamePaths and, at the last level, deletes Active.sav and Cached.sav, then
     * shows the success toast whether or not either file existed.
     */
    void removeGlobalDocumentFile(DocumentFile file, int index) {
        if (file == null) {
            Toast.makeText(getActivity(), "设置失败，请确认游戏是否已安装", Toast.LENGTH_SHORT).show();
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            return;
        }
        Log.d("文件:", file.getName());
        // Past the end it returns without closing the dialog.
        if (index >= globalSaveGamePaths.length) {
            return;
        }
        String path = globalSaveGamePaths[index];
        if (file.isDirectory()) {
            DocumentFile subFile = file.findFile(path);
            if (index == globalSaveGamePaths.length - 1 && subFile != null) {
                DocumentFile activeFindFile = subFile.findFile("Active.sav");
                DocumentFile cachedFindFile = subFile.findFile("Cached.sav");
                if (activeFindFile != null) {
                    activeFindFile.delete();
                }
                if (cachedFindFile != null) {
                    cachedFindFile.delete();
                }
                Toast.makeText(getActivity(), "重置成功", Toast.LENGTH_SHORT).show();

            } else {
                removeGlobalDocumentFile(subFile, index + 1);
            }
        }

    }

    /**
     * Returns -1 when there is no active network, 0 for mobile, 1 for Wi-Fi, and -1 for any other
     * network type.
     */
    public int getNetWorkInfo(Context context) {
        int hasNetWork = -1;
        ConnectivityManager connManger = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connManger.getActiveNetworkInfo();
        if (info == null) return hasNetWork;
        int netType = info.getType();
        switch (netType) {
            case ConnectivityManager.TYPE_MOBILE:
                hasNetWork = 0;
                break;
            case ConnectivityManager.TYPE_WIFI:
                hasNetWork = 1;
        }
        return hasNetWork;
    }

    /**
     * Reads the OS brand through reflection. Any failure, including a missing class or method,
     * counts as not Harmony, and the brand comparison ignores case.
     */
    public boolean isHarmonyOs() {
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            return "Harmony".equalsIgnoreCase(osBrand.toString());
        } catch (Throwable e) {
            return false;
        }
    }

    private void loadBanner() {
    }

    /**
     * Returns a fixed config text under a UserCustom DeviceProfile section, with one CVars entry
     * per line.
     */
    private String resetInfo() {
        return "[UserCustom DeviceProfile]\n+CVars=0B572C0A1C0B280C1815100D002A1C0D0D10171E444B\n+CVars=0B572C0A1C0B2A11181D160E2A0E100D1A114448\n+CVars=0B572A11181D160E280C1815100D004448\n+CVars=0B5734161B10151C3A16170D1C170D2A1A18151C3F181A0D160B4448\n+CVars=0B572C0A1C0B2D1C1814280C1815100D003C171118171A1C2A1C0D0D10171E4449\n+CVars=0B572C0A1C0B2F0C151218172A1C0D0D10171E4449\n+CVars=0B572C0A1C0B280C1815100D002A1C0D0D10171E2D384449\n+CVars=0B5734161B10151C313D2B44495749\n+CVars=0B5734161B10151C572A1A1C171C3A1615160B3F160B14180D44495749\n+CVars=0B572C0A1C0B313D2B2A1C0D0D10171E4448\n+CVars=0B57383A3C2A2A0D00151C4448\n+CVars=0B572C0A1C0B342A38382A1C0D0D10171E4449\n+CVars=0B573D1C1F180C150D3F1C180D0C0B1C5738170D10381510180A10171E44495749\n+CVars=0B5734161B10151C342A383844485749\n+CVars=0B57342A38383A160C170D444D5749\n+CVars=0B5734180D1C0B101815280C1815100D00351C0F1C154448\n+CVars=0B572A11181D160E573418013A2A342B1C0A16150C0D1016174448494B4D\n+CVars=0B572A11181D160E573A2A345734180134161B10151C3A180A1A181D1C0A444B\n+CVars=0B572A11181D160E573D100A0D18171A1C2A1A18151C4449574C\n+CVars=0B5734161B10151C573D00171814101A361B131C1A0D2A11181D160E4448\n+CVars=0B573D1C090D11361F3F101C151D280C1815100D004449\n+CVars=0B572B1C1F0B181A0D101617280C1815100D004449\n+CVars=0B572A0D180D101A341C0A1135363D3D100A0D18171A1C2A1A18151C44495741\n+CVars=1F161510181E1C5735363D3D100A0D18171A1C2A1A18151C44485749\n+CVars=1F161510181E1C5734101735363D4449\n+CVars=0B573D1C0D18101534161D1C444B\n+CVars=0B573418013817100A160D0B160900444D\n+CVars=0B572A0D0B1C181410171E57291616152A10031C444A4949\n+CVars=0B573C14100D0D1C0B2A09180E172B180D1C2A1A18151C44485749\n+CVars=0B5729180B0D101A151C35363D3B10180A4449\n+CVars=0B5734161B10151C573F160B1A1C3C17181B151C303B354448\n+CVars=0B57292C3B3E2F1C0B0A101617444C\n+CVars=0B5734161B10151C2A101409151C2A11181D1C0B4449\n+CVars=0B5734161B10151C370C143D00171814101A291610170D35101E110D0A4449\n+CVars=0B5734161B10151C573C17181B151C303B354449";
    }
}
