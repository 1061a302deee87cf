package com.learn.language;

import android.text.Editable;
import android.text.TextWatcher;

import com.learn.language.model.LanguageStrings;
import com.learn.language.util.AppUtils;

import java.util.Locale;

/**
 * Filters the full list into the shown one by each word's search form in the chosen language,
 * and shows all again when the field is empty. Each new filter plays from the first shown row.
 */
class SearchTextWatcher implements TextWatcher {
    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity.results == null || activity.wordAdapter == null) {
            return;
        }
        String query = s.toString();
        String language = activity.preferences.getLanguage();
        activity.words.clear();
        for (Object item : activity.results) {
            String text = AppUtils.getLanguageText(language, (LanguageStrings) item, false);
            if (text != null && text.toLowerCase(Locale.US).contains(query.toLowerCase(Locale.US))) {
                activity.words.add(item);
            }
        }
        activity.currentIndex = 0;
        activity.wordAdapter.setHighlightPosition(-1);
        activity.wordAdapter.setSearchQuery(query);
        activity.wordAdapter.notifyDataSetChanged();
    }
}
