/*
 * Base for list models; getType picks the adapter's view type.
 */
package com.example.quality.chat;

public abstract class ChatItem {
    public abstract  int getType();
    public int position;
}
