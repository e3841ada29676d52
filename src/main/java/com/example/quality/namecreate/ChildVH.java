package com.example.quality.namecreate;

import android.view.View;
import android.widget.TextView;

import com.example.quality.R;

// 子item
class ChildVH extends ItemVH {
    public TextView text;

    public ChildVH(View itemView) {
        super(itemView);
        text = itemView.findViewById(R.id.textView);
    }

    @Override
    public int getType() {
        return ItemAdapter.TYPE_CHILD;
    }
}
