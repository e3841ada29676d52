/*
 * Shows a list of MainItem entries in a RecyclerView, each inflated from main_item with fixed
 * margins and bound to its label and icon. The adapter holds the caller's list by reference, so a
 * caller that keeps the same list can look up the clicked entry by the position passed to its
 * click listener. updateData swaps the list and forces a full rebind.
 */
package com.example.quality.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.quality.R;

import java.util.ArrayList;

public class MainAdapter extends RecyclerView.Adapter<MainItemVH> {

    private ArrayList<MainItem> items = new ArrayList<>();
    /**
     * Must be set before rows are bound; rows bound earlier get no click handler until they are
     * bound again.
     */
    public AdapterView.OnItemClickListener mOnItemClickListener;

    public MainAdapter(ArrayList<MainItem> items) {
        super();
        this.items = items;
    }

    public void updateData(ArrayList<MainItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MainItemVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MainItemVH holder;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_item, parent, false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels: 8 on the left and 25 below each row.
        params.setMargins(8, 0, 0, 25);
        view.setLayoutParams(params);
        holder = new MainItemVH(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MainItemVH holder, int position) {
        MainItem item = items.get(position);
        holder.text.setText(item.text);
        holder.image.setImageResource(item.imageId);
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at bind time, with no AdapterView and an id of
                    // 0.
                    mOnItemClickListener.onItemClick(null, holder.itemView, position, 0);

                }
            });
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
