package com.learn.language.model;

/**
 * A Hangul letter, its romanisation and its audio name.
 */
public class HangulEntry {
    public String korean, english, audioName;

    public HangulEntry(String korean, String english, String audioName) {
        this.korean = korean;
        this.english = english;
        this.audioName = audioName;
    }
}
