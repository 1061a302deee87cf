/*
 * RecyclerView adapter that shows a list of HangulEntry items as Korean/English text pairs.
 * onCreateViewHolder builds a HangulViewHolder that takes the current click listener and the
 * screen width, and onBindViewHolder fills it with the item at that position.
 */
package com.learn.language.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.language.learnromanian.R;
import com.learn.language.model.HangulEntry;
import com.learn.language.util.AppUtils;

import java.util.ArrayList;

public class HangulAdapter extends RecyclerView.Adapter {

    private static final String TAG = RecyclerView.Adapter.class.getSimpleName();
    private ArrayList items;
    private Context context;
    /**
     * Package-private because HangulViewHolder reads it to scale the Korean text size.
     */
    int itemWidth;
    /**
     * The listener is copied into each holder when the holder is created, so setClickListener has
     * to be called before the list first lays out its rows.
     */
    private HangulClickListener clickListener;

    public HangulAdapter(Context context, ArrayList items) {
        this.items = items;
        this.context = context;

        itemWidth = AppUtils.getScreenWidth(this.context);

    }

    private void bindItem(HangulViewHolder viewHolder, HangulEntry item, int position) {
        viewHolder.item = item;
        viewHolder.koreanText.setText(item.korean);
        viewHolder.englishText.setText(item.english);
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        System.out.println("onBindViewHolder");
        HangulEntry item = (HangulEntry) items.get(i);
        bindItem((HangulViewHolder)viewHolder, item, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.hangul_recycle_adapter, viewGroup, false);
        return new HangulViewHolder(this,context,v,clickListener);
    }

    public void setClickListener(HangulClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * The new list does not refresh the view; the caller has to notify the adapter. A null
     * argument throws at the size call.
     */
    public void setItems(ArrayList items) {
        System.out.println("setList "+items.size());
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView never gives a holder to a
        // different position, and every row inflates its own view.
        return position;
    }
}
