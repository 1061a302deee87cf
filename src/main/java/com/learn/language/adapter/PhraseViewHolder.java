package com.learn.language.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one PhraseAdapter row. PhraseAdapter stores it as the view's tag.
 */
class PhraseViewHolder {
    final PhraseAdapter adapter;
    TextView titleText;
    TextView englishText;
    ImageView favoriteIcon;
    ImageView exampleIcon;
    ImageView copyIcon;
    ImageView readIcon;

    PhraseViewHolder(PhraseAdapter phraseAdapter) {
        this.adapter = phraseAdapter;
    }
}
