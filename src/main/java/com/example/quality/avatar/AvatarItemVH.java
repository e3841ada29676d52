/*
 * Base view holder for the avatar grid; each subclass reports the adapter view type it was built
 * for.
 */
package com.example.quality.avatar;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

abstract class AvatarItemVH
        extends RecyclerView.ViewHolder {
    public AvatarItemVH(@NonNull View itemView) {
        super(itemView);
    }
    public abstract int getType();
}
