/*
 * Base holder for every row type; each subclass reports the view type it was built for.
 */
package com.example.quality.namecreate;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

//抽象类，所有holder都需要去实现改方法
abstract class ItemVH extends RecyclerView.ViewHolder {
    public ItemVH(View itemView) {
        super(itemView);
    }



    public abstract int getType(); //在使用的ViewHolder中，复写父类方法，返回自己的类型
}
