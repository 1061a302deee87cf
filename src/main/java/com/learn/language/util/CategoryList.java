/*
 * Builds a fresh list on each call, one Category per name in NAMES, all with the same icon.
 */
package com.learn.language.util;

import com.language.learnromanian.R;
import com.learn.language.model.Category;

import java.util.ArrayList;

/**
 * The home grid's categories; the database numbers them from 1 (id + 1).
 */
public class CategoryList {
    private static final String[] NAMES = {"Greetings", "Numbers", "Time", "Colors", "Family", "Food", "Drinks",
            "Shopping", "Travel", "Directions", "Hotel", "Restaurant", "Health", "Emergency", "Weather", "Animals",
            "Body", "Clothes", "Work", "School", "Sports", "Business"};

    public ArrayList getCategories() {
        ArrayList categories = new ArrayList();
        for (int i = 0; i < NAMES.length; i++) {
            // The id is the array index, 0 to 21 for the 22 names, so Food gets 5.
            categories.add(new Category(i, NAMES[i], R.drawable.ic_category));
        }
        return categories;
    }
}
