package com.learn.language.fragment;

import com.learn.language.model.HangulEntry;

/**
 * Told when a Hangul entry is picked, to play it.
 */
public interface WordSelectListener {
    void playPhrase(HangulEntry entry);
}
