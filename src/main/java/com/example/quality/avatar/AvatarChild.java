/*
 * Data item for one avatar cell: its image URL, symbol, owning group index and name, and cell
 * width, reported to the adapter as the child type.
 */
package com.example.quality.avatar;

import com.example.quality.namecreate.Item;

public class AvatarChild extends Item {
    public String avatarUrl;
    public String symbol;
    public int groupPos; //所属分类
    public int itemWidth;
    public String groupName;
    @Override
    public int getType() {
        return AvatarItemAdapter.TYPE_Avatar_Child;
    }

}
