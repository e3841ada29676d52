/*
 * Holder for entry rows: it looks up the text view and the border image once, and the adapter
 * fills the text and shows or hides the border on each bind.
 */
package com.example.quality.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.example.quality.R;

class ChatChildVH extends ChatItemVH {
    public TextView text;
    public ImageView bkImageView;
    public ChatChildVH(@NonNull View itemView) {
        super(itemView);
        text=itemView.findViewById(R.id.textView);
        bkImageView=itemView.findViewById(R.id.bkBorderView);
    }

    @Override
    public int getType() {
        return ChatItemAdapter.CHATTYPE_CHILD;
    }
}
