package com.learn.language.adapter;

import com.learn.language.model.Category;

/**
 * Told when a category cell is tapped or long pressed.
 */
public interface HomeClickListener {
    void onItemClick(Category category);

    void onItemLongClick(Category category);
}
