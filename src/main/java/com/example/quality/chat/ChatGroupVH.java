/*
 * Holder for heading rows: it finds the title text view and the group layout once, and reports the
 * group view type so it matches ChatGroup items.
 */
package com.example.quality.chat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.example.quality.R;

class ChatGroupVH extends ChatItemVH {
    public TextView text1;
    public LinearLayout layout;
    public ChatGroupVH(@NonNull View itemView) {
        super(itemView);
        text1=itemView.findViewById(R.id.textView);
        layout=itemView.findViewById(R.id.groupLayout1);
    }

    @Override
    public int getType() {
        return ChatItemAdapter.CHATTYPE_GROUP;
    }
}
