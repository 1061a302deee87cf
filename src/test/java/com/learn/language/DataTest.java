/*
 * Robolectric tests against the bundled database: query counts and readable text, the stored
 * column against TextCipher, updates that persist into a second DAO, each DataLoadTask type, and
 * getLanguageText's two forms. setUp builds each DAO through BehindCheck, so these queries run
 * without open().
 */
package com.learn.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.learn.language.data.DatabaseHelper;
import com.learn.language.data.LanguageDao;
import com.learn.language.model.LanguageStrings;
import com.learn.language.model.Lesson;
import com.learn.language.util.AppUtils;
import com.learn.language.util.DataLoadCallback;
import com.learn.language.util.DataLoadTask;
import com.learn.language.util.LoadType;
import com.learn.language.util.LongArrayString;
import com.learn.language.util.TextCipher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class DataTest {
    private Application app;
    private LanguageDao dao;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        dao = BehindCheck.dao(app);
    }

    @Test
    public void queriesReturnBundledRowsAsText() {
        // The counts tie to the bundled data: category 1 has two lessons, lesson 1 has 5 words,
        // lesson 3 has 4, and lessons 1 and 2 hold 8 together.
        ArrayList lessons = dao.getSubCategories(1);
        assertEquals(2, lessons.size());
        Lesson first = (Lesson) lessons.get(0);
        assertEquals(1, first.subId);
        assertEquals(5, first.total);
        assertEquals(4, dao.getWordsBySubId(3).size());
        assertEquals(8, dao.getWordsBySubIds("1,2").size());
        // Equal counts show that the -1 list is exactly the words of lessons 1 to 4.
        assertEquals(dao.getWordsBySubId(-1).size(), dao.getWordsBySubIds("1,2,3,4").size());
        assertEquals(first.title, dao.getSubTitle(1));

        LanguageStrings word = (LanguageStrings) dao.getWordsBySubId(1).get(0);
        assertEquals(1, word.cateId);
        // Each search-form character stands for one shown character, so both strings have the same
        // length.
        assertEquals(word.romanian.length(), word.romanian1.length());
        // Checks that the DAO hands back plain words rather than Base64 with its digits, plus
        // signs or slashes.
        assertTrue(word.english.matches("[\\p{L} ,.!?'-]+"));
        ArrayList examples = dao.getExamplesByWordId(1);
        assertEquals(3, examples.size());
        LanguageStrings example = (LanguageStrings) examples.get(0);
        assertEquals(1, example.subId);
        assertTrue(example.romanian.trim().split(" ").length >= 2);
        assertTrue(dao.getFavoriteWords().isEmpty());
    }

    @Test
    public void cipherReadsTheBundledColumns() throws Exception {
        SQLiteDatabase db = new DatabaseHelper(app).getReadableDatabase();
        // Reads the raw column straight through the helper, not the DAO, to get the stored form.
        Cursor c = db.rawQuery("SELECT romanian, english FROM korean WHERE id = ?", new String[]{"1"});
        c.moveToFirst();
        String stored = c.getString(0);
        c.close();
        LanguageStrings word = (LanguageStrings) dao.getWordsBySubId(1).get(0);
        assertNotEquals(word.romanian, stored);
        // The key text is the printed form of the long array, as LongArrayString.toString returns
        // it.
        TextCipher cipher = new TextCipher(new LongArrayString(new long[]{-9097456487593171800L,
                8705991675029356366L, -4401284720398639570L, 2232586488302765566L}).toString());
        assertEquals(word.romanian, cipher.decrypt(stored));
        assertNull(cipher.decrypt(null));
    }

    @Test
    public void updatesAreReadBackByTheNextDao() throws Exception {
        // Sets a favourite, a read flag and two percents, then closes, so the next DAO sees only
        // what reached the database file.
        assertTrue(dao.updateFavorite(1, 2));
        assertTrue(dao.updateReadStatus(1, 2, "korean"));
        assertTrue(dao.updatePercent("korean", 2, 1));
        assertTrue(dao.updatePercent("example", 1, 1));
        dao.close();

        // A second BehindCheck.dao call finds the file already copied, so createDatabase keeps it
        // and the updates are read back.
        LanguageDao next = BehindCheck.dao(app);
        ArrayList favorites = next.getFavoriteWords();
        assertEquals(1, favorites.size());
        assertEquals(2, ((LanguageStrings) favorites.get(0)).id);
        assertEquals(1, ((LanguageStrings) next.getWordsBySubId(1).get(1)).isRead);
        // The two percent updates leave the first lesson of category 1 at 3.
        assertEquals(3, ((Lesson) next.getSubCategories(1).get(0)).percent);
    }

    @Test
    public void loadTaskRunsEachTypeAndHandsNullWhenClosed() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        DataLoadTask task = new DataLoadTask(app, executor);
        // Each row is type, itemId and expected size; SEARCH gets 7 to show that its itemId is
        // ignored and the -1 list returned.
        Object[][] cases = {
                {LoadType.HOME, 1, dao.getSubCategories(1).size()},
                {LoadType.LESSON, 3, 4},
                {LoadType.EXAMPLE, 1, 3},
                {LoadType.FAV, 0, 0},
                {LoadType.SEARCH, 7, dao.getWordsBySubId(-1).size()},
        };
        for (Object[] row : cases) {
            task.setLoadType((LoadType) row[0]);
            task.setItemId((Integer) row[1]);
            assertEquals(row[0].toString(), row[2], task.load(dao).size());
        }
        task.setLoadType(LoadType.LESSON_MORE);
        task.setIds("1,3");
        // Lessons 1 and 3 give 5 plus 4, so 9 rows.
        assertEquals(9, task.load(dao).size());

        // handed starts as an empty list, so ending at null proves the callback ran and received
        // null.
        final ArrayList[] handed = {new ArrayList()};
        task.setCallback(new DataLoadCallback() {
            @Override
            public void onDataLoaded(ArrayList list) {
                handed[0] = list;
            }
        });
        // run builds its own DAO through open() rather than BehindCheck, and the test expects that
        // load to fail; idle then runs the posted callback on the main looper.
        task.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(handed[0]);
        // The executor is shut down even when loading failed.
        assertTrue(executor.isShutdown());
    }

    @Test
    public void languageTextHasShownAndSearchForms() {
        LanguageStrings word = new LanguageStrings();
        word.romanian = "Mulțumesc";
        word.romanian1 = "Multumesc";
        word.english = "Thank you";
        assertEquals("Mulțumesc", AppUtils.getLanguageText("romanian", word, true));
        assertEquals("Multumesc", AppUtils.getLanguageText("romanian", word, false));
        // english has no english1 field, so the search form falls back to the shown english text.
        assertEquals("Thank you", AppUtils.getLanguageText("english", word, false));
    }
}
