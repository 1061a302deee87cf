package com.learn.language.adapter;

import android.widget.TextView;

/**
 * Told when a choice word is tapped.
 */
public interface WordClickListener {
    void addWordToAnswer(String word, int contentSize, TextView textView);
}
