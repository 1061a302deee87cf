package com.learn.language.adapter;

import com.learn.language.model.HangulEntry;

/**
 * Told when a Hangul cell is tapped (selected) or long pressed (deselected).
 */
public interface HangulClickListener {
    void onWordSelected(HangulEntry word);

    void onWordDeselected(HangulEntry word);
}
