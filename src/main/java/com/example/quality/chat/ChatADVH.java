/*
 * View holder for ad rows: it carries an express ad object and reports the adapter's ad view type.
 */
package com.example.quality.chat;

import android.view.View;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

class ChatADVH extends ChatItemVH {
    public TTNativeExpressAd ad;
    public ChatADVH(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public int getType() {
        return ChatItemAdapter.CHATTYPE_AD;
    }
}
