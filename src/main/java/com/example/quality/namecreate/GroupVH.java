/*
 * Holds a group header row, looking up its title text, image and background layout once at
 * construction so binding only sets their content. Reports TYPE_GROUP, matching Group.
 */
package com.example.quality.namecreate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.quality.R;

// 组头item
class GroupVH extends ItemVH {
    public TextView text1;
    public ImageView imageView;
    public LinearLayout layout;

    public GroupVH(View itemView) {
        super(itemView);
        text1 = itemView.findViewById(R.id.textView);
        imageView = itemView.findViewById(R.id.titleImageView);
        layout = itemView.findViewById(R.id.groupLayout);
    }

    @Override
    public int getType() {
        return ItemAdapter.TYPE_GROUP;
    }
}
