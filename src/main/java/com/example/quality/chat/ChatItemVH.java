/*
 * Base for the chat list's view holders; each subclass reports the view type it renders.
 */
package com.example.quality.chat;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

abstract class ChatItemVH extends RecyclerView.ViewHolder {
    public ChatItemVH(@NonNull View itemView) {
        super(itemView);
    }
    public abstract int getType();
}
