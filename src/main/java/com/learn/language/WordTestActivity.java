/*
 * Runs a multiple-choice quiz over words loaded in the background. loadData starts a DataLoadTask
 * on a single-thread executor with either an id list or a lesson id; onDataLoaded stores the list,
 * rewrites each word's translation into the study language and shows the first question. Each
 * question plays the word's audio, shows its text in the user's language, and spreads the right
 * translation and up to three others over four buttons. Picking a button enables Check, Check
 * scores through showResult and opens the feedback panel, and Continue moves on after a right
 * answer or clears the pick for a retry after a wrong one.
 */
package com.learn.language;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.language.learnromanian.R;
import com.learn.language.model.LanguageStrings;
import com.learn.language.util.AppUtils;
import com.learn.language.util.DataLoadCallback;
import com.learn.language.util.DataLoadTask;
import com.learn.language.util.LoadType;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Quiz screen: asks one word per question, in list order, with up to four answer choices, and
 * scores +5 for a right answer and -3 for a wrong one, never going below 0.
 */
public class WordTestActivity extends SearchBaseActivity implements View.OnClickListener, DataLoadCallback {
    private TextView answerButton1, answerButton2, answerButton3, answerButton4;
    private TextView englishText;

    private ImageView playWordButton;
    private TextView correctText;
    TextView scoreText, plusText;
    private TextView highScoreText, titleText;
    private LinearLayout contentLayout;

    private ProgressBar progressBar;
    /**
     * The loaded words in question order; questionIndex walks it from the start.
     */
    private ArrayList quizWords;
    private LanguageStrings currentWord;
    /**
     * The asked word's rewritten translation; showResult compares a button's text with it using
     * equals.
     */
    private String correctAnswer;
    private TextView koreanTestText, englishTestText;
    private TextView checkButton;
    private RelativeLayout checkLayout;
    private TextView continueButton;
    private RelativeLayout checkParentLayout;
    /**
     * Answer texts for the current question, filled and then emptied while they are spread over
     * the buttons.
     */
    private ArrayList choices;
    /**
     * Indices of quizWords already taken for this question, including the asked word, so no word
     * is offered twice.
     */
    private ArrayList usedIndices;

    /**
     * Traced: with score 10 a right answer gives 15 and shows +5. With score 2 a wrong answer
     * gives 0, not -1, yet the label still shows -3. The chosen text is also copied into
     * koreanTestText.
     */
    private void showResult(String text, TextView textView) {
        try {
            koreanTestText.setText(text);
            checkParentLayout.setVisibility(View.VISIBLE);

            if (correctAnswer.equals(text)) {
                plusPoints = 5;
                score += 5;
                answerCorrect = true;

                textView.setBackgroundResource(R.drawable.bg_phrase_answer_true);
                updateFeedback(true);
            } else {
                answerCorrect = false;
                plusPoints = -3;
                if (score >= 3) {
                    score -= 3;
                } else {
                    score = 0;
                }
                textView.setBackgroundResource(R.drawable.bg_phrase_answer_false);
                updateFeedback(false);
            }

            scoreText.setText("" + score);
            plusText.setText("" + plusPoints);
            // Moves the gained points up towards the score label
            TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -scoreText.getY() + scoreText.getHeight());
            animation.setDuration(500);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    plusText.setVisibility(View.INVISIBLE);
                }
            });
            plusText.startAnimation(animation);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts the questions shown so far, which is also the index of the next question to ask.
     */
    int questionIndex = 0;

    /**
     * Enables Check, returns all four buttons to the neutral background and marks only the picked
     * one.
     */
    private void highlightAnswer(boolean reset, TextView textView) {
        checkButton.setEnabled(true);
        checkButton.setTextColor(AppUtils.getColorCompat(this, R.color.white));
        checkButton.setBackgroundResource(R.drawable.bg_check_enable);

        answerButton1.setBackgroundResource(R.drawable.bg_phrase_answer);
        answerButton2.setBackgroundResource(R.drawable.bg_phrase_answer);
        answerButton3.setBackgroundResource(R.drawable.bg_phrase_answer);
        answerButton4.setBackgroundResource(R.drawable.bg_phrase_answer);

        textView.setBackgroundResource(R.drawable.bg_phrase_answer_true);
    }

    int score = 0;
    int plusPoints = 0;
    /**
     * Holds 1 to 4 for the last picked button; 0 before any pick matches no case in the Check
     * branch.
     */
    private int selectedAnswer;
    /**
     * Chooses what Continue does: go to the next question, or retry the current one.
     */
    private boolean answerCorrect;

    /**
     * The high score is stored per category and replaced only when this score is strictly higher.
     * "Again" restarts the quiz by starting this same intent, extras included, and finishing the
     * current screen.
     */
    private void showFinishDialog(Context context) {
        int highscore = preferences.getHighScore(categoryName);
        if (highscore < score) {
            preferences.setHighScore(categoryName, score);
            highScoreText.setText("" + score);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogTheme);
        builder.setTitle("Congratulations!!!");
        builder.setIcon(AppUtils.getDrawableCompat(this, R.drawable.ic_launcher));
        builder.setMessage("You have completed the quiz with " + score + " score! ");
        builder.setCancelable(false);
        builder.setPositiveButton("Again", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int which) {
                Intent intent = getIntent();
                startActivity(intent);
                finish();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int which) {
                finish();
            }
        });
        builder.create().show();
    }

    /**
     * Switches colours, backgrounds and texts of the feedback panel between the right and wrong
     * styles.
     */
    private void updateFeedback(boolean correct) {
        int color = correct ? R.color.green_check_layout : R.color.green_check_layout_false;
        checkLayout.setBackgroundColor(AppUtils.getColorCompat(this, color));

        color = correct ? R.color.green_check_text : R.color.green_check_layout_false;
        continueButton.setTextColor(AppUtils.getColorCompat(this, color));

        int drawableRes = correct ? R.drawable.bg_continue_true : R.drawable.bg_continue_false;
        continueButton.setBackgroundResource(drawableRes);

        color = correct ? R.color.you_are_corect : R.color.you_are_wrong;
        correctText.setTextColor(AppUtils.getColorCompat(this, color));

        String text = correct ? "You are correct!" : "You are wrong!";
        correctText.setText(text);

        text = correct ? "Continue" : "Try Again";
        continueButton.setText(text);
    }

    /**
     * Expects questionIndex to be below the list size; the Continue branch checks that before
     * calling again.
     */
    final void showNextQuestion() {
        try {
            // Must run first: the spreading loop below fills only buttons whose text is empty.
            resetAnswers();
            if (usedIndices == null) {
                usedIndices = new ArrayList();
            } else {
                usedIndices.clear();
            }

            if (choices == null) {
                choices = new ArrayList();
            } else {
                choices.clear();
            }

            Random random = new Random();
            currentWord = (LanguageStrings) quizWords.get(questionIndex);
            usedIndices.add(questionIndex);
            questionIndex++;
            // questionIndex has already been incremented, so the first question reads "Question
            // 1/10" for ten words.
            titleText.setText("Question " + questionIndex + "/" + quizWords.size());
            String audio = currentWord.audio;

            int resId = getResources().getIdentifier(audio, "raw", getPackageName());
            // A word without a raw resource is still asked, just silently.
            if (resId != 0) {
                playRawResource(resId, this);

            }

            String eng = AppUtils.getLanguageText(preferences.getLanguage(), currentWord, true);
            englishText.setText(eng);

            int rand;
            correctAnswer = currentWord.translation;
            choices.add(currentWord.translation);
            // Pick up to three other answers from the remaining words
            while (choices.size() < 4 && usedIndices.size() < quizWords.size()) {
                // Ends at four choices or when every index is used, so with three words at most
                // three choices appear and the fourth button stays blank. A word whose translation
                // equals the asked one uses up its index but adds no choice.
                rand = random.nextInt(quizWords.size());
                if (!usedIndices.contains(rand)) {
                    usedIndices.add(rand);
                    LanguageStrings item = (LanguageStrings) quizWords.get(rand);

                    if (!item.translation.equals(currentWord.translation)) {
                        choices.add(item.translation);
                    }
                }
            }

            // Spread the choices over the empty answer buttons in random order
            while (choices.size() > 0) {
                // Each pass takes a random remaining choice, puts it on the first empty button and
                // removes it. Once the list is empty, each choice is on a button; buttons beyond the
                // choices stay empty.
                rand = random.nextInt(choices.size());
                if (AppUtils.isNullOrEmpty(answerButton1.getText().toString())) {
                    answerButton1.setText((CharSequence) choices.get(rand));
                } else if (AppUtils.isNullOrEmpty(answerButton2.getText().toString())) {
                    answerButton2.setText((CharSequence) choices.get(rand));
                } else if (AppUtils.isNullOrEmpty(answerButton3.getText().toString())) {
                    answerButton3.setText((CharSequence) choices.get(rand));
                } else if (AppUtils.isNullOrEmpty(answerButton4.getText().toString())) {
                    answerButton4.setText((CharSequence) choices.get(rand));
                }
                // Removing by index shrinks the bound for the next draw. Traced with [A, B, C]:
                // drawing 1 puts B on button 1, leaving [A, C]; drawing 0 puts A on button 2; C
                // then goes on button 3.
                choices.remove(rand);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Also disables Check, so a new answer has to be picked before scoring.
     */
    private void resetAnswers() {
        answerButton1.setText("");
        answerButton2.setText("");
        answerButton3.setText("");
        answerButton4.setText("");

        answerButton1.setBackgroundResource(R.drawable.bg_phrase_answer);
        answerButton2.setBackgroundResource(R.drawable.bg_phrase_answer);
        answerButton3.setBackgroundResource(R.drawable.bg_phrase_answer);
        answerButton4.setBackgroundResource(R.drawable.bg_phrase_answer);

        checkButton.setBackgroundResource(R.drawable.bg_check_disable);
        checkButton.setEnabled(false);
        checkButton.setTextColor(AppUtils.getColorCompat(this, R.color.blue_background));
    }


    @Override
    public void onDataLoaded(ArrayList wordList) {
        if (wordList != null) {
            System.out.println("list.size() " + wordList.size());
            this.quizWords = wordList;
            for (Object item : wordList) {
                ((LanguageStrings) item).translation = AppUtils.getLanguageText(getString(R.string.lang), (LanguageStrings) item, true);
            }
            showNextQuestion();
            contentLayout.setVisibility(View.VISIBLE);

        }
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Overrides the base handler entirely, so the footer play button here only replays the quiz
     * word and never touches recordings.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAns1:
                highlightAnswer(false, answerButton1);
                selectedAnswer = 1;
                break;
            case R.id.btnAns2:
                highlightAnswer(false, answerButton2);
                selectedAnswer = 2;
                break;
            case R.id.btnAns3:
                highlightAnswer(false, answerButton3);
                selectedAnswer = 3;
                break;
            case R.id.btnAns4:
                highlightAnswer(false, answerButton4);
                selectedAnswer = 4;
                break;

            // Scores the last picked button; each press scores again, so a repeated wrong Check
            // costs another 3 points.
            case R.id.tvCheck:
                switch (selectedAnswer) {
                    case 1:
                        showResult(answerButton1.getText().toString(), answerButton1);
                        break;
                    case 2:
                        showResult(answerButton2.getText().toString(), answerButton2);
                        break;
                    case 3:
                        showResult(answerButton3.getText().toString(), answerButton3);
                        break;
                    case 4:
                        showResult(answerButton4.getText().toString(), answerButton4);
                        break;
                }
                break;
            case R.id.tvContinue:
                checkParentLayout.setVisibility(View.GONE);
                if (answerCorrect) {
                    // questionIndex already counts the answered question, so equality means the
                    // last one was answered correctly.
                    if (questionIndex == quizWords.size()) {
                        showFinishDialog(this);
                    } else {
                        showNextQuestion();
                    }
                } else {
                    // After a wrong answer the same question stays, with the pick cleared and
                    // Check disabled until a new pick.
                    checkButton.setBackgroundResource(R.drawable.bg_check_disable);
                    checkButton.setEnabled(false);
                    checkButton.setTextColor(AppUtils.getColorCompat(this, R.color.blue_background));

                    answerButton1.setBackgroundResource(R.drawable.bg_phrase_answer);
                    answerButton2.setBackgroundResource(R.drawable.bg_phrase_answer);
                    answerButton3.setBackgroundResource(R.drawable.bg_phrase_answer);
                    answerButton4.setBackgroundResource(R.drawable.bg_phrase_answer);
                }

                break;

            // Replays the asked word's audio; an unknown audio name plays nothing.
            case R.id.btnPlay:
                System.out.println("eng " + currentWord.english);
                String audio = currentWord.audio;
                System.out.println("audio " + audio);

                int resId = getResources().getIdentifier(audio, "raw", getPackageName());
                System.out.println("resId " + resId);
                if (resId != 0) {
                    playRawResource(resId, this);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // loadData writes to highScoreText, so it must follow initViews; preferences already
        // exists because the base onCreate ran first.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.word_test_screen);
        initViews();
        loadData();
    }

    /**
     * Also registers the feedback panel: that makes it clickable, so taps on it do not reach the
     * answer buttons beneath, and its id matches no case in onClick.
     */
    public void initViews() {
        setupToolbar("Quiz");
        findAdsLayout();
        contentLayout = (LinearLayout) findViewById(R.id.view);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        englishText = (TextView) findViewById(R.id.tvEnglish);
        answerButton1 = (TextView) findViewById(R.id.btnAns1);
        answerButton2 = (TextView) findViewById(R.id.btnAns2);
        answerButton3 = (TextView) findViewById(R.id.btnAns3);
        answerButton4 = (TextView) findViewById(R.id.btnAns4);

        playWordButton = (ImageView) findViewById(R.id.btnPlay);

        scoreText = (TextView) findViewById(R.id.tvScore);
        highScoreText = (TextView) findViewById(R.id.tvHigh);
        plusText = (TextView) findViewById(R.id.tvPlus);
        titleText = (TextView) findViewById(R.id.tvTitle);
        checkLayout = (RelativeLayout) findViewById(R.id.llCheck);
        checkParentLayout = (RelativeLayout) findViewById(R.id.llCheckParent);
        checkButton = (TextView) findViewById(R.id.tvCheck);
        continueButton = (TextView) findViewById(R.id.tvContinue);
        correctText = (TextView) findViewById(R.id.tvCorrect);
        koreanTestText = (TextView) findViewById(R.id.tvKoreanTest);
        englishTestText = (TextView) findViewById(R.id.tvEnglishTest);
        checkButton.setEnabled(false);
        answerButton1.setOnClickListener(this);
        answerButton2.setOnClickListener(this);
        answerButton3.setOnClickListener(this);
        answerButton4.setOnClickListener(this);
        checkButton.setOnClickListener(this);
        checkParentLayout.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        playWordButton.setOnClickListener(this);

        // The feedback panel takes a quarter of the screen height at the bottom
        int screenHeight = AppUtils.getScreenHeight(this);
        // Traced: a screen 2000 px tall gives a 500 px feedback panel.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenHeight / 4);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        checkLayout.setLayoutParams(layoutParams);

    }

    /**
     * An "ids" extra loads those words as LESSON_MORE; otherwise the "subId" extra, 0 when absent,
     * loads one lesson. Without extras nothing loads and the progress bar keeps showing.
     */
    public void loadData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String ids = extras.getString("ids");
            int subId = extras.getInt("subId");
            System.out.println("ids " + ids);
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            DataLoadTask dataLoadTask = new DataLoadTask(this, executorService);
            if (ids != null) {
                dataLoadTask.setIds(ids);
                dataLoadTask.setLoadType(LoadType.LESSON_MORE);
            } else {
                dataLoadTask.setItemId(subId);
                dataLoadTask.setLoadType(LoadType.LESSON);
            }
            dataLoadTask.setCallback(this);
            executorService.execute(dataLoadTask);

            // The category name keys the high score shown here and the one saved in
            // showFinishDialog.
            categoryName = extras.getString("cateName");
            highScoreText.setText("" + preferences.getHighScore(categoryName));
            setTitle("Quiz " + categoryName);
        }
    }


}
