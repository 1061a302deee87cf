/*
 * Holds the word TextView of one WordAdapter row. It is looked up once and kept as the row's tag
 * for reuse.
 */
package com.learn.language.adapter;

import android.view.View;
import android.widget.TextView;

import com.language.learnromanian.R;

class WordViewHolder {
    final WordAdapter adapter;
    TextView wordText;

    public WordViewHolder(WordAdapter wordAdapter, View convertView) {
        this.adapter=wordAdapter;
        this.wordText = (TextView) convertView.findViewById(R.id.txtWord);
    }
}
