/*
 * A row button handler that starts ExampleActivity from the adapter's context, passing the
 * phrase's id as wordId and the given title as title.
 */
package com.learn.language.adapter;

import android.content.Intent;
import android.view.View;

import com.learn.language.ExampleActivity;
import com.learn.language.model.LanguageStrings;

/**
 * Opens the examples of the phrase, titled with the given text.
 */
class ExampleClickListener implements View.OnClickListener {
    final PhraseAdapter adapter;
    final LanguageStrings phrase;
    final String title;

    ExampleClickListener(PhraseAdapter phraseAdapter, LanguageStrings phraseText, String title) {
        this.adapter = phraseAdapter;
        this.phrase = phraseText;
        this.title = title;
    }

    @Override
    public void onClick(View view) {
        // The phrase is fixed when the listener is made, so each row needs its own listener for a
        // tap to open that row's examples.
        Intent intent = new Intent(adapter.context, ExampleActivity.class);
        intent.putExtra("wordId", phrase.id);
        intent.putExtra("title", title);
        adapter.context.startActivity(intent);
    }
}
