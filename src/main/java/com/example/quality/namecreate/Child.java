/*
 * Data for one symbol row under a group, reported to the adapter as TYPE_CHILD.
 */
package com.example.quality.namecreate;

//子item
public class Child extends Item {
    public String groupName;
    public String symbol;
    public int itemWidth;
    public int groupPos;

    @Override
    public int getType() {
        return ItemAdapter.TYPE_CHILD;
    }
}
