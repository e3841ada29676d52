/*
 * Base for list rows; getType picks which view holder the adapter builds.
 */
package com.example.quality.namecreate;

//列表项基类，根据item的type类型来加载不同的holder
public abstract class Item {
    public int position;

    public abstract int getType();
}
