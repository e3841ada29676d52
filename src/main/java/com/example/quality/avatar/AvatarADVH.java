/*
 * View holder for the ad row kind of the avatar grid, carrying a TTNativeExpressAd field that the
 * constructor leaves null.
 */
package com.example.quality.avatar;

import android.view.View;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

class AvatarADVH extends AvatarItemVH{
    @Override
    public int getType() {
        return  AvatarItemAdapter.TYPE_Avatar_AD;
    }
    public TTNativeExpressAd ad;
    public AvatarADVH(@NonNull View itemView) {
        super(itemView);

    }
}
