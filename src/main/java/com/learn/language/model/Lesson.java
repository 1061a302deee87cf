package com.learn.language.model;

/**
 * A lesson (sub-category) and its progress.
 */
public class Lesson {
    public int cateId, subId, percent, total;
    public String title;
}
