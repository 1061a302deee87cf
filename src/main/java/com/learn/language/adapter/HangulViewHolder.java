package com.learn.language.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.language.learnromanian.R;
import com.learn.language.model.HangulEntry;
import com.learn.language.util.AppUtils;

/**
 * Holds the two text views of one Hangul row and passes taps on the row to the HangulClickListener
 * with the bound HangulEntry. A long press deselects the entry.
 */
public class HangulViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {


    protected HangulEntry item;

    protected TextView koreanText;
    protected TextView englishText;
    protected Context context;
    protected HangulClickListener listener;
    final HangulAdapter adapter;

    public HangulViewHolder(HangulAdapter adapter, Context ctx, View view, HangulClickListener listener) {
        super(view);
        this.adapter = adapter;
        this.context = ctx;
        this.listener = listener;

        koreanText = (TextView) view.findViewById(R.id.tvKorean);
        englishText = (TextView) view.findViewById(R.id.tvEnglish);
        // The text size is 3% of the adapter's screen width, e.g. 1080 * 0.03 = 32.4 scaled
        // pixels.
        koreanText.setTextSize((float) (this.adapter.itemWidth * 0.03));

        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The grey background is not reverted here. Because each position has its own view type,
        // the tint stays on this row.
        view.setBackgroundColor(AppUtils.getColorCompat(this.context,R.color.grey));
        // item is null until HangulAdapter.bindItem has run for this holder.
        if (listener != null) listener.onWordSelected(item);
    }

    @Override
    public boolean onLongClick(View view) {
        if (listener != null) listener.onWordDeselected(item);
        // Returning true consumes the long press, so a click does not follow it.
        return true;
    }
}
