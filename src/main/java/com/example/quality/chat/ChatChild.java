/*
 * Data model for one selectable entry whose text is drawn in cycling colors; updateColor builds
 * the spannableString the adapter shows, and seleted decides whether its border is visible.
 */
package com.example.quality.chat;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.List;

public class ChatChild extends ChatItem{
    public SpannableString spannableString;
    public String colorText;
    public String color;
    public int space;
    public String groupName;
    public int groupPos;
    public int itemWidth;
    boolean seleted;

    /**
     * Must run after colorText and color are set. The string is split on '#' and each code gets a
     * '#' prefix; character i takes color i mod n, so colors "ff0000#00ff00" and text "abc" make a
     * and c red, b green.
     */
    public void updateColor(){
        String[] storeColor = color.split("#");
        List<String> colorList = new ArrayList<String>();
        for (int i = 0; i < storeColor.length; i++) {
            colorList.add("#"+storeColor[i]);
        }
        spannableString=new SpannableString(colorText);
        int colorNum = colorList.size();
        for (int i = 0; i < colorText.length(); i ++) {
            int color = Color.parseColor(colorList.get(i%colorNum));
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            spannableString.setSpan(colorSpan, i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    @Override
    public int getType() {
        return ChatItemAdapter.CHATTYPE_CHILD;
    }
}
