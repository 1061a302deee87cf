/*
 * Robolectric tests for the lesson side of the app: the lessons panel on MainActivity,
 * LessonActivity's word list, favourites, examples, search and the record screen. Each test builds
 * a screen and hands it rows from the DAO by calling onDataLoaded directly, so views are checked
 * against the same rows the test fetched. setUp marks the first launch as done so MainActivity
 * does not open the welcome pages. It also makes every shadow MediaPlayer report a 100 ms clip
 * with no preparation delay, so play calls succeed. Lists are laid out at a fixed phone size
 * before rows are read, since an unlaid list has no child views.
 */
package com.learn.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.language.learnromanian.R;
import com.learn.language.data.LanguageDao;
import com.learn.language.fragment.LessonFragment;
import com.learn.language.model.Category;
import com.learn.language.model.LanguageStrings;
import com.learn.language.util.AppPreferences;
import com.learn.language.util.CategoryList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LessonsTest {
    private Application app;
    private LanguageDao dao;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        new AppPreferences(app).setFirstLaunch(false);
        dao = BehindCheck.dao(app);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * An exact 1080 by 1920 size forces the list to create and bind its rows. Tests call it again
     * after changing the adapter's data or mode so the rows rebind.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * Creates, starts and resumes the given screen from the intent, then runs pending main-looper
     * work before the test feeds it data.
     */
    private <T extends SearchBaseActivity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void lessonsPanelShowsCategoryAndLessonCards() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Category category = (Category) new CategoryList().getCategories().get(0);
        // onItemClick puts a LessonFragment into the R.id.splash container. Its lessons are pushed
        // in straight from the DAO with the category id plus one, rather than waiting for the
        // fragment's own load.
        main.onItemClick(category);
        idle();
        LessonFragment panel = (LessonFragment) main.getSupportFragmentManager().findFragmentById(R.id.splash);
        panel.onDataLoaded(dao.getSubCategories(category.id + 1));
        View root = panel.getView();
        assertEquals(category.name.toUpperCase(), ((TextView) root.findViewById(R.id.tvTitle)).getText().toString());
        // For the first category the panel expects two lessons: the count reads (2), two cards are
        // bound, and the first card's imgView text reads 0%.
        assertEquals("(2)", ((TextView) root.findViewById(R.id.tvSize)).getText().toString());
        RecyclerView cards = (RecyclerView) root.findViewById(R.id.recycleView);
        layout(cards);
        assertEquals(2, cards.getChildCount());
        assertEquals("0%", ((TextView) cards.getChildAt(0).findViewById(R.id.imgView)).getText().toString());

        // Clicking a card starts LessonActivity with that lesson's subId, which is 1 for the first
        // card here.
        cards.getChildAt(0).performClick();
        Intent lesson = shadowOf(main).getNextStartedActivity();
        assertEquals(LessonActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals(1, lesson.getIntExtra("subId", 0));
    }

    @Test
    public void lockedCategoryOfflineShowsToast() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The shadow's active network is switched to DISCONNECTED, so the app sees no connection
        // from here on.
        shadowOf(((android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo()).setConnectionStatus(android.net.NetworkInfo.State.DISCONNECTED);
        // The test expects the category at index 21 to be locked. Without premium and offline,
        // choosing its first lesson only shows a toast and starts nothing.
        Category business = (Category) new CategoryList().getCategories().get(21);
        main.onItemClick(business);
        idle();
        LessonFragment panel = (LessonFragment) main.getSupportFragmentManager().findFragmentById(R.id.splash);
        panel.onLessonSelected((com.learn.language.model.Lesson) dao.getSubCategories(business.id + 1).get(0));
        assertEquals("No internet connection...", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        // Setting premium lets the same lesson open even though the network is still disconnected.
        new AppPreferences(app).setPremium(true);
        panel.onLessonSelected((com.learn.language.model.Lesson) dao.getSubCategories(business.id + 1).get(0));
        assertEquals(LessonActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lessonWordsPlayMarkAndHighlight() {
        // wordId 3 asks the list to highlight that word. The test expects it at position 2, with
        // the bg_solid colour as its row background.
        Intent intent = new Intent(app, LessonActivity.class).putExtra("subId", 1).putExtra("title", "Hello")
                .putExtra("wordId", 3);
        LessonActivity activity = open(LessonActivity.class, intent);
        ArrayList words = dao.getWordsBySubId(1);
        activity.onDataLoaded(words);
        ListView list = (ListView) activity.findViewById(R.id.recycleView);
        layout(list);
        LanguageStrings first = (LanguageStrings) words.get(0);
        View row = list.getChildAt(0);
        assertEquals(first.romanian, ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(first.english, ((TextView) row.findViewById(R.id.tvEnglish)).getText().toString());
        int highlight = activity.getResources().getColor(R.color.bg_solid);
        assertEquals(3, activity.wordAdapter.getPhrase(2).id);
        assertEquals(highlight, ((android.graphics.drawable.ColorDrawable) list.getChildAt(2).getBackground()).getColor());

        // Clicking row 1 makes it current, sets viewed to 1 on the same LanguageStrings object the
        // test passed in, and starts playback.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(1, activity.currentIndex);
        assertEquals(1, ((LanguageStrings) words.get(1)).viewed);
        assertTrue(activity.mediaPlayer.isPlaying());

        // In play-all mode, a completion at the last index wraps currentIndex back to 0, and
        // playback carries on instead of stopping.
        activity.findViewById(R.id.btnPlayAll).performClick();
        activity.currentIndex = words.size() - 1;
        activity.onCompletion(activity.mediaPlayer);
        assertEquals(0, activity.currentIndex);
        assertTrue(activity.mediaPlayer.isPlaying());
    }

    @Test
    public void favouriteStarTogglesAndFavouritesList() {
        LessonActivity lesson = open(LessonActivity.class,
                new Intent(app, LessonActivity.class).putExtra("subId", 1).putExtra("title", "Hello"));
        lesson.onDataLoaded(dao.getWordsBySubId(1));
        ListView list = (ListView) lesson.findViewById(R.id.recycleView);
        layout(list);
        // Tapping the star sets favorite to 1 on the adapter's phrase.
        list.getChildAt(0).findViewById(R.id.imgFav).performClick();
        assertEquals(1, lesson.wordAdapter.getPhrase(0).favorite);

        // The test writes the flag through the DAO itself and passes the favourites query's result
        // in, expecting exactly one row.
        dao.updateFavorite(1, lesson.wordAdapter.getPhrase(0).id);
        FavoriteActivity favorites = open(FavoriteActivity.class, new Intent(app, FavoriteActivity.class));
        favorites.onDataLoaded(dao.getFavoriteWords());
        assertEquals(1, favorites.wordAdapter.getCount());
    }

    @Test
    public void examplesCopyAndEmpty() {
        ExampleActivity examples = open(ExampleActivity.class,
                new Intent(app, ExampleActivity.class).putExtra("wordId", 1).putExtra("title", "Hello"));
        examples.onDataLoaded(dao.getExamplesByWordId(1));
        ListView list = (ListView) examples.findViewById(R.id.recycleView);
        layout(list);
        // In copy mode each row shows imgCopy. Tapping it puts that phrase's romanian text on the
        // clipboard as the first item of the primary clip.
        list.getChildAt(0).findViewById(R.id.imgCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(examples.wordAdapter.getPhrase(0).romanian, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Turning copy mode off and notifying the adapter swaps the row icons: after a fresh
        // layout imgFav is visible and imgCopy is GONE.
        examples.wordAdapter.setCopyMode(false);
        examples.wordAdapter.notifyDataSetChanged();
        layout(list);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.imgFav).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.imgCopy).getVisibility());

        // Word 5 has no examples, so loading its empty result must show tvEmpty.
        ExampleActivity none = open(ExampleActivity.class,
                new Intent(app, ExampleActivity.class).putExtra("wordId", 5).putExtra("title", "x"));
        none.onDataLoaded(dao.getExamplesByWordId(5));
        assertEquals(View.VISIBLE, none.findViewById(R.id.tvEmpty).getVisibility());
    }

    @Test
    public void searchFiltersAndClears() {
        SearchActivity search = open(SearchActivity.class, new Intent(app, SearchActivity.class));
        // The list fetched with -1 is the full set the search starts from. Typing the first
        // result's English text must narrow it to at least one row but fewer than total, and
        // clearing the field must bring back every row.
        ArrayList all = dao.getWordsBySubId(-1);
        search.onDataLoaded(all);
        int total = all.size();
        EditText field = (EditText) search.findViewById(R.id.editSearch);
        String english = ((LanguageStrings) search.results.get(0)).english;
        field.setText(english);
        assertTrue(search.wordAdapter.getCount() < total);
        assertTrue(search.wordAdapter.getCount() >= 1);
        field.setText("");
        assertEquals(total, search.wordAdapter.getCount());

        ListView list = (ListView) search.findViewById(R.id.recycleView);
        // A click on position 9 is sent with no view. One second of looper time then lets delayed
        // main-looper work run before the filter changes.
        list.performItemClick(null, 9, 9);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Filtering by one leaves exactly one row. Play-all then plays it, and after layout that
        // row carries the bg_solid highlight.
        field.setText("one");
        assertEquals(1, search.wordAdapter.getCount());
        search.findViewById(R.id.btnPlayAll).performClick();
        assertTrue(search.mediaPlayer.isPlaying());
        layout(list);
        assertEquals(search.getResources().getColor(R.color.bg_solid),
                ((android.graphics.drawable.ColorDrawable) list.getChildAt(0).getBackground()).getColor());
        // The voice button starts the record screen with the filtered word's two texts under the
        // keys korean and english.
        search.findViewById(R.id.btnVoice).performClick();
        Intent record = shadowOf(search).getNextStartedActivity();
        assertEquals("unu", record.getStringExtra("korean"));
        assertEquals("one", record.getStringExtra("english"));
    }

    @Test
    public void voiceOpensRecordScreenThatRecords() {
        LessonActivity lesson = open(LessonActivity.class,
                new Intent(app, LessonActivity.class).putExtra("subId", 1).putExtra("title", "Hello"));
        lesson.onDataLoaded(dao.getWordsBySubId(1));
        lesson.findViewById(R.id.btnVoice).performClick();
        Intent record = shadowOf(lesson).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), record.getComponent().getClassName());

        // RecordActivity is built from the intent the lesson sent, so tvKorean must show the first
        // phrase's romanian text.
        RecordActivity activity = open(RecordActivity.class, record);
        assertEquals(lesson.wordAdapter.getPhrase(0).romanian,
                ((TextView) activity.findViewById(R.id.tvKorean)).getText().toString());
        // The first voice tap records and leaves recordFlag false, and the second tap sets it
        // true, so the flag alternates with each tap.
        activity.findViewById(R.id.btnVoice).performClick();
        assertTrue(activity.recorded);
        assertEquals(false, activity.recordFlag);
        activity.findViewById(R.id.btnVoice).performClick();
        assertEquals(true, activity.recordFlag);
        // A second play tap must release the first player, leaving it in END, and start a new
        // player that is playing.
        activity.findViewById(R.id.btnPlay).performClick();
        assertTrue(activity.mediaPlayer.isPlaying());
        android.media.MediaPlayer first = activity.mediaPlayer;
        activity.findViewById(R.id.btnPlay).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(activity.mediaPlayer.isPlaying());
    }
}
