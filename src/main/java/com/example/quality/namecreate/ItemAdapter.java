/*
 * Renders a mixed list of group headers and symbol rows, choosing layout and holder per row from
 * each Item's getType value. Creation and binding share mContext, which onCreateViewHolder sets
 * from the parent, so binding relies on a holder having been created first, as RecyclerView does.
 * Headers get a cycling image and gradient background chosen by position. Child rows show their
 * symbol and, unlike headers, forward clicks to the registered listener by position.
 */
package com.example.quality.namecreate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.quality.R;

import java.util.ArrayList;

public class ItemAdapter extends RecyclerView.Adapter<ItemVH> {
    /**
     * Distinct values let getItemViewType return an item's type directly as the RecyclerView view
     * type.
     */
    public static final int TYPE_GROUP = 2561;   //列表头item
    public static final int TYPE_CHILD = 2562;   //列表子item
    public static final int TYPE_AD = 2563;    //广告item

    public Context mContext;
    private ArrayList<Item> items = new ArrayList<>();
    public AdapterView.OnItemClickListener mOnItemClickListener;

    public ItemAdapter(ArrayList<Item> items) {
        super();
        this.items = items;
    }

    public void updateData(ArrayList<Item> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemVH holder;
        // Kept for binding, which resolves drawables by name through this context.
        this.mContext = parent.getContext();
        if (viewType == TYPE_GROUP) {  //列表头item
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.name_sysmbol_group, parent, false);
            holder = new GroupVH(view);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(6, 0, 0, 0);
            view.setLayoutParams(params);
        } else if (viewType == TYPE_CHILD) {  //列表子item
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.name_sysmbol_item, parent, false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(6, 6, 0, 0);
            view.setLayoutParams(params);
            holder = new ChildVH(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.name_sysmbol_item, parent, false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 6, 0, 0);
            view.setLayoutParams(params);
            holder = new ChildVH(view);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning getType here is what routes each row to the matching branch in
        // onCreateViewHolder and onBindViewHolder.
        Item item = items.get(position);
        return item.getType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemVH holder, int position) {

        Item item = items.get(position);
        boolean isGoneClick = false;  //组头item不需要点击事件
        switch (getItemViewType(position)) {   //为每个holder填写数据
            case TYPE_GROUP: {
                //列表头item
                isGoneClick = true;
                Group group = (Group) item;
                GroupVH groupHolder = (GroupVH) holder;
                groupHolder.text1.setText(group.title);
                // Images cycle through 12 names and backgrounds through 7, so a header at position
                // 14 gets tile_2 and gradual_group_color_bg_0.
                String imageName = String.format("tile_%d", group.position%12);
                // getIdentifier resolves the drawable by name at run time and returns 0 when no
                // drawable of that name exists.
                int imageId = mContext.getResources().getIdentifier(imageName, "drawable", mContext.getPackageName());
                groupHolder.imageView.setImageResource(imageId);
                String backgroundName = String.format("gradual_group_color_bg_%d", group.position%7);
                int backgroundResId = mContext.getResources().getIdentifier(backgroundName, "drawable", mContext.getPackageName());
                groupHolder.layout.setBackgroundResource(backgroundResId);
                break;
            }
            case TYPE_CHILD: {
                Child child = (Child) item;
                ChildVH childHolder = (ChildVH) holder;
                childHolder.text.setText(child.symbol);
                break;
            }
        }

        // Headers are skipped, and a listener registered after a row is bound reaches that row
        // only on its next bind.
        if (mOnItemClickListener != null && !isGoneClick) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the bind-time position, no AdapterView and an id of 0.
                    mOnItemClickListener.onItemClick(null, holder.itemView, position, 0);
                }
            });
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
