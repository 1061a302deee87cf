package com.learn.language.fragment;

import android.os.AsyncTask;

import com.language.learnromanian.R;
import com.learn.language.model.HangulEntry;

import java.util.ArrayList;

/**
 * Loads the entries of the fragment's page (its type) into its adapter and refreshes the grid.
 * Each entry of the page's array reads "letter|romanisation|audio name".
 */
class LoadWordsTask extends AsyncTask<Void, Void, ArrayList> {
    private static final int[] PAGES = {R.array.hangul_page_0, R.array.hangul_page_1};
    final HangulFragment fragment;
    private final String[] rows;

    LoadWordsTask(HangulFragment fragment) {
        this.fragment = fragment;
        rows = fragment.getResources().getStringArray(PAGES[fragment.type]);
    }

    @Override
    protected ArrayList doInBackground(Void... params) {
        ArrayList entries = new ArrayList();
        for (String row : rows) {
            String[] parts = row.split("\\|");
            entries.add(new HangulEntry(parts[0], parts[1], parts[2]));
        }
        return entries;
    }

    @Override
    protected void onPostExecute(ArrayList entries) {
        fragment.items.addAll(entries);
        fragment.adapter.setItems(fragment.items);
        fragment.adapter.notifyDataSetChanged();
    }
}
