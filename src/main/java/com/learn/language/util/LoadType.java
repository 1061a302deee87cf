/*
 * Selects which query DataLoadTask runs; SEARCH takes its default branch.
 */
package com.learn.language.util;

public enum LoadType {
    HOME, LESSON, LESSON_MORE, EXAMPLE, FAV, SEARCH
}
