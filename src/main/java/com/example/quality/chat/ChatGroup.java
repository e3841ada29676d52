/*
 * Model for a heading row; the adapter displays only its title.
 */
package com.example.quality.chat;

public class ChatGroup extends ChatItem{
    public String title;
    public int count;
    public int groupId;
    @Override
    public int getType() {
        return ChatItemAdapter.CHATTYPE_GROUP;
    }
}
