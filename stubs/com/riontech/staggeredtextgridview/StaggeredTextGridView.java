// Stand-in for the staggered text grid view library: lays its children out left to right
// in rows that wrap, and can fill itself from a ListAdapter.
package com.riontech.staggeredtextgridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * onMeasure and onLayout walk the visible children in the same order with the same wrap rule: a
 * child starts a new row when it is not first in its row and its width plus margins would pass the
 * width inside the padding. Because both passes use this rule, the measured height matches the
 * rows that get laid out. The layout-params overrides give added children MarginLayoutParams,
 * which both passes cast to.
 */
public class StaggeredTextGridView extends ViewGroup {
    private static final int MAX_SPEC_SIZE = (1 << 30) - 1;

    public StaggeredTextGridView(Context context) {
        super(context);
    }

    public StaggeredTextGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Removes all views and adds one view per adapter item. */
    public void setmAdapter(ListAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this));
        }
    }

    /** Removes all views. */
    public void removeAllItems() {
        removeAllViews();
    }

    /** Empties the view, as removeAllItems() does. */
    public void resetItems() {
        removeAllItems();
    }

    /** Prepares to add one view. */
    public void refreshLayout() {
        requestLayout();
    }

    /** Adds a view after the others. */
    public void addItem(View view) {
        addView(view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int available = widthMode == MeasureSpec.UNSPECIFIED
                ? MAX_SPEC_SIZE
                : Math.max(0, widthSize - horizontalPadding);

        int childWidthParent = MeasureSpec.makeMeasureSpec(available, MeasureSpec.AT_MOST);
        int childHeightParent = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        int x = 0;
        int rowHeight = 0;
        int totalHeight = 0;
        int widest = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int hMargins = lp.leftMargin + lp.rightMargin;
            int vMargins = lp.topMargin + lp.bottomMargin;
            child.measure(
                    getChildMeasureSpec(childWidthParent, hMargins, lp.width),
                    getChildMeasureSpec(childHeightParent, vMargins, lp.height));
            int w = child.getMeasuredWidth() + hMargins;
            int h = child.getMeasuredHeight() + vMargins;
            if (x > 0 && x + w > available) {
                totalHeight += rowHeight;
                x = 0;
                rowHeight = 0;
            }
            x += w;
            rowHeight = Math.max(rowHeight, h);
            widest = Math.max(widest, x);
        }
        totalHeight += rowHeight;

        int wantedWidth = Math.max(widest + horizontalPadding, getSuggestedMinimumWidth());
        int wantedHeight = Math.max(totalHeight + getPaddingTop() + getPaddingBottom(),
                getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec),
                resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int available = Math.max(0, (r - l) - getPaddingLeft() - getPaddingRight());
        int x = 0;
        int y = getPaddingTop();
        int rowHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            int w = cw + lp.leftMargin + lp.rightMargin;
            int h = ch + lp.topMargin + lp.bottomMargin;
            if (x > 0 && x + w > available) {
                y += rowHeight;
                x = 0;
                rowHeight = 0;
            }
            int childLeft = left + x + lp.leftMargin;
            int childTop = y + lp.topMargin;
            child.layout(childLeft, childTop, childLeft + cw, childTop + ch);
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
