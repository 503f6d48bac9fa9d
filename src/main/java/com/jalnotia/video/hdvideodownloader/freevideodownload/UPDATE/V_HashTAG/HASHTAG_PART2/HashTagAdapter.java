/*
 * Binds a list of hashtag strings to a grid of chips inflated from item_tagg1 and reports each tap
 * as an adapter position to the OnItemClickListener passed in. The tags list is raw; its elements
 * are cast to CharSequence when bound, so it has to hold strings or other CharSequences. hashpos
 * is stored in a public field but is not read by the shown code.
 */
package com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_HashTAG.HASHTAG_PART2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnotia.video.hdvideodownloader.freevideodownload.R;

import java.util.ArrayList;

public class HashTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    OnItemClickListener listener;
    public int hashpos;
    ArrayList tags;
    Context context;



    public class TagViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView title;


        public TagViewHolder(View view) {
            super(view);
            this.title = (TextView) view.findViewById(R.id.textView);
            this.container = (LinearLayout) view.findViewById(R.id.ad_chip_container);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public HashTagAdapter(Context context, ArrayList tags,OnItemClickListener listener ,int hashpos) {
        this.context = context;
        this.tags = tags;
        this.listener = listener;
        this.hashpos = hashpos;
    }



    @Override
    public int getItemCount() {
        return this.tags.size();
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return new TagViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tagg1, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        // The cast holds because onCreateViewHolder only ever creates TagViewHolder.
        bindTag((TagViewHolder) viewHolder, i);
    }

    /**
     * Sets the chip text and a click handler that carries the index captured at bind time.
     * listener must be non-null, or a tap throws.
     */
    public void bindTag(TagViewHolder tagViewHolder, final int index) {


        // A tag that is not a CharSequence throws ClassCastException here.
        tagViewHolder.title.setText((CharSequence) this.tags.get(index));
        tagViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                listener.onItemClick(index);
            }
        });


    }


}
