/*
 * Lets the user pick a color scheme from a server-fed grid, type text tinted in runs of that
 * scheme, and copy it as '#c'-tagged text or open a floating window with it. fetchData pages
 * groups into items, the list shared by the adapter and the span lookup. viewWillShow starts it,
 * and the scroll listener repeats it through mHandler once the last row shows and scrolling stops.
 * A grid click sets colorStr and currentSpace, which updateColor splits into colorList and
 * updateTextColor uses to recolor the text. Copy and the floating window first pass an ad gate
 * that can offer a rewarded ad instead.
 */
package com.example.quality.chat;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ActionMode;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.example.quality.R;
import com.example.quality.Sputil;
import com.example.quality.network.NetworkCallback;
import com.example.quality.network.NetworkConfig;
import com.example.quality.network.NetworkManager;
import com.example.quality.utils.TTAdManagerHolder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatCreateFragment extends Fragment {

    private View rootView;
    RecyclerView mRecyclerView;
    /**
     * Headers and color children in display order. initView replaces this list with the one the
     * adapter is built on, and fetchData appends to it.
     */
    ArrayList<ChatItem> items = new ArrayList<>();
    ChatItemAdapter mAdapter;

    EditText nameTextView;

    String name = "";

    /**
     * Set from the "symbolShowAd" preference when the view is first built, and cleared by
     * viewWillShow.
     */
    boolean showAd = true;
    public TTRewardVideoAd forwardVideoAd;
    public TextView numTextView;

    private TTFullScreenVideoAd mttFullVideoAd;
    /**
     * The encoding subStr measures byte lengths in; deleteClick names the same encoding directly.
     */
    private static final String DEFAULT_ENCODING = "GBK";
    private TTAdNative mTTAdNative;
    public AdLoadListener loadListener;
    public TTNativeExpressAd mTTForwardAd;
    public TTAdNative mTTFowardAdNative;

    /**
     * Alternates between 0 and 1 on each copy.
     */
    int clickIndex = 0;
    /**
     * Most recently created group header. fetchData adds an entry to it when the entry carries the
     * same groupId, and viewWillShow loads the first page only while this is null.
     */
    private ChatGroup lastGroup;
    /**
     * Trimmed text of the input field, kept in sync by the text watcher; the spans, the counter
     * and the multi-color copy all work from it.
     */
    String currentText = "";
    /**
     * Selected colors as hex digits without '#', joined by '#'; updateColor splits it into
     * colorList.
     */
    String colorStr = "000000";
    /**
     * Characters per color run; 0 means the whole text takes the first color.
     */
    int currentSpace = 0;
    List<String> colorList = new ArrayList<>();
    /**
     * 滚动到底部停止时加载下一页的消息
     */
    private static final int SCROLL_IDLE = 0x6f;
    /**
     * Number of groups created so far. The next request asks for index groupIndex + 1, and each
     * new header takes the current value as its position.
     */
    private int groupIndex;
    /**
     * Set once a page comes back with an empty list; the scroll listener then stops queueing page
     * loads.
     */
    private boolean noMoreData;
    private static final int AD_POSITION = 3;
    private static final int LIST_ITEM_COUNT = 3;

    /**
     * Bound to the looper of the thread that builds the fragment. Only SCROLL_IDLE is acted on,
     * and it loads the next page.
     */
    private final Handler mHandler = new Handler(Looper.myLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SCROLL_IDLE: {
                    fetchData();
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * True while a page request is in flight, so repeated scroll stops don't send overlapping
     * requests. Every success, failure and parse-error path resets it.
     */
    private boolean requesting = false;
    /**
     * Limit shown after the slash in numTextView; updateTextColor recomputes it on every text or
     * color change.
     */
    public int inputNum = 56;
    /**
     * The selected grid child, kept so its highlight can be cleared when another one is picked.
     */
    ChatChild currentColorChild;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built once per fragment instance. On later calls it is detached from its old
        // parent so it can be returned again, since a view can have only one parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.chat_symbol, container, false);
            initView(rootView);
            // The first time, the preference is absent, so showAd starts false and the flag is
            // written; views built afterwards start with showAd true.
            Sputil sputil = new Sputil(getActivity());
            if(sputil.getBoolean("symbolShowAd", false)) {
                showAd = true;
            } else {
                showAd = false;
                sputil.putBoolean("symbolShowAd", true);
            }

        }
        return rootView;
    }


    /**
     * Splits colorStr on '#', so "ff0000#00ff00" gives two entries and the default "000000" gives
     * one, then refreshes the hint in those colors.
     */
    private void updateColor() {
        String[] list = colorStr.split("#");
        colorList.clear();

        for(String str: list) {
            colorList.add(str);
        }
        updateHintColor();
    }

    /**
     * Tints the fixed hint the way updateTextColor tints the text: with space 0 all of it takes
     * the first color, otherwise runs of currentSpace characters cycle through colorList. Example
     * for 5 characters, space 2 and colors [A, B]: i=0 gives [0,2) in A, i=2 gives [2,4) in B, and
     * i=4 gives [4,5) in A because the last run is clipped at the end. With no colors the plain
     * hint is used.
     */
    private void updateHintColor() {
        SpannableString spannableString = new SpannableString("请选择颜色输入文字、拷贝");
        int count = spannableString.length();
        int colorCount = colorList.size();
        if(colorCount > 0) {
            if(currentSpace == 0) {
                int color = Color.parseColor("#" + colorList.get(0));
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
                spannableString.setSpan(foregroundColorSpan, 0, count, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                for(int i = 0; i < count; i += currentSpace) {
                    int index = i / currentSpace;
                    int indexValue = index % colorCount;
                    int color = Color.parseColor("#" + colorList.get(indexValue));
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
                    if(i + currentSpace > count) {
                        spannableString.setSpan(foregroundColorSpan, i, count, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        spannableString.setSpan(foregroundColorSpan, i, i + currentSpace, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            nameTextView.setHint(spannableString);
        } else {
            nameTextView.setHint("请选择颜色输入文字、拷贝");
        }
    }

    /**
     * Recomputes the counter limit, then re-sets the field text with color spans built from
     * currentText. Setting the text fires afterTextChanged again, but the trimmed text then equals
     * currentText, so the watcher stops there instead of looping.
     */
    private void updateTextColor() {
        if(currentSpace == 0) {
            inputNum = 48;
            numTextView.setText(currentText.length() + "/" + inputNum);
        } else {
            // Integer arithmetic: space 2 gives 56 / 10 = 5, times 2 is 10; space 6 gives 56 / 14
            // = 4, times 2 is 8. This method only displays the limit and does not cut the text to
            // it.
            inputNum = 56 / (currentSpace + 8) * 2;
            numTextView.setText(currentText.length() + "/" + inputNum);
        }


        SpannableString spannableString = new SpannableString(currentText);
        int count = currentText.length();
        int colorCount = colorList.size();

        if(colorCount > 0) {
            if(currentSpace == 0) {
                int color = Color.parseColor("#" + colorList.get(0));
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
                spannableString.setSpan(foregroundColorSpan, 0, count, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // Run k covers characters [k*space, (k+1)*space) and takes color k modulo the
                // color count, so the colors repeat after the last one.
                for(int i = 0; i < count; i += currentSpace) {
                    int index = i / currentSpace;
                    int indexValue = index % colorCount;
                    int color = Color.parseColor("#" + colorList.get(indexValue));
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
                    if(i + currentSpace > count) {
                        spannableString.setSpan(foregroundColorSpan, i, count, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        spannableString.setSpan(foregroundColorSpan, i, i + currentSpace, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }


            nameTextView.setText(spannableString);
            // Setting the text puts the cursor back at the start, so it is moved to the end to let
            // typing continue.
            nameTextView.setSelection(currentText.length());
        } else {
            nameTextView.setText(currentText);
            nameTextView.setSelection(currentText.length());
        }

    }
    GridLayoutManager mLayoutManager;
    private int screenWidth;
    /**
     * Wires the buttons, the paging scroll listener, the text watcher and the grid. items is
     * replaced here before the adapter is created, so the adapter, the span lookup and fetchData
     * all share that new list.
     */
    private void initView(View rootView) {
        // Two ad loaders: mTTAdNative for the full-screen ad in loadAd, and mTTFowardAdNative for
        // the rewarded ad behind the ad gate.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(getActivity());
        mTTFowardAdNative = TTAdManagerHolder.get().createAdNative(getActivity());

        numTextView = rootView.findViewById(R.id.textViewNum);
        // 复制按钮
        Button copyBtn = rootView.findViewById(R.id.copyBtn);
        copyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyClick();
            }
        });

        // 清空按钮
        Button clearBtn = rootView.findViewById(R.id.clearBtn);
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearClick();
            }
        });

        // 浮窗按钮
        Button btnFu = rootView.findViewById(R.id.fuchuangButton);
        btnFu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fuClick();
            }
        });

        mRecyclerView = rootView.findViewById(R.id.recyclerView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The grid's manager is a GridLayoutManager, which extends LinearLayoutManager, so
                // the cast holds.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                boolean lastItemVisible = layoutManager.findLastVisibleItemPosition() == items.size() -1;
                //滚动到底了  需要填充
                if (lastItemVisible && !noMoreData) {
                    switch (newState) {
                        //停止滚动  去填充
                        case RecyclerView.SCROLL_STATE_IDLE:
                            // At most one pending load is queued, however often scrolling stops.
                            if (!mHandler.hasMessages(SCROLL_IDLE)) {
                                mHandler.sendEmptyMessage(SCROLL_IDLE);
                            }
                            break;
                        //手指触摸滑动 移除待处理的填充
                        case RecyclerView.SCROLL_STATE_SETTLING:
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                            // Cancels a load that has not run yet when the user starts scrolling
                            // again; a request already sent is not affected.
                            if (mHandler.hasMessages(SCROLL_IDLE)) {
                                mHandler.removeMessages(SCROLL_IDLE);
                            }
                            break;
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        nameTextView =  rootView.findViewById(R.id.textView);

        // The same asset font is used for the input field and the floating-window button.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/gbk_downyi.TTF");
        nameTextView.setTypeface(typeface);
        btnFu.setTypeface(typeface);

        // Runs before the watcher is attached, so the hint is tinted with the default color from
        // the start.
        updateColor();
        nameTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text is compared and stored, so adding or removing only leading or
                // trailing spaces triggers no recolor.
                String strText = s.toString().trim();
                if(!currentText.equals(strText)) {
                    currentText = strText;
                    updateTextColor();
                }
            }
        });
        // Empty text equals the initial currentText, so this triggers no recolor.
        nameTextView.setText("");

        disableCopyAndPaste(nameTextView);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        // Width in dp: 1080 pixels at density 3.0 gives 360.
        screenWidth = (int) (outMetrics.widthPixels / density);


        // Six columns per row. Headers take all six and each child takes its itemWidth, so with
        // the default width of 2, three children share a row.
        mLayoutManager = new GridLayoutManager(getActivity(), 6);

        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // This reads the fragment's list, so it must hold the same entries, in the same
                // order, as the adapter's data. Any type other than CHATTYPE_GROUP must be a
                // ChatChild or the cast throws.
                ChatItem item = items.get(position);
                // 分组标题占满一行
                if(item.getType() == ChatItemAdapter.CHATTYPE_GROUP) {
                    return 6;
                }
                return ((ChatChild)item).itemWidth;

            }
        });

        mRecyclerView.setLayoutManager(mLayoutManager);
        items = new ArrayList<>();
        mAdapter = new ChatItemAdapter(items, true);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 只处理颜色条目
                if(mAdapter.getItemViewType(position) == ChatItemAdapter.CHATTYPE_CHILD) {
                    // Clears the previous highlight. groupPos holds that child's own index in
                    // items, so only its cell is redrawn.
                    if(currentColorChild != null) {
                        currentColorChild.seleted = false;

                        mAdapter.notifyItemChanged(currentColorChild.groupPos);
                    }

                    ChatChild child = (ChatChild) mAdapter.getItemView(position);

                    currentColorChild = child;
                    currentColorChild.seleted = true;
                    mAdapter.notifyItemChanged(currentColorChild.groupPos);

                    colorStr = child.color;
                    currentSpace = child.space;
                    updateColor();
                    updateTextColor();

                    // Passes the same scheme to WindowUtils so the floating window can follow the
                    // grid selection.
                    WindowUtils.changeColor(colorStr, currentSpace);
                }


            }
        });

    }

    /**
     * Loads the first page only while no group has been parsed yet, so repeated calls after a
     * successful load don't duplicate the list.
     */
    public void viewWillShow() {

        if(lastGroup == null) {
            fetchData();
        }
        if(showAd) {
            showAd = false;
        }
    }

    /**
     * Blocks the text selection menu and handles in the field. Long presses are consumed, the
     * action-mode callback refuses to create a menu, and each touch-down turns off the editor's
     * insertion and selection controllers. onTouch returns false, so the field still takes focus
     * and places the cursor from the touch.
     */
    public void disableCopyAndPaste(final EditText ett) {
        if (ett == null) {
            return;
        }
        try {
            ett.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            ett.setLongClickable(false);
            ett.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ChatCreateFragment.this.setInsertionDisabled(ett);
                    }

                    return false;
                }

            });
            ett.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reaches TextView's private mEditor field and the Editor class by reflection and turns off
     * both controllers. On any failure, such as a platform without those fields, the trace is
     * printed and the field keeps its default behavior.
     */
    private void setInsertionDisabled(EditText editText) {
        try {
            Field editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            Object editorObject = editorField.get(editText);

            Class editorClass = Class.forName("android.widget.Editor");
            Field mInsertionControllerEnabledField = editorClass.getDeclaredField("mInsertionControllerEnabled");
            mInsertionControllerEnabledField.setAccessible(true);
            mInsertionControllerEnabledField.set(editorObject, false);

            Field mSelectionControllerEnabledField = editorClass.getDeclaredField("mSelectionControllerEnabled");
            mSelectionControllerEnabledField.setAccessible(true);
            mSelectionControllerEnabledField.set(editorObject, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Request code sent with the FOREGROUND_SERVICE permission request in fuAction.
     */
    private static final int MY_PERMISSIONS_REQUEST_FOREGROUND_SERVICE = 111;

    /**
     * Ad gate for the floating window. While NetworkConfig.showAdHD and showAdFirstHD are set and
     * "watchChatAd" is false, the user is offered a rewarded ad instead. Watching it only sets the
     * preference; the window opens on a later click, once the gate passes.
     */
    public void fuClick() {
        Sputil sputil = new Sputil(getActivity());
        boolean watchChatAd = sputil.getBoolean("watchChatAd", false);
        if(NetworkConfig.showAdHD && !watchChatAd && NetworkConfig.showAdFirstHD) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("提示")
                    .setMessage("完成观看一次广告即可免费使用")
                    .setCancelable(false)
                    .setPositiveButton("观看", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            loadForwardAd();
                        }
                    })
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alertInfo = builder.create();
            alertInfo.show();
        } else {
            fuAction();
        }
    }


    /**
     * Returns early when the overlay permission is missing, because getDialogPermission has then
     * sent the user to the settings screen. Otherwise it shows the popup after 100 ms, starts
     * MyService2 and launches the first installed package whose name has the fixed prefix.
     */
    public void fuAction() {
        if(!getDialogPermission()) {
            return;
        }

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                WindowUtils.showPopupWindow(getActivity(), colorStr, currentSpace);
            }
        }, 100);


        // FOREGROUND_SERVICE is requested only when it is not granted; the service is started in
        // either case.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.FOREGROUND_SERVICE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.FOREGROUND_SERVICE},
                    MY_PERMISSIONS_REQUEST_FOREGROUND_SERVICE);
        }

        // From Android O on, a service started this way must be started as a foreground service
        // and has to call startForeground shortly after.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(getContext(), new Intent(getContext(), MyService2.class));
        } else {
            getContext().startService(new Intent(getContext(), MyService2.class));
        }

        ArrayList<String> paths = new ArrayList<>();
        List<PackageInfo> packageInfos = getContext().getPackageManager().getInstalledPackages(0);
        String packageName = "";
        // Takes the first match in the order the package manager lists packages and stops.
        for (PackageInfo packageInfo : packageInfos) {
            // 查找已安装的游戏包名
            if (packageInfo.packageName.startsWith("com.netease.party")) {
                packageName = packageInfo.packageName;
                break;
            }
        }
        if(packageName.length() > 0) {
            Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                intent.putExtra("type", "110");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else {
            Toast.makeText(getActivity(), "请确认游戏是否已安装", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removes the last character from the field using GBK byte counts: subStr drops characters
     * from the end until the text fits in one byte fewer than before. Example: "ab" plus one
     * two-byte character is 4 bytes, the limit becomes 3, and dropping that character leaves "ab"
     * at 2 bytes. The length check keeps an empty string away from subStr.
     */
    public void deleteClick() {
        String text = nameTextView.getText().toString();
        if(text .length() > 0) {
            int number = 0;
            try {
                number = text.getBytes("GBK").length;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            number = number - 1;
            text = subStr(text, number);

            nameTextView.setText(text);
            nameTextView.setSelection(text.length());
        }
    }

    public void clearClick() {
        nameTextView.setText("");
    }

    /**
     * Returns true when the app may draw overlays. From Android M on, if that permission is
     * missing it opens this app's overlay settings page and returns false, so the user must click
     * again after granting it; below M it always returns true.
     */
    public boolean getDialogPermission()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {

            if (!Settings.canDrawOverlays(getActivity()))
            {
                startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + DeviceConfig.getPackageName(getContext()))));
                return false;
            }
        }

        return true;
    }

    /**
     * 复制
     */
    public void copyClick() {
        Sputil sputil = new Sputil(getActivity());
        boolean watchChatAd = sputil.getBoolean("watchChatAd", false);
        // Same gate as fuClick: watching the ad only unlocks later copies, and this click copies
        // nothing.
        if(NetworkConfig.showAdHD && !watchChatAd && NetworkConfig.showAdFirstHD) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("提示")
                    .setMessage("完成观看一次广告即可免费使用")
                    .setCancelable(false)
                    .setPositiveButton("观看", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            loadForwardAd();
                        }
                    })
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alertInfo = builder.create();
            alertInfo.show();
        } else {
            copyAction();
        }

    }

    /**
     * With several colors and a nonzero space, each run is written as "#c" + color + chars. For
     * example [ff0000, 00ff00] with space 2 and "abcd" gives "#cff0000ab#c00ff00cd". Otherwise the
     * whole field text gets one "#c" prefix with the first color, the one it is shown in.
     */
    public void copyAction() {
        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Activity.CLIPBOARD_SERVICE);
        String string = nameTextView.getText().toString();
        if(currentText != null) {
            int count = colorList.size();
            if(count > 0) {
                if(count != 1 && currentSpace != 0) {
                    string = "";
                    for(int i = 0; i < currentText.length(); i += currentSpace) {
                        int index = i / currentSpace;
                        int indexValue = index % count;

                        String color = colorList.get(indexValue);
                        if(i + currentSpace > currentText.length()) {
                            string += "#c" + color + currentText.substring(i, currentText.length());
                        } else {
                            string += "#c" + color + currentText.substring(i, i + currentSpace);
                        }
                    }
                } else {
                    string = "#c" + colorList.get(0) + string;
                }
            } else {
                // With no colors, the trimmed text is copied without any tag.
                string = currentText;
            }

        }


        ClipData myClip = ClipData.newPlainText("lable", string);
        cm.setPrimaryClip(myClip);
        // This is only a warning; the clipboard already holds the full string, whatever its
        // length.
        if(string.length() > 70) {
            Toast.makeText(getActivity(), "复制成功,超过输入最大长度！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), "复制成功", Toast.LENGTH_SHORT).show();
        }


        clickIndex++;
        if(clickIndex == 2) {
            clickIndex = 0;
        }

        MobclickAgent.onEvent(getContext(), "symbolname_copy");
        // The field is emptied after each copy, and through the watcher this also resets
        // currentText and the counter.
        nameTextView.setText("");
    }

    /**
     * Static, so it can be used without a fragment. Drops the last character, then keeps
     * shortening until the GBK encoding is at most end bytes; null gives "". The input must not be
     * empty.
     */
    public static String subStr(String str1, int end) {
        if (str1 == null) {
            return "";
        }
        String realName = str1.substring(0, str1.length() - 1);
        int recordEndNum = 0;
        try {
            recordEndNum = realName.getBytes(DEFAULT_ENCODING).length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Each pass rebuilds the result from str1, one character shorter than the current result.
        while (recordEndNum > end) {
            realName = str1.substring(0, realName.length() - 1);
            try {
                recordEndNum = realName.getBytes(DEFAULT_ENCODING).length;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return realName;
    }

    /**
     * Requests page groupIndex + 1 from the chat-color endpoint. Each entry is read for groupId,
     * groupName, color, text, length and space. An entry whose groupId matches lastGroup joins it,
     * any other positive groupId opens a new header, and an entry with groupId 0 or no groupId is
     * skipped.
     */
    private void fetchData() {
        if (requesting)
            return;
        requesting = true;
        NetworkManager.config("/chat-color/fromindex?index=" + String.valueOf(groupIndex + 1)).getRequest(new NetworkCallback() {
            @Override
            public void onSuccess(final String res) {
                Activity activity = getActivity();
                // A page that arrives after the fragment has left its activity is dropped.
                if (activity == null) {
                    requesting = false;
                    return;
                }
                // Parsing and list changes run on the UI thread because they touch items and the
                // adapter, which the grid reads during layout.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(res);
                            // A missing data or list key throws JSONException, which is handled
                            // below like a parse error.
                            JSONObject jsonobj = jsonObject.getJSONObject("data");
                            JSONArray list = jsonobj.getJSONArray("list");
                            if (list != null) {
                                if (list.length() == 0) {
                                    // An empty page marks the end, and scrolling queues no further
                                    // loads.
                                    noMoreData = true;
                                }
                                for (int i = 0; i < list.length(); i++) {
                                    JSONObject obj = list.getJSONObject(i);
                                    int groupId = obj.optInt("groupId");
                                    if (groupId > 0) {
                                        ChatGroup group = null;
                                        // Only the last group is checked, so a groupId that
                                        // reappears after another group gets a second header.
                                        if (lastGroup != null && lastGroup.groupId == groupId) {
                                            group = lastGroup;
                                        }
                                        if (group == null) {
                                            group = new ChatGroup();
                                            group.groupId = groupId;
                                            group.position = groupIndex;

                                            group.title = obj.optString("groupName");
                                            items.add(group);

                                            groupIndex++;
                                            lastGroup = group;
                                        }

                                        ChatChild child = new ChatChild();
                                        // Index of the child within its group, counted from 0.
                                        child.position = group.count;
                                        // Read before the child is added, so this is the child's
                                        // own index in items, which the click handler redraws.
                                        child.groupPos = items.size();
                                        child.groupName = group.title;
                                        child.color = obj.optString("color");
                                        child.colorText = obj.optString("text");
                                        child.itemWidth = obj.optInt("length");
                                        child.space = obj.optInt("space");

                                        child.updateColor();
                                        // A missing or zero length falls back to 2 of the 6 grid
                                        // columns.
                                        if(child.itemWidth == 0) {
                                            child.itemWidth = 2;
                                        }
                                        group.count++;
                                        items.add(child);

                                    }
                                }
                                // The list passed here is the same one the adapter was built with.
                                mAdapter.updateData(items);
                            }
                            requesting = false;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            requesting = false;
                        }
                    }
                });
            }

            @Override
            public void onFailure(Exception e) {
                Activity activity = getActivity();
                if (activity == null) {
                    requesting = false;
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        requesting = false;
                    }
                });

            }
        });
    }

    /**
     * Loads the rewarded ad. The listener shows it once, when it is loaded (or cached, if that
     * comes first), and the reward sets "watchChatAd".
     */
    private void loadForwardAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_REWARD_AD_CODE_ID")
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        // A new listener is created for each load, so its record of the shown ad starts empty
        // every time.
        loadListener = new AdLoadListener(getActivity());
        mTTFowardAdNative.loadRewardVideoAd(adSlot, loadListener);
    }

    /**
     * Loads a full-screen video ad and shows it as soon as it loads. Errors and the interaction
     * callbacks are ignored, and download progress is only logged.
     */
    private void loadAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_FULLSCREEN_AD_CODE_ID")
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                mttFullVideoAd = ad;
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });

                ad.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
                    }
                });

                mttFullVideoAd.showFullScreenVideoAd(getActivity());
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            }

            @Override
            public void onFullScreenVideoCached() {
            }
        });
    }
    /**
     * Holds the context weakly, so a pending reward callback does not keep the activity alive.
     */
    private static class AdLifeListener implements TTRewardVideoAd.RewardAdInteractionListener {
        private final WeakReference<Context> mContextRef;

        public AdLifeListener(Context context) {
            mContextRef = new WeakReference<>(context);
        }

        @Override
        public void onAdShow() {
        }

        @Override
        public void onAdVideoBarClick() {

        }

        @Override
        public void onAdClose() {
        }

        @Override
        public void onVideoComplete() {
        }

        @Override
        public void onVideoError() {
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        }

        @Override
        public void onSkippedVideo() {
        }

        /**
         * Stores the unlock that copyClick and fuClick check, without looking at isRewardValid.
         */
        @Override
        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
            Sputil sputil = new Sputil(mContextRef.get());
            sputil.putBoolean("watchChatAd", true);
            Toast.makeText(mContextRef.get(), "解锁成功，快去拷贝文字吧", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Holds the activity strongly as the screen to show the ad on, for as long as the SDK keeps
     * this listener.
     */
    private static class AdLoadListener implements TTAdNative.RewardVideoAdListener {
        private final Activity mActivity;

        public AdLoadListener(Activity activity) {
            mActivity = activity;
        }

        /**
         * The ad this listener last showed.
         */
        private TTRewardVideoAd mAd;

        @Override
        public void onError(int code, String message) {
        }

        @Override
        public void onRewardVideoCached() {
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            mAd = ad;
            // The interaction listener is attached before the ad is shown, so the reward callback
            // is in place.
            ad.setRewardAdInteractionListener(new AdLifeListener(mActivity));
            mAd.showRewardVideoAd(mActivity);
        }

        @Override
        public void onRewardVideoCached(TTRewardVideoAd ad) {
            // The load callback has already shown this ad.
            if (mAd == ad) {
                return;
            }
            mAd = ad;
            ad.setRewardAdInteractionListener(new AdLifeListener(mActivity));
            mAd.showRewardVideoAd(mActivity);
        }
    }

}
