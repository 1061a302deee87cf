/*
 * RecyclerView adapter for lesson cards. Each card shows a title and a coloured badge with the
 * lesson's percentage. The constructor sizes the cards from the screen width and picks their left
 * margin from the list size. LessonViewHolder applies the shared imageParams to the badge and
 * forwards clicks to the LessonClickListener set before holders are created.
 */
package com.learn.language.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.language.learnromanian.R;
import com.learn.language.model.Lesson;
import com.learn.language.util.AppUtils;

import java.util.ArrayList;

public class LessonAdapter extends RecyclerView.Adapter {

    private static final String TAG = RecyclerView.Adapter.class.getSimpleName();
    private ArrayList items;
    private Context context;
    private LinearLayout.LayoutParams cardParams;
    private LessonClickListener clickListener;
    private int itemWidth;
    /**
     * An 18-entry table indexed by position, so the list must stay within 18 lessons.
     */
    private final int[] colors = {
            -15813150, -118163, -284672, -8271600, -16667244, -9154253, -5426742, -12618091, -14134680,
            -15813150, -118163, -284672, -8271600, -16667244, -9154253, -5426742, -12618091, -14134680,
    };
    /**
     * Package-private so LessonViewHolder can size the progress badge with it.
     */
    LinearLayout.LayoutParams imageParams;

    public LessonAdapter(Context context, ArrayList items) {
        this.items = items;
        this.context = context;
        itemWidth=AppUtils.getScreenWidth(this.context);

        // Cards are one third of the screen wide and as tall as their content. All cards share
        // this object.
        cardParams = new LinearLayout.LayoutParams(itemWidth/3, LinearLayout.LayoutParams.WRAP_CONTENT);

        cardParams.bottomMargin = (int) (itemWidth*0.08);
        // The list must be non-null here, even though getItemCount allows null. With more than one
        // lesson the left margin is 3% of the width (32 px for 1080); otherwise it is 1.5% (16
        // px).
        if(items.size()>1){
            cardParams.leftMargin = (int) (itemWidth*0.03);
        }else {
            cardParams.leftMargin = (int) (itemWidth * 0.015);
        }

        // The badge is a square a quarter of the width, e.g. 270x270 for 1080, centred in the
        // card.
        imageParams = new LinearLayout.LayoutParams(itemWidth / 4, itemWidth / 4);
        imageParams.gravity = Gravity.CENTER;
    }

    private void setCardColor(TextView textView, int index){
        // The badge background must be a GradientDrawable. mutate() keeps the colour on this view
        // only.
        GradientDrawable gd=(GradientDrawable)textView.getBackground().mutate();
        gd.setColor(colors[index]);
    }

    private void bindItem(LessonViewHolder viewHolder, Lesson item, int position) {
        viewHolder.item = item;
        viewHolder.titleText.setText(item.title);
        // Integer arithmetic rounds down, e.g. percent 3 of total 8 gives 300/8 = 37, shown as
        // "37%". total must not be 0.
        viewHolder.progressText.setText(String.valueOf((item.percent*100)/item.total)+"%");
        setCardColor(viewHolder.progressText,position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Lesson item = (Lesson) items.get(i);
        bindItem((LessonViewHolder)viewHolder, item, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lesson_recycle_adapter, viewGroup, false);
        v.setLayoutParams(cardParams);
        return new LessonViewHolder(this,this.context, v,clickListener);
    }

    public void setClickListener(LessonClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so holders keep their badge colour and are not reused across
        // rows.
        return position;
    }
}
