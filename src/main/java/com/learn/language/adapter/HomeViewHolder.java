package com.learn.language.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.language.learnromanian.R;
import com.learn.language.model.Category;
import com.learn.language.util.AppUtils;

/**
 * Holds the title and icon views of one category cell. It forwards clicks and long clicks with the
 * bound Category to the HomeClickListener.
 */
public class HomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {


    protected Category item;
    protected TextView titleText;
    protected ImageView imageView;
    protected Context context;
    protected HomeClickListener listener;
    final HomeAdapter adapter;

    public HomeViewHolder(HomeAdapter adapter, Context ctx, View view, HomeClickListener listener) {
        super(view);
        this.adapter=adapter;
        this.context = ctx;
        this.listener = listener;

        titleText = (TextView) view.findViewById(R.id.tvTitle);
        imageView = (ImageView) view.findViewById(R.id.imgView);
        // The image size comes from the adapter's shared imageParams, one fifth of the screen
        // width.
        imageView.setLayoutParams(adapter.imageParams);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The title turns green on click, and nothing here resets it.
        this.titleText.setTextColor(AppUtils.getColorCompat(this.context,R.color.green));
       if (listener != null) listener.onItemClick(item);
    }

    @Override
    public boolean onLongClick(View view) {
        if (listener != null) listener.onItemLongClick(item);
        // Returning true consumes the long press, so a click does not follow it.
        return true;
    }
}
