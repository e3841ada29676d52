/*
 * Underlines spanned text in the given color at a fixed thickness of 3 by setting TextPaint fields
 * whenever the span updates the paint.
 */
package com.example.quality.namecreate;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

public class UnderLineColorSpan extends UnderlineSpan {
    private int color;

    public UnderLineColorSpan(int color) {
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.underlineColor = color;
        tp.underlineThickness = 3f;
        tp.setAntiAlias(true);
        tp.setUnderlineText(true);
    }
}
