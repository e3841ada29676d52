/*
 * Floating overlay that lets the user type text, see it colored in runs, and copy it to the
 * clipboard with color markers. All state is static, so there is one window at a time:
 * showPopupWindow must run first, since it sets the context, window manager, view and layout
 * params every other method uses. Typing flows through the field's text watcher into currentText,
 * then updateTextColor paints the background text view and updateNumColor the counter. The window
 * switches between a 48dp right-edge button that takes no focus and a 320dp panel that can take
 * keyboard focus; copying fills the clipboard and collapses it.
 */
package com.example.quality.chat;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.quality.R;

import java.util.ArrayList;
import java.util.List;

public class WindowUtils {
    private static final String LOG_TAG = "WindowUtils";
    /**
     * Application context, kept static so it outlives the caller's activity.
     */
    private static Context mContext;
    private static WindowManager mWindowManager;
    private static View mView;
    private static WindowManager.LayoutParams layoutParams;
    /**
     * Guards against adding the view twice; cleared only by hidePopupWindow.
     */
    public static Boolean isShown = false;
    /**
     * True while FLAG_NOT_FOCUSABLE is off, so the window can receive keyboard input.
     */
    public static boolean currentFocus = false;
    public static Boolean isMini = false;
    /**
     * Hex color codes without a leading '#', separated by '#'; updateColor splits it into
     * colorList.
     */
    public static String colorStr = "000000";

    /**
     * Characters per color run; 0 means the whole text takes the first color.
     */
    public static int currentSpace = 0;
    public static List<String> colorList = new ArrayList<>();
    /**
     * Shown as the counter's limit; updateNumColor recomputes it.
     */
    public static int inputNum = 56;
    /**
     * Trimmed field text, kept across hide and show so a reopened window restores it.
     */
    public static String currentText = "";
    public static ClipboardManager cm = null;
    public static Handler handler = new Handler();

    /**
     * Does nothing if already shown. The order matters: colors are parsed before the view is
     * built, and mContext is set before setUpView, which loads the typeface from its assets.
     */
    public static void showPopupWindow(final Context context, String colorStr, int space) {
        if (isShown) {
            return;
        }
        cm = null;
        WindowUtils.colorStr = colorStr;
        WindowUtils.currentSpace=space;
        updateColor();
        isShown = true;
        currentFocus = true;
        mContext = context.getApplicationContext();
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mView = setUpView(context);
        // The new field gets the text kept from the last window, so the caret set below fits it.
        ((EditText) mView.findViewById(R.id.editTextView)).setText(currentText);
        // The setText above fires the watcher, but the text equals currentText so nothing repaints
        // there; this call does the painting.
        updateTextColor();
        //获取WindowManager.LayoutParams对象
        layoutParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        else
            layoutParams.type=WindowManager.LayoutParams.TYPE_PHONE;        //设置效果为背景透明.
        layoutParams.format = PixelFormat.TRANSLUCENT;
        //设置悬浮窗口长宽数据.
        layoutParams.width = dip2px(context,320);
        layoutParams.height = dip2px(context,48);
        layoutParams.gravity = Gravity.CENTER;
        // The 320dp width and centering above are overridden here: the window always opens
        // collapsed, 48dp wide at the right edge and not focusable, matching viewMini.
        isMini=true;
        layoutParams.gravity = Gravity.RIGHT;
        layoutParams.width = dip2px(mContext,48);
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        currentFocus=false;
        mWindowManager.addView(mView, layoutParams);

        //初始化剪切板
        if(cm==null)
            cm = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 5dp at density 1.5 is 7.5, giving 8px.
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 100px at density 3 is 33.3, giving 33dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public static void hidePopupWindow() {
        // Removes the view but leaves currentText and the colors in place for the next show.
        if (isShown && null != mView) {
            mWindowManager.removeView(mView);
            isShown = false;
        }
    }


    /**
     * 设置布局
     */
    @SuppressLint("ClickableViewAccessibility")
    private static View setUpView(final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, since the view becomes the window's root and gets window
        // layout params from the caller.
        View view = inflater.inflate(R.layout.popupwindow, null);
        final View popupWindowView = view.findViewById(R.id.popup_window);
        final EditText quoteTextView = view.findViewById(R.id.editTextView);
        final TextView numTextView = view.findViewById(R.id.numTextView);
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/gbk_downyi.TTF");
        quoteTextView.setTypeface(typeface);
        numTextView.setTypeface(typeface);
        Button copyBtn = view.findViewById(R.id.buttonCopy);
        final Button iconBtn = view.findViewById(R.id.buttonIcon);
        // A long press on the icon closes the window; a short press toggles between collapsed and
        // expanded.
        iconBtn.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                hidePopupWindow();
                return true;
            }
        });
        iconBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isMini){
                    viewMax();
                }else {
                    viewMini();
                }
            }
        });
        copyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyAction();
            }
        });
        quoteTextView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so edge spaces don't count toward the counter. The equality check stops
                // a loop: updateTextColor may set the field's text, which fires this watcher again
                // with the same trimmed text.
                String text = s.toString().trim();
                if(!currentText.equals(text)) {
                    currentText = text;
                    updateTextColor();
                }
            }
        });



        // Only the expanded panel reacts; FLAG_WATCH_OUTSIDE_TOUCH lets the window see touches
        // outside it. A touch point outside the popup_window rectangle collapses the panel, and
        // returning false leaves the event unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //展开时点击悬浮窗区域外则收起
                if(!isMini){
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    Rect rect = new Rect();
                    popupWindowView.getGlobalVisibleRect(rect); //获取控件在屏幕中的位置
                    if (!rect.contains(x, y)) {
                        viewMini();
                    }}
                return false;
            }
        });
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Key events arrive only while the window is focusable, that is expanded; back
                // closes the window and is consumed.
                boolean flag = false;
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        hidePopupWindow();
                        flag = true;
                        break;
                    default:
                        break;
                }
                return flag;
            }
        });
        return view;
    }


    /**
     * Both focus methods need showPopupWindow to have run, and the currentFocus guard skips a
     * layout update when the flag already matches.
     */
    public static void unfocus(){
        if(currentFocus){
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            mWindowManager.updateViewLayout(mView, layoutParams);
            currentFocus=false;
        }
    }
    public static void focus(){
        if (!currentFocus){
            // Dropping FLAG_NOT_FOCUSABLE lets the window take the keyboard while touches outside
            // still pass to windows behind.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
            mWindowManager.updateViewLayout(mView, layoutParams);
            currentFocus=true;

        }
    }
    /**
     * Builds the clipboard text from the field, adds color markers, copies it, then clears the
     * field and collapses the window.
     */
    public static void copyAction(){
        if(cm==null)
            cm = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        EditText quoteTextView = mView.findViewById(R.id.editTextView);
        String clipText = quoteTextView.getText().toString();

        if (currentText != null) {
            int colorNum = colorList.size();
            if (colorNum > 0) {
                // With one color or spacing 0, the field text gets a single prefix with the first
                // color, the one it is shown in. For example, "ff0000" and "hi" give "#cff0000hi".
                if (colorNum==1 || currentSpace==0) {
                    clipText = "#c"+colorList.get(0)+clipText;
                }
                else {
                    String coloredText = "";
                    int currentColor=0;

                    // Multi-color case: each run of currentSpace characters of the trimmed text
                    // gets its own prefix, colors cycling. Colors ff0000#00ff00, spacing 2 and
                    // "hello" give "#cff0000he#c00ff00ll#cff0000o"; the last run is cut short at
                    // the text end.
                    for (int i = 0; i < currentText.length(); i = i + (currentSpace )) {

                        String storeColor = colorList.get(currentColor % colorNum);
                        if (currentSpace + i > currentText.length()) {
                            coloredText += ("#c" + storeColor + currentText.substring(i,currentText.length()));
                        } else {
                            coloredText += ("#c" + storeColor + currentText.substring(i, (currentSpace + i)));
                        }
                        currentColor++;
                    }
                    clipText = coloredText;
                }
            }else {
                clipText = currentText;
            }
        }

        ClipData clipData;

        try{
            // The clip is first cleared with an empty plain clip; any failure there is ignored so
            // the real copy still runs.
            cm.setPrimaryClip(ClipData.newPlainText(null, null));
        }catch (Exception e){

        }
        clipData = ClipData.newPlainText("lable", clipText); //clipData作为text类型复制到剪贴板
        cm.setPrimaryClip(clipData); //粘贴clipData类型数据到剪切板
        // Clearing the field fires the watcher, which resets currentText to empty and repaints.
        quoteTextView.setText("");
        viewMini();
    }

    //给一套颜色给拆分的每句子上色
    public static void changeColor(String color,int spaceNum){
        // Applies only while shown; otherwise the new colors wait until showPopupWindow passes its
        // own.
        if (isShown ){
            colorStr = color;
            currentSpace=spaceNum;
            updateColor();
            updateTextColor();
        }
    }

    private static void updateColor(){
        // Rebuilds colorList in place from colorStr: "ff0000#00ff00" gives two codes, each
        // prefixed with '#' only when parsed.
        String[] storeColor = colorStr.split("#");
        colorList.clear();
        for (int i = 0; i < storeColor.length; i++) {
            colorList.add(storeColor[i]);
        }
    }

    private static void updateTextColor(){
        EditText quoteTextView = mView.findViewById(R.id.editTextView);
        TextView quoteBKTextView = mView.findViewById(R.id.editBKtextView);
        int colorNum = colorList.size();
        // Spans are laid on a copy of the trimmed text; runs work as in copyAction, with the last
        // span ending at the text end.
        SpannableString spannableString = new SpannableString(currentText) ;
        if (colorNum > 0 ) {
            int currentColor=0;
            if(currentSpace==0) {
                // Color.parseColor throws IllegalArgumentException for a code it cannot read, so
                // colorStr must hold valid hex codes.
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#"+colorList.get(0)));
                spannableString.setSpan(colorSpan,0, currentText.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            else{
                for (int i = 0; i < currentText.length(); i = i + (currentSpace )) {
                    String storeColor = colorList.get(currentColor % colorNum);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#"+storeColor));
                    if (currentSpace+i >currentText.length()){
                        spannableString.setSpan(colorSpan, i, currentText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    else {
                        spannableString.setSpan(colorSpan, i, (currentSpace +i), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    currentColor++;
                }
            }
            // The colored text goes only to the background TextView; the EditText just has its
            // caret moved to the end of its own, untrimmed text.
            quoteTextView.setSelection(quoteTextView.length());
            quoteBKTextView.setText(spannableString);
        }else {
            // Without colors the field itself is reset to currentText; the watcher sees no change,
            // so this does not recurse.
            quoteTextView.setText(currentText);
            quoteBKTextView.setText(currentText);
            quoteTextView.setSelection(currentText.length());
        }
        updateNumColor();
    }

    private static void updateNumColor(){
        TextView numTextView = mView.findViewById(R.id.numTextView);
        String str;
        // Counter limit is 48 without spacing, otherwise 56 divided by spacing plus 8 with integer
        // division: spacing 2 gives 56/10 = 5, so "3/5".
        if(currentSpace==0){
            inputNum = 48;
            str = currentText.length()+"/"+inputNum;
        }
        else {
            inputNum = 56/ (currentSpace + 8);
            str = currentText.length()+"/"+inputNum;
        }

        int colorNum = colorList.size();
        SpannableString spannableString = new SpannableString(str) ;

        if (colorNum > 0) {
            int currentColor = 0;
            if (currentSpace == 0) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#" + colorList.get(0)));
                spannableString.setSpan(colorSpan, 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // The counter string is colored in runs of the same length, so "3/5" with spacing
                // 2 colors "3/" and "5" differently.
                for (int i = 0; i < str.length(); i = i + (currentSpace)) {
                    String storeColor = colorList.get(currentColor % colorNum);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#" + storeColor));
                    if (currentSpace + i > str.length()) {
                        spannableString.setSpan(colorSpan, i, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        spannableString.setSpan(colorSpan, i, (currentSpace + i), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    currentColor++;
                }
            }
            numTextView.setText(spannableString);
        }else {
            numTextView.setText(str);
        }
    }



    /**
     * Collapses to a 48dp button on the right edge and makes the window unfocusable, so it stops
     * taking key input.
     */
    private static void viewMini(){
        isMini=true;
        layoutParams.gravity = Gravity.RIGHT;
        layoutParams.width = dip2px(mContext,48);
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        currentFocus=false;
        mWindowManager.updateViewLayout(mView, layoutParams);
    }

    /**
     * Expands to the 320dp panel, makes the window focusable and asks for focus on the field so
     * typing goes there.
     */
    public static void viewMax(){
        isMini=false;
        layoutParams.width = dip2px(mContext,320);
        layoutParams.gravity = Gravity.RIGHT;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        currentFocus=true;
        mWindowManager.updateViewLayout(mView, layoutParams);
        EditText quoteTextView = mView.findViewById(R.id.editTextView);
        quoteTextView.requestFocus();

    }
}
