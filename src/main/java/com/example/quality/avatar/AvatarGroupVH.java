/*
 * View holder for group header rows in the avatar grid. Its constructor looks up the header's text
 * view and container layout by id in the inflated row, and getType reports the group type.
 */
package com.example.quality.avatar;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.example.quality.R;

class AvatarGroupVH extends AvatarItemVH{
    public TextView text1;
    public ImageView imageView;
    public LinearLayout layout;
    @Override
    public int getType() {
        return AvatarItemAdapter.TYPE_Avatar_Group;
    }

    public AvatarGroupVH(@NonNull View itemView) {
        super(itemView);
        // findViewById returns null when the inflated row lacks this id, so the header layout must
        // contain both ids looked up here.
        text1 = itemView.findViewById(R.id.textView);
        layout = itemView.findViewById(R.id.groupLayout1);

    }
}
