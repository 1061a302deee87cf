/*
 * Keeps one local copy of the bundled SQLite file and opens it through SQLiteOpenHelper at version
 * 1. createDatabase or copyDatabase must run before the helper first opens the database; otherwise
 * SQLiteOpenHelper creates an empty file of that name, and the exists check would then skip the
 * copy on every later run.
 */
package com.learn.language.data;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the bundled database, copied from assets into the app's database folder when it is not
 * there yet, so favourites and progress stay.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "romanian.db";
    private final Context context;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    public void createDatabase() throws IOException {
        File file = context.getDatabasePath(DB_NAME);
        // An existing file is never replaced, so rows changed on the device survive later
        // launches.
        if (file.exists()) {
            return;
        }
        file.getParentFile().mkdirs();
        InputStream in = context.getAssets().open(DB_NAME);
        OutputStream out = new FileOutputStream(file);
        byte[] buffer = new byte[8192];
        int length;
        // read returns -1 at the end of the stream, which ends the loop.
        while ((length = in.read(buffer)) > 0) {
            out.write(buffer, 0, length);
        }
        out.close();
        in.close();
    }

    public void copyDatabase() {
        try {
            createDatabase();
        } catch (IOException e) {
            // Rewraps the checked IOException as the unchecked SQLException, so callers need no
            // throws clause.
            throw new SQLException("UnableToCopyDatabase", e);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
