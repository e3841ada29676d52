/*
 * RecyclerView adapter for a mixed list of heading, entry and other rows. getItemViewType returns
 * each model's getType, onCreateViewHolder uses that code to inflate a layout and pick the holder,
 * and onBindViewHolder casts model and holder to the matching pair and fills them. Heading rows
 * show their title; entry rows show their colored text and selection border, and every row that is
 * not a heading forwards clicks to the registered AdapterView.OnItemClickListener.
 */
package com.example.quality.chat;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.quality.R;

import java.util.ArrayList;

public class ChatItemAdapter extends RecyclerView.Adapter<ChatItemVH> {
    /**
     * Set from the parent each time a holder is created; null until the first one.
     */
    public Context mContext;
    private ArrayList<ChatItem> items;
    /**
     * View type codes; each model and holder subclass returns one, and they must stay distinct so
     * create and bind choose the same branch.
     */
    final public static int CHATTYPE_GROUP = 2561;
    final public static int CHATTYPE_CHILD= 2562;
    final public static int CHATTYPE_AD= 2563;
    public boolean isSymbol;


    public ChatItemAdapter(ArrayList<ChatItem> items,boolean isSymbol){
        this.items=items;
        this.isSymbol=isSymbol;
    }

    /**
     * Swaps in a new list reference and redraws every row, since no finer change notification is
     * sent.
     */
    public void updateData(ArrayList<ChatItem> items){
        this.items=items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ChatItemVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ChatItemVH holder=null;
        mContext = parent.getContext();
        View linearlayout=null;

        if(viewType==CHATTYPE_GROUP){
            linearlayout = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chat_group,parent,false);
            holder = new ChatGroupVH(linearlayout);
            // Margins are in pixels, not dp, so the gap changes in size with screen density.
            LinearLayout.LayoutParams layoutparams=new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutparams.setMargins(6,0,0,0);
            linearlayout.setLayoutParams(layoutparams);
            ChatGroupVH groupHolder = (ChatGroupVH)holder;
            // The typeface is loaded from assets for each new holder, not once per bind.
            Typeface typeface = Typeface.createFromAsset(parent.getContext().getAssets(), "fonts/gbk_downyi.TTF");
            groupHolder.text1.setTypeface(typeface);
        }else if(viewType==CHATTYPE_CHILD){
            linearlayout = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chat_item,parent,false);

            LinearLayout.LayoutParams layoutparams=new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutparams.setMargins(6,6,0,0);
            linearlayout.setLayoutParams(layoutparams);
            holder = new ChatChildVH(linearlayout);

            ChatChildVH childHolder = (ChatChildVH)holder;
            Typeface typeface = Typeface.createFromAsset(parent.getContext().getAssets(), "fonts/gbk_downyi.TTF");
            childHolder.text.setTypeface(typeface);

        }else {
            // Any other code, such as the ad code, gets the entry layout and an entry holder, with
            // only a top margin and no custom typeface.
            linearlayout = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.chat_item, parent, false);

            LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutparams.setMargins(0, 6, 0, 0);
            linearlayout.setLayoutParams(layoutparams);
            holder = new ChatChildVH(linearlayout);
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    /**
     * Returns the model, not a view, at the position; ArrayList.get throws for an index outside
     * the list.
     */
    public ChatItem getItemView(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ChatItemVH holder, int position) {

        ChatItem item = items.get(position);

        int itemViewType = getItemViewType(position);
        // Set for headings so they get no click listener.
        boolean willReturn = false;
        if(itemViewType==CHATTYPE_GROUP){
            ChatGroup group = (ChatGroup)item;
            ChatGroupVH groupHolder =(ChatGroupVH)holder;
            groupHolder.text1.setText(group.title);
            willReturn=true;
        }else  if(itemViewType==CHATTYPE_CHILD){
            ChatChild child = (ChatChild)item;
            ChatChildVH childHolder =(ChatChildVH)holder;
            childHolder.text.setText(child.spannableString);
            // INVISIBLE rather than GONE keeps the border's space, so selecting an entry does not
            // shift its text.
            if(child.seleted)
                childHolder.bkImageView.setVisibility(View.VISIBLE);
            else
                childHolder.bkImageView.setVisibility(View.INVISIBLE);
        }

        // The listener must be set before binding; rows bound earlier keep whatever listener they
        // had. Clicks report a null parent and id 0, so receivers can rely only on the view and
        // position.
        if(mOnItemClickListener!=null&&!willReturn){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClick(null, holder.itemView,
                            position, 0);
                }
            });
        }
    }

    public AdapterView.OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener){
        mOnItemClickListener=onItemClickListener;
    }
}
