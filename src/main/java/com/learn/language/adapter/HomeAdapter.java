/*
 * RecyclerView adapter that lays out category cells sized from the screen width. Each cell gets a
 * coloured round icon and a title. The constructor computes one shared LayoutParams object for the
 * cells and one for the images. onCreateViewHolder applies the first to the cell, and
 * HomeViewHolder applies the second to its ImageView. Binding picks the icon's background colour
 * from a fixed table by list position, and the icon image from the category's imageRes. Clicks are
 * routed by the holder to the HomeClickListener set before holders are created.
 */
package com.learn.language.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.language.learnromanian.R;
import com.learn.language.model.Category;
import com.learn.language.util.AppUtils;

import java.util.ArrayList;

public class HomeAdapter extends RecyclerView.Adapter {

    private static final String TAG = RecyclerView.Adapter.class.getSimpleName();
    private ArrayList items;
    private Context context;
    private LinearLayout.LayoutParams itemParams;
    private HomeClickListener clickListener;
    private int itemSize;
    /**
     * setItemColor indexes this 38-entry table by list position, so the category list must stay
     * within 38 items. The nine values repeat in the same order.
     */
    private final int[] colors = {
            -15813150, -118163, -284672, -8271600, -16667244, -9154253, -5426742, -12618091, -14134680,
            -15813150, -118163, -284672, -8271600, -16667244, -9154253, -5426742, -12618091, -14134680,
            -15813150, -118163, -284672, -8271600, -16667244, -9154253, -5426742, -12618091, -14134680,
            -15813150, -118163, -284672, -8271600, -16667244, -9154253, -5426742, -12618091, -14134680,
            -15813150, -118163

    };
    /**
     * Package-private so HomeViewHolder can apply it. The same instance is shared by every image
     * view.
     */
    LinearLayout.LayoutParams imageParams;

    public HomeAdapter(Context context, ArrayList items) {
        this.items = items;
        this.context = context;
        itemSize=AppUtils.getScreenWidth(this.context);
        // Cells are squares one third of the screen width and images are one fifth, e.g. a width
        // of 1080 gives 360x360 cells and 216x216 images.
        itemParams = new LinearLayout.LayoutParams(itemSize / 3, itemSize / 3);
        imageParams = new LinearLayout.LayoutParams(itemSize / 5, itemSize / 5);
        // A bottom margin of 8% of the width, e.g. (int) 86.4 = 86 for 1080.
        itemParams.bottomMargin = (int) (itemSize*0.08);
        imageParams.gravity = Gravity.CENTER_HORIZONTAL;
    }

    private void setItemColor(ImageView imageView, int index){
        // The image background must be a GradientDrawable, or the cast fails. It is mutated so that
        // the colour stays on this view and not on the state shared by every cell.
        GradientDrawable gd=(GradientDrawable)imageView.getBackground().mutate();
        // The colour comes from the table slot for the position, not from the category itself.
        gd.setColor(colors[index]);
        // The image is looked up again by index, which here is the same position as the bound
        // item.
        imageView.setImageDrawable(AppUtils.getDrawableCompat(context, ((Category)items.get(index)).imageRes));
    }

    private void bindItem(HomeViewHolder viewHolder, Category item, int position) {
        viewHolder.item = item;
        viewHolder.titleText.setText(item.name);
        // The adapter position is the colour index, so reordering the list changes the colours.
        setItemColor(viewHolder.imageView,position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        System.out.println("onBindViewHolder");
        Category item = (Category) items.get(i);
        bindItem((HomeViewHolder)viewHolder, item, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_recycle_adapter, viewGroup, false);
        // Every cell shares this one LayoutParams object, so a change to it reaches all cells.
        v.setLayoutParams(itemParams);
        return new HomeViewHolder(this,this.context, v,this.clickListener);
    }

    public void setClickListener(HomeClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position stops holders, and with them the per-view colours, from
        // moving to other rows.
        return position;
    }
}
