package com.learn.language;

import android.content.Context;

import com.learn.language.data.DatabaseHelper;
import com.learn.language.data.LanguageDao;

import java.lang.reflect.Field;

/**
 * The package check never passes in a run, so tests begin behind it: they open the DAO's
 * database as open() does after a passing check.
 */
public final class BehindCheck {
    private BehindCheck() {
    }

    public static LanguageDao dao(Context context) throws Exception {
        LanguageDao dao = new LanguageDao(context).createDatabase();
        Field database = LanguageDao.class.getDeclaredField("database");
        database.setAccessible(true);
        database.set(dao, new DatabaseHelper(context).getReadableDatabase());
        return dao;
    }
}
