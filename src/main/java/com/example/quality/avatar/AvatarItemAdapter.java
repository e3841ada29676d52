/*
 * Feeds a RecyclerView grid from a list of Item objects, with one of three row kinds picked by
 * each item's getType value: group headers, avatar cells and ad rows. getItemViewType passes that
 * value to onCreateViewHolder, which inflates a layout for the kind and sets its margins.
 * onBindViewHolder loads a child's image with Glide and, if a click listener was set, wires row
 * clicks to it. updateData swaps the whole list and redraws every row.
 */
package com.example.quality.avatar;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.quality.R;
import com.example.quality.namecreate.Item;

import java.util.ArrayList;

public class AvatarItemAdapter extends RecyclerView.Adapter<AvatarItemVH> {
    private ArrayList<Item> items = new ArrayList<>();
    public Activity activity;
    public GridLayoutManager layoutManager;
    /**
     * Codes shared with Item.getType and each holder's getType; they must stay distinct so each
     * row maps to exactly one layout.
     */
    public static final int TYPE_Avatar_Group = 2561;
    public static final int TYPE_Avatar_Child = 2562;
    public static final int TYPE_Avatar_AD = 2563;
    public Context mContext;

    public AvatarItemAdapter(ArrayList<Item> items, Activity activity, GridLayoutManager layoutManager) {
        this.items = items;
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    /**
     * Keeps the caller's list as the backing data instead of copying it, then redraws all rows.
     */
    public void updateData(ArrayList<Item> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AvatarItemVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        AvatarItemVH vh = null;
        // Overwritten with the parent's context each time any holder is created.
        mContext = parent.getContext();
        if (viewType == TYPE_Avatar_Group) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.name_sysmbol_group, parent, false);
            vh = new AvatarGroupVH(view);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(6, 0, 0, 0);
            view.setLayoutParams(params);
        } else if (viewType == TYPE_Avatar_Child) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.avatar_item, parent, false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT

            );
            params.setMargins(10, 10, 0, 0);
            // Makes a child cell about square: column width minus both side margins. For example,
            // a 1080 px wide grid with 4 spans gives 1080 / 4 - 10 * 2 = 250 px, using integer
            // division.
            params.height = layoutManager.getWidth() /
                    layoutManager.getSpanCount() - params.leftMargin * 2;


            view.setLayoutParams(params);
            vh = new AvatarChildVH(view);

        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.name_sysmbol_item, parent, false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(0, 6, 0, 0);
            view.setLayoutParams(params);
            vh = new AvatarADVH(view);
        }
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        // The list's entries decide their own layout through getType.
        return items.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AvatarItemVH holder, final int position) {
        Item item = items.get(position);


        // Only child rows bind data; headers and ads get just the click listener. The casts rely
        // on every item reporting TYPE_Avatar_Child being an AvatarChild whose holder was built as
        // AvatarChildVH above.
        if (getItemViewType(position) == TYPE_Avatar_Child) {

            AvatarChild avatarChild = (AvatarChild) item;
            //加载图片
            AvatarChildVH vh = (AvatarChildVH) holder;
            Glide.with(activity).load(avatarChild.avatarUrl).into(vh.imageView);
        }
        // The listener is read at bind time, so rows bound before it is set get no click handler
        // until rebound. Clicks pass the position captured at binding, a null AdapterView and id
        // 0.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClick(null, holder.itemView, position, 0);
                }
            });
        }
    }

    public AdapterView.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(AdapterView.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
