package com.learn.language.adapter;

import com.learn.language.model.Lesson;

/**
 * Told when a lesson card is tapped.
 */
public interface DataListener {
    void onLessonSelected(Lesson lesson);
}
