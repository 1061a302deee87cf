package com.learn.language.adapter;

import com.learn.language.model.Lesson;

/**
 * Told when a lesson card is tapped.
 */
public interface LessonClickListener {
    void onLessonSelected(Lesson lesson);
}
