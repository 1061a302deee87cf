/*
 * Toggles a phrase's favourite flag between 0 and 1 when its heart icon is tapped, swaps the icon
 * to match and saves the new value through the owning PhraseAdapter.
 */
package com.learn.language.adapter;

import android.view.View;
import android.widget.ImageView;

import com.language.learnromanian.R;
import com.learn.language.model.LanguageStrings;

class FavoriteClickListener implements View.OnClickListener {
    final PhraseAdapter adapter;
    final LanguageStrings phrase;
    FavoriteClickListener(PhraseAdapter phraseAdapter, LanguageStrings phraseText) {
        this.adapter=phraseAdapter;
        this.phrase=phraseText;
    }
    @Override
    public void onClick(View view) {
        // Only 0 counts as "not favourite"; any other value is switched to 0.
        if (phrase.favorite == 0) {
            phrase.favorite=1;
            ((ImageView) view).setImageResource(R.drawable.ic_favorite_active);
        } else {
            phrase.favorite=0;
            ((ImageView) view).setImageResource(R.drawable.ic_favorite_off);
        }
        // The in-memory phrase changes first, so the row redraws with the new state even when the
        // database write fails (updateFavorite only prints the exception).
        adapter.updateFavorite(phrase.favorite, phrase.id);
    }
}
