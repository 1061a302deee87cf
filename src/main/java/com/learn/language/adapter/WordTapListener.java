package com.learn.language.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * Hands the tapped choice to the adapter's listener and hides it, so each word is picked once.
 */
class WordTapListener implements View.OnClickListener {
    final WordAdapter adapter;
    final int position;
    final TextView wordText;

    WordTapListener(WordAdapter wordAdapter, int position, TextView wordText) {
        this.adapter = wordAdapter;
        this.position = position;
        this.wordText = wordText;
    }

    @Override
    public void onClick(View view) {
        if (adapter.clickListener != null) {
            adapter.clickListener.addWordToAnswer(adapter.getWord(position), adapter.getCount(), wordText);
        }
        wordText.setVisibility(View.INVISIBLE);
    }
}
