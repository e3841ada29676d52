/*
 * Holds an ad row: reports TYPE_AD and carries a TTNativeExpressAd field, looking up no child
 * views.
 */
package com.example.quality.namecreate;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

class ADVH extends ItemVH {
    //广告item类型

    public TTNativeExpressAd ad;   //穿山甲内嵌广告


    public ADVH(View itemView) {
        super(itemView);
    }

    @Override
    public int getType() {
        return ItemAdapter.TYPE_AD;
    }
}
