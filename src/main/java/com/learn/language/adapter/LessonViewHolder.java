/*
 * Holds one lesson card's title and progress badge, and forwards a click with the bound Lesson to
 * the LessonClickListener.
 */
package com.learn.language.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.language.learnromanian.R;
import com.learn.language.model.Lesson;
import com.learn.language.util.AppUtils;

public class LessonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    protected Lesson item;
    protected TextView titleText;
    protected TextView progressText;
    protected Context context;
    protected LessonClickListener listener;

    final LessonAdapter adapter;

    public LessonViewHolder(LessonAdapter adapter, Context ctx, View view, LessonClickListener listener) {
        super(view);
        this.adapter=adapter;
        this.context = ctx;
        this.listener = listener;

        titleText = (TextView) view.findViewById(R.id.tvTitle);
        // The progress text lives in the view with id imgView and is sized with the adapter's
        // square imageParams, so it is the coloured badge.
        progressText = (TextView) view.findViewById(R.id.imgView);
        progressText.setLayoutParams(adapter.imageParams);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The title turns green on click, and nothing here resets it.
        this.titleText.setTextColor(AppUtils.getColorCompat(this.context,R.color.green));
       if (listener != null) listener.onLessonSelected(item);
    }
}
