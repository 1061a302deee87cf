/*
 * A one-shot loader: set the type, its id or ids and the callback, then run it on the executor it
 * was built with. run opens the database, copying it on a fresh install, loads the rows, and ends
 * by shutting that executor down, so the executor takes no further tasks.
 */
package com.learn.language.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.learn.language.data.LanguageDao;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

/**
 * Runs the query of its type on the bundled database and hands the rows to its callback on the
 * main thread; null when that fails.
 */
public class DataLoadTask implements Runnable {
    private final Context context;
    private final ExecutorService executor;
    private LoadType loadType;
    private DataLoadCallback callback;
    private int itemId;
    private String ids;

    public DataLoadTask(Context context, ExecutorService executor) {
        this.context = context;
        this.executor = executor;
    }

    public void setLoadType(LoadType loadType) {
        this.loadType = loadType;
    }

    public void setCallback(DataLoadCallback callback) {
        this.callback = callback;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public ArrayList load(LanguageDao dao) {
        // itemId is the category for HOME, the lesson for LESSON and the word for EXAMPLE; ids is
        // a comma list such as "1,3"; SEARCH and any unlisted type load the -1 list. A loadType
        // never set makes this switch throw.
        switch (loadType) {
            case HOME:
                return dao.getSubCategories(itemId);
            case LESSON:
                return dao.getWordsBySubId(itemId);
            case LESSON_MORE:
                return dao.getWordsBySubIds(ids);
            case EXAMPLE:
                return dao.getExamplesByWordId(itemId);
            case FAV:
                return dao.getFavoriteWords();
            default:
                return dao.getWordsBySubId(-1);
        }
    }

    @Override
    public void run() {
        ArrayList list;
        try {
            LanguageDao dao = new LanguageDao(context);
            dao.createDatabase();
            dao.open();
            list = load(dao);
            dao.close();
        } catch (Throwable e) {
            list = null;
        }
        executor.shutdown();
        final ArrayList result = list;
        // The callback field is read when the posted Runnable runs, so a null callback drops the
        // result.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onDataLoaded(result);
                }
            }
        });
    }
}
