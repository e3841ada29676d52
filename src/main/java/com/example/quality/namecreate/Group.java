/*
 * Data for a group header row, reported to the adapter as TYPE_GROUP.
 */
package com.example.quality.namecreate;

//组头item
public class Group extends Item {
    public String title;
    public int count;
    public int groupId;

    @Override
    public int getType() {
        return ItemAdapter.TYPE_GROUP;
    }
}
