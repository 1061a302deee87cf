/*
 * Robolectric tests for the two quiz screens. ExampleTestActivity has the user rebuild a phrase by
 * tapping its words. The helpers pick, wordsOf and answer read the current phrase, tap its words
 * forwards for a right answer or backwards for a wrong one, and press check. WordTestActivity
 * offers four answer buttons: rightAnswer reads the question number from the title and looks up
 * the expected translation, and choose taps a matching or non-matching button before check. Each
 * test feeds the screen rows from the DAO, or rows built by hand, through onDataLoaded, then reads
 * views and public fields.
 */
package com.learn.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    private Application app;
    private LanguageDao dao;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        dao = BehindCheck.dao(app);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // ---- example quiz ----

    private ExampleTestActivity exampleQuiz(ArrayList phrases) {
        ExampleTestActivity quiz = Robolectric.buildActivity(ExampleTestActivity.class,
                new Intent(app, ExampleTestActivity.class).putExtra("wordId", 1)).setup().get();
        idle();
        quiz.onDataLoaded(phrases);
        return quiz;
    }

    /**
     * Taps the first visible choice whose text equals the word. Only visible choices count, so a
     * word already placed is not picked twice, and a word that cannot be found fails the test.
     */
    private static void pick(ExampleTestActivity quiz, String word) {
        ViewGroup choices = (ViewGroup) quiz.findViewById(R.id.staggeredTextView);
        for (int i = 0; i < choices.getChildCount(); i++) {
            TextView choice = (TextView) choices.getChildAt(i).findViewById(R.id.txtWord);
            if (choice.getVisibility() == View.VISIBLE && word.equals(choice.getText().toString())) {
                choice.performClick();
                return;
            }
        }
        throw new AssertionError("no choice " + word);
    }

    private static String[] wordsOf(ExampleTestActivity quiz) {
        // Splits the current phrase on single spaces after removing commas and periods; for
        // example, "Hello, my friend." gives Hello, my and friend.
        String phrase = ((LanguageStrings) quiz.words.get(quiz.questionIndex)).phrase;
        return phrase.replace(",", "").replace(".", "").split(" ");
    }

    private static void answer(ExampleTestActivity quiz, boolean right) {
        String[] words = wordsOf(quiz);
        for (int i = 0; i < words.length; i++) {
            // A right answer taps the words in order and a wrong one taps them in reverse. Either
            // way every word is placed, so check must be enabled before it is pressed.
            pick(quiz, words[right ? i : words.length - 1 - i]);
        }
        assertTrue(quiz.findViewById(R.id.tvCheck).isEnabled());
        quiz.findViewById(R.id.tvCheck).performClick();
    }

    @Test
    public void exampleQuizRunsThroughAndStartsOver() {
        ExampleTestActivity quiz = exampleQuiz(dao.getExamplesByWordId(1));
        int count = quiz.words.size();
        // One choice is shown per word of the phrase, and check starts disabled until words are
        // placed.
        assertEquals(wordsOf(quiz).length, ((ViewGroup) quiz.findViewById(R.id.staggeredTextView)).getChildCount());
        assertFalse(quiz.findViewById(R.id.tvCheck).isEnabled());

        String[] words = wordsOf(quiz);
        // Reverse order is only wrong when the first and last words differ, hence the guard. After
        // a wrong answer, continue keeps the quiz on question index 0.
        if (!words[0].equals(words[words.length - 1])) {
            answer(quiz, false);
            assertEquals("You are wrong!", text(quiz.getWindow().getDecorView(), R.id.tvCorrect));
            quiz.findViewById(R.id.tvContinue).performClick();
            assertEquals(0, quiz.questionIndex);
        }
        // Answering every phrase right ends the quiz with a dialog, and its positive button starts
        // over at index 0.
        for (int i = 0; i < count; i++) {
            answer(quiz, true);
            assertEquals("You are correct!", text(quiz.getWindow().getDecorView(), R.id.tvCorrect));
            quiz.findViewById(R.id.tvContinue).performClick();
        }
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, quiz.questionIndex);

        // A second full run reaches the dialog again so that its negative button can be tried.
        for (int i = 0; i < count; i++) {
            answer(quiz, true);
            quiz.findViewById(R.id.tvContinue).performClick();
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // The package check has finished the screen already; Cancel does not start over.
        assertEquals(count, quiz.questionIndex);
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void oneWordPhraseIsPassedOver() {
        // The hand-built list is one word, two words, one word. The quiz is expected to skip to
        // index 1 and show that phrase's English text. After answering it, no usable phrase is
        // left, so the end dialog shows. The answer helpers read phrase from the screen's own
        // words list.
        ArrayList phrases = new ArrayList();
        LanguageStrings single = new LanguageStrings();
        single.romanian = "Salut";
        single.english = "Hi";
        LanguageStrings two = new LanguageStrings();
        two.romanian = "Bună seara";
        two.english = "Good evening";
        phrases.add(single);
        phrases.add(two);
        phrases.add(single);
        ExampleTestActivity quiz = exampleQuiz(phrases);
        assertEquals(1, quiz.questionIndex);
        assertEquals("Good evening", text(quiz.getWindow().getDecorView(), R.id.tvKorean));
        answer(quiz, true);
        quiz.findViewById(R.id.tvContinue).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tappingAPickedWordStartsTheAnswerOver() {
        ExampleTestActivity quiz = exampleQuiz(dao.getExamplesByWordId(1));
        // Picking a word moves one view into llAnswer, and tapping that view clears the answer.
        // Picking the same word again must then succeed, which shows the word went back to the
        // choices.
        ViewGroup answer = (ViewGroup) quiz.findViewById(R.id.llAnswer);
        pick(quiz, wordsOf(quiz)[0]);
        assertEquals(1, answer.getChildCount());
        answer.getChildAt(0).performClick();
        assertEquals(0, answer.getChildCount());
        pick(quiz, wordsOf(quiz)[0]);
    }

    // ---- word quiz ----

    private static TextView button(WordTestActivity quiz, String answer, boolean right) {
        // Returns the first of the four answer buttons whose text equals the answer when right is
        // true, or differs from it when right is false.
        int[] ids = {R.id.btnAns1, R.id.btnAns2, R.id.btnAns3, R.id.btnAns4};
        for (int id : ids) {
            TextView b = (TextView) quiz.findViewById(id);
            if (answer.equals(b.getText().toString()) == right) {
                return b;
            }
        }
        throw new AssertionError();
    }

    private static String rightAnswer(WordTestActivity quiz, ArrayList words) {
        String title = ((TextView) quiz.findViewById(R.id.tvTitle)).getText().toString();
        // The title reads like Question 3/10: the text between "Question " and the slash is
        // parsed, 3 here, and words.get(2) gives the expected translation.
        int n = Integer.parseInt(title.substring("Question ".length(), title.indexOf('/')));
        return ((LanguageStrings) words.get(n - 1)).translation;
    }

    private static void choose(WordTestActivity quiz, ArrayList words, boolean right) {
        button(quiz, rightAnswer(quiz, words), right).performClick();
        quiz.findViewById(R.id.tvCheck).performClick();
    }

    private static void answerRightFrom(WordTestActivity quiz, ArrayList words, int first) {
        for (int i = first; i < words.size(); i++) {
            // Each step checks the title first, so a question that failed to advance shows up
            // here.
            assertEquals("Question " + (i + 1) + "/" + words.size(), text(quiz.getWindow().getDecorView(), R.id.tvTitle));
            choose(quiz, words, true);
            quiz.findViewById(R.id.tvContinue).performClick();
        }
    }

    @Test
    public void wordQuizScoresAndKeepsHighScore() {
        WordTestActivity quiz = Robolectric.buildActivity(WordTestActivity.class, new Intent(app, WordTestActivity.class)
                .putExtra("subId", 1).putExtra("cateName", "Greetings")).setup().get();
        idle();
        ArrayList words = dao.getWordsBySubId(1);
        quiz.onDataLoaded(words);
        // The first question shows the first word's English text and four distinct answers, one of
        // which is its romanian text.
        assertEquals("Question 1/" + words.size(), text(quiz.getWindow().getDecorView(), R.id.tvTitle));
        assertEquals(((LanguageStrings) words.get(0)).english, text(quiz.getWindow().getDecorView(), R.id.tvEnglish));
        HashSet<String> answers = new HashSet<>();
        for (int id : new int[]{R.id.btnAns1, R.id.btnAns2, R.id.btnAns3, R.id.btnAns4}) {
            answers.add(text(quiz.getWindow().getDecorView(), id));
        }
        assertEquals(4, answers.size());
        assertTrue(answers.contains(((LanguageStrings) words.get(0)).romanian));

        // Scores traced: a wrong first answer stays at 0 and a right one gives 5. A wrong answer
        // then takes 3 off, leaving 2, and another wrong answer stops at 0 rather than going
        // below. A wrong answer followed by continue repeats the same question.
        choose(quiz, words, false);
        assertEquals("0", quiz.scoreText.getText().toString());
        quiz.findViewById(R.id.tvContinue).performClick();
        assertEquals("Question 1/" + words.size(), text(quiz.getWindow().getDecorView(), R.id.tvTitle));

        choose(quiz, words, true);
        assertEquals("5", quiz.scoreText.getText().toString());
        quiz.findViewById(R.id.tvContinue).performClick();
        choose(quiz, words, false);
        assertEquals("2", quiz.scoreText.getText().toString());
        choose(quiz, words, false);
        assertEquals("0", quiz.scoreText.getText().toString());
        quiz.findViewById(R.id.tvContinue).performClick();
        answerRightFrom(quiz, words, 1);
        // The score is 0 after question 2's two wrong tries, then gains 5 for each of the
        // remaining words.size() - 1 right answers. That total must be saved as the high score for
        // Greetings.
        int expected = 5 * (words.size() - 1);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(expected, new AppPreferences(app).getHighScore("Greetings"));

        // The last category's lesson panel starts the quiz from its action_quiz item with an ids
        // extra. Those four words are answered right to reach the end dialog.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ArrayList categories = new CategoryList().getCategories();
        Category last = (Category) categories.get(categories.size() - 1);
        main.onItemClick(last);
        idle();
        LessonFragment panel = (LessonFragment) main.getSupportFragmentManager().findFragmentById(R.id.splash);
        panel.onDataLoaded(dao.getSubCategories(last.id + 1));
        panel.onOptionsItemSelected(new RoboMenuItem(R.id.action_quiz));
        Intent started = shadowOf(main).getNextStartedActivity();
        WordTestActivity business = Robolectric.buildActivity(WordTestActivity.class, started).setup().get();
        idle();
        ArrayList office = dao.getWordsBySubIds(started.getStringExtra("ids"));
        business.onDataLoaded(office);
        assertEquals(4, office.size());
        answerRightFrom(business, office, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void wordQuizWithThreeWordsOffersWhatItHas() throws Exception {
        // Subcategory 2 has three words, fewer than the four answer buttons. The quiz still opens
        // at Question 1/3 and scores a right choice 5.
        WordTestActivity quiz = Robolectric.buildActivity(WordTestActivity.class, new Intent(app, WordTestActivity.class)
                .putExtra("subId", 2).putExtra("cateName", "Polite words")).create().get();
        ArrayList words = dao.getWordsBySubId(2);
        // Off the main thread, so that a choice loop that never ends fails the test instead of hanging it.
        Thread load = new Thread(() -> quiz.onDataLoaded(words));
        load.setDaemon(true);
        load.start();
        load.join(10000);
        assertFalse(load.isAlive());
        assertEquals("Question 1/3", text(quiz.getWindow().getDecorView(), R.id.tvTitle));
        choose(quiz, words, true);
        assertEquals("5", quiz.scoreText.getText().toString());
    }

    @Test
    public void lessonQuizNeedsFourWords() {
        // With subcategory 2's three words, the quiz item only shows a toast. Subcategory 1 starts
        // WordTestActivity carrying its subId and a cateName.
        LessonActivity few = Robolectric.buildActivity(LessonActivity.class, new Intent(app, LessonActivity.class)
                .putExtra("subId", 2).putExtra("title", "Polite words")).setup().get();
        few.onDataLoaded(dao.getWordsBySubId(2));
        few.onOptionsItemSelected(new RoboMenuItem(R.id.action_quiz));
        assertEquals("This section has too few words.", ShadowToast.getTextOfLatestToast());

        LessonActivity enough = Robolectric.buildActivity(LessonActivity.class, new Intent(app, LessonActivity.class)
                .putExtra("subId", 1).putExtra("title", "Hello")).setup().get();
        enough.onDataLoaded(dao.getWordsBySubId(1));
        enough.onOptionsItemSelected(new RoboMenuItem(R.id.action_quiz));
        Intent quiz = shadowOf(enough).getNextStartedActivity();
        assertEquals(WordTestActivity.class.getName(), quiz.getComponent().getClassName());
        assertEquals(1, quiz.getIntExtra("subId", 0));
        assertNotEquals(null, quiz.getStringExtra("cateName"));
    }
}
