package com.example.quality.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.quality.R;

/**
 * Holder for one row of the mine list: its icon and its text.
 */
class MainItemVH extends RecyclerView.ViewHolder {
    public TextView text;
    public ImageView image;

    public MainItemVH(@NonNull View itemView) {
        super(itemView);
        text = itemView.findViewById(R.id.textView);
        image = itemView.findViewById(R.id.image);
    }
}
