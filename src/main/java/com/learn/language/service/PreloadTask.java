/*
 * Off the main thread it opens the bundled database, copying it first on a fresh install, and
 * picks one word; the service's title is set there too, before onPostExecute hands the word to
 * showNotification on the main thread.
 */
package com.learn.language.service;

import android.content.Context;
import android.os.AsyncTask;

import com.learn.language.data.LanguageDao;
import com.learn.language.model.LanguageStrings;

import java.util.ArrayList;
import java.util.Random;

/**
 * Reads a word for the daily notification and hands it to the service; no word, no
 * notification.
 */
class PreloadTask extends AsyncTask<Void, Void, LanguageStrings> {
    final Context context;
    final LoadService service;

    PreloadTask(Context context, LoadService service) {
        this.context = context;
        this.service = service;
    }

    /**
     * Picks a word and sets the service's title to its lesson's title.
     */
    LanguageStrings readWord(LanguageDao dao) {
        ArrayList words = dao.getWordsBySubId(-1);
        if (words.isEmpty()) {
            return null;
        }
        // nextInt(size) gives 0 to size - 1, so with 40 words each index from 0 to 39 is equally
        // likely; the empty check above keeps nextInt from getting 0, which it rejects.
        LanguageStrings word = (LanguageStrings) words.get(new Random().nextInt(words.size()));
        service.title = dao.getSubTitle(word.subId);
        return word;
    }

    @Override
    protected LanguageStrings doInBackground(Void... params) {
        try {
            LanguageDao dao = new LanguageDao(context);
            dao.createDatabase();
            dao.open();
            LanguageStrings word = readWord(dao);
            dao.close();
            return word;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(LanguageStrings word) {
        if (word != null) {
            service.showNotification(context, word);
        }
    }
}
