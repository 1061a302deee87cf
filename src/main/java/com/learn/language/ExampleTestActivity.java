/*
 * Runs a word-ordering quiz over example phrases. Each phrase is split into words, which are
 * shuffled into a choice grid, and the user taps them in order to rebuild the phrase. onCreate
 * binds the views and starts a DataLoadTask, and onDataLoaded rewrites each item's phrase and
 * audio name before calling showQuestion, setupQuestion and resetAnswer. Each pick arrives through
 * addWordToAnswer; once the pick count equals the phrase's word count, Check is enabled and
 * answerBuilder holds the picks joined by spaces. onClick compares that answer with the phrase,
 * and Continue either advances questionIndex or rebuilds the same question, until
 * showCompletionDialog appears past the last phrase.
 */
package com.learn.language;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.language.learnromanian.R;
import com.learn.language.adapter.WordAdapter;
import com.learn.language.adapter.WordClickListener;
import com.learn.language.model.LanguageStrings;
import com.learn.language.util.AppUtils;
import com.learn.language.util.DataLoadCallback;
import com.learn.language.util.DataLoadTask;
import com.learn.language.util.LoadType;
import com.riontech.staggeredtextgridview.StaggeredTextGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExampleTestActivity extends SearchBaseActivity implements View.OnClickListener, WordClickListener,
		DataLoadCallback {
	/**
	 * Words of the current phrase with commas and periods removed, split on single spaces; its
	 * length is how many picks complete an answer.
	 */
	private String[] phraseWords;

	/**
	 * Holds the current phrase with its punctuation; checks strip commas and periods from it
	 * before comparing.
	 */
	private String korean = null;

	private StaggeredTextGridView answerGrid;

	private ImageView playPhraseButton;

	private TextView koreanText;

	private WordAdapter choiceAdapter;

	private StaggeredTextGridView choiceGrid;

	private RelativeLayout checkLayout;

	private RelativeLayout checkParent;

	private TextView checkButton;

	private TextView continueButton;

	private TextView correctText;

	private TextView koreanAnswerText;

	private TextView englishText;

	private ProgressBar progressBar;

	private RelativeLayout answerContainer;

	private int wordId = 1;

	/**
	 * Number of picks so far minus nothing else; it counts from 0 and wraps back to 0 on the pick
	 * that completes the answer.
	 */
	private int answerIndex = 0;

	/**
	 * Stays null until resetAnswer first runs, and is rebuilt from selectedWords when the answer
	 * is complete.
	 */
	private StringBuilder answerBuilder = null;

	/**
	 * Words tapped for the current answer, in tap order; cleared by resetAnswer.
	 */
	private List selectedWords = new ArrayList();

	/**
	 * The same list object is handed to choiceAdapter in initViews, and setupQuestion clears and
	 * refills it with the shuffled words.
	 */
	private ArrayList choiceWords = new ArrayList();

	/**
	 * Index into words. It advances when Continue follows a correct answer, and past one-word
	 * phrases.
	 */
	int questionIndex = 0;

	private void showCompletionDialog(Context context) {
		// The dialog is not cancelable, so it only closes through the Again or Cancel buttons.
		AlertDialog.Builder dialog = new AlertDialog.Builder(context, R.style.MyDialogTheme);
		dialog.setTitle("Congratulations!!!");
		dialog.setIcon(AppUtils.getDrawableCompat(this, R.drawable.ic_launcher));
		dialog.setMessage("You have completed the quiz!");
		dialog.setCancelable(false);
		dialog.setPositiveButton("Again", new AgainClickListener(this));
		dialog.setNegativeButton("Cancel", new CancelClickListener(this));
		dialog.create().show();
	}

	/**
	 * Reads answerBuilder, so resetAnswer or addWordToAnswer must have set it first. The shown answer
	 * keeps its trailing space.
	 */
	private void showResult(boolean correct) {
		checkParent.setVisibility(View.VISIBLE);

		checkLayout.setBackgroundColor(correct ? AppUtils.getColorCompat(this, R.color.green_check_layout) : AppUtils
				.getColorCompat(this, R.color.green_check_layout_false));

		continueButton.setTextColor(correct ? AppUtils.getColorCompat(this, R.color.green_check_text) : AppUtils
				.getColorCompat(this, R.color.green_check_layout_false));

		continueButton.setBackgroundResource(correct ? R.drawable.bg_continue_true : R.drawable.bg_continue_false);

		correctText.setTextColor(correct ? AppUtils.getColorCompat(this, R.color.you_are_corect) : AppUtils
				.getColorCompat(this, R.color.you_are_wrong));

		correctText.setText(correct ? "You are correct!" : "You are wrong!");
		continueButton.setText(correct ? "Continue" : "Try Again");
		// Shows the user's built answer, including its trailing space, rather than the expected
		// phrase.
		koreanAnswerText.setText(answerBuilder.toString());
	}

	// Answer area grows when the choice grid holds three or more rows.
	private RelativeLayout.LayoutParams answerGridParams() {
		// Default height is 20% of the screen height, so 1920 px gives 384; with three or more
		// rows it is 32%, so 1920 gives 614 after truncation.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,
				(int) (AppUtils.getScreenHeight(this) * 0.2));
		if (choiceGrid.getChildCount() >= 3)
			params = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, (int) (AppUtils
					.getScreenHeight(this) * 0.32));
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		params.addRule(RelativeLayout.BELOW, R.id.btnPlay);
		// Margins are 5% of the screen width, so 1080 px gives 54 on three sides and 44 at the
		// bottom.
		int margin = (int) (AppUtils.getScreenWidth(this) * 0.05);
		params.setMargins(margin, margin, margin, margin - 10);
		return params;
	}

	private void showQuestion() {
		// The end test comes first: with 5 phrases, questionIndex 5 shows the completion dialog
		// instead of indexing words.
		if (questionIndex >= words.size()) {
			showCompletionDialog(this);
		} else if (words != null && words.size() > 0) {
			setupQuestion();
		}
	}

	final void setupQuestion() {
		LanguageStrings item = (LanguageStrings) words.get(questionIndex);
		// For example, "Good morning, friend." becomes ["Good", "morning", "friend"]; by now
		// phrase holds the text onDataLoaded stored.
		phraseWords = item.phrase.replace(",", "").replace(".", "").split(" ");

		// Phrases of a single word cannot be reordered, so move on to the next one.
		if (phraseWords.length <= 1) {
			questionIndex++;
			// Skipping recurses through showQuestion, so a run of one-word phrases is skipped in
			// one go, and reaching the end shows the completion dialog.
			showQuestion();
		} else {
			// The prompt uses the language from the preferences, while korean keeps the phrase
			// text the user must rebuild.
			String text = AppUtils.getLanguageText(preferences.getLanguage(), item, true);
			koreanText.setText(text);
			korean = item.phrase;

			if (choiceWords == null) {
				choiceWords = new ArrayList();
			} else {
				choiceWords.clear();
			}

			for (String s : phraseWords) {
				choiceWords.add(s);
			}

			System.out.println("size " + choiceWords.size());
			// A nanoTime seed gives a fresh order on every setup, including the re-setup after a
			// wrong answer.
			long seed = System.nanoTime();
			Collections.shuffle(choiceWords, new Random(seed));
			// The answer-area height depends on how many children choiceGrid holds when this runs.
			answerGrid.setLayoutParams(answerGridParams());
			// The items are refreshed first; resetAnswer then empties choiceGrid and attaches
			// choiceAdapter to it again.
			choiceAdapter.setItems(choiceWords);
			choiceAdapter.notifyDataSetChanged();
			resetAnswer();
		}
	}

	/**
	 * Clears both grids and all answer state. It sets answerBuilder to an empty builder so the
	 * Check and Continue comparisons never read null, and it disables Check until a full answer
	 * exists.
	 */
	final void resetAnswer() {
		answerGrid.setBackgroundResource(R.drawable.bg_phrase_answer);
		answerGrid.removeAllItems();
		answerGrid.resetItems();
		selectedWords.clear();
		answerIndex = 0;
		answerBuilder = new StringBuilder();

		choiceGrid.removeAllItems();
		choiceGrid.resetItems();
		choiceGrid.setmAdapter(choiceAdapter);

		checkButton.setBackgroundResource(R.drawable.bg_check_disable);
		checkButton.setEnabled(false);
		checkButton.setTextColor(AppUtils.getColorCompat(this, R.color.blue_background));
	}

	@Override
	public void addWordToAnswer(String word, int contentSize, TextView textView) {
		TextView answerView = new TextView(this);
		answerView.setOnClickListener(new ChoiceClickListener(this));
		answerView.setText(word);
		answerView.setBackgroundResource(R.drawable.selector_items);
		answerView.setGravity(Gravity.CENTER);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		params.rightMargin = 5;
		answerView.setLayoutParams(params);
		answerView.setPadding(3, 3, 3, 3);
		answerView.setTextColor(AppUtils.getColorCompat(this, R.color.white));

		answerGrid.refreshLayout();
		answerGrid.addItem(answerView);
		selectedWords.add(word);
		// Once every word has been picked, enable checking and build the answer.
		if (answerIndex < phraseWords.length - 1) {
			answerIndex++;
		} else {
			answerIndex = 0;
			checkButton.setEnabled(true);
			checkButton.setTextColor(AppUtils.getColorCompat(this, R.color.white));
			checkButton.setBackgroundResource(R.drawable.bg_check_enable);

			answerBuilder = new StringBuilder();
			for (String value : (List<String>) selectedWords) {
				answerBuilder.append(value + " ");
			}
		}
	}

	@Override
	public void onDataLoaded(ArrayList list) {
		// A null or empty result leaves answerContainer unshown, but the progress bar is hidden in
		// every case.
		if (list != null && list.size() > 0) {
			words = list;
			for (Object item : list) {
				((LanguageStrings) item).phrase = AppUtils.getLanguageText(getString(R.string.lang), (LanguageStrings) item, true);
				((LanguageStrings) item).audioName = ((LanguageStrings) item).audio;
			}
			showQuestion();
			answerContainer.setVisibility(View.VISIBLE);
		}
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btnPlay:
				// The current item's audioName is looked up as a raw resource; getIdentifier
				// returns 0 when there is no match, and then nothing plays.
				int resId = getResources().getIdentifier(((LanguageStrings) words.get(questionIndex)).audioName, "raw",
						getPackageName());
				if (resId != 0) {
					playRawResource(resId, this);
				}
				break;
			case R.id.tvCheck:
				// The answer is trimmed, and commas and periods are stripped from the phrase:
				// "Good morning friend " matches "Good morning, friend.". A correct answer returns
				// early so the false styling below is skipped.
				if (answerBuilder.toString().trim().equals(korean.replace(",", "").replace(".", ""))) {
					answerGrid.setBackgroundResource(R.drawable.bg_phrase_answer_true);
					showResult(true);
					return;
				}

				answerGrid.setBackgroundResource(R.drawable.bg_phrase_answer_false);
				showResult(false);
				break;
			case R.id.tvContinue:
				checkParent.setVisibility(View.GONE);

				// The same test is repeated to choose the path: a correct answer moves to the next
				// phrase, while a wrong one calls setupQuestion again with a fresh shuffle.
				if (answerBuilder.toString().trim().equals(korean.replace(",", "").replace(".", ""))) {
					questionIndex++;
					showQuestion();
				} else {
					setupQuestion();
				}
				break;
			default:
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phrase_test_screen);
		initViews();
		loadData();
	}

	public void initViews() {
		Bundle extras = getIntent().getExtras();
		// The views are bound only inside this branch, so the screen needs extras to work.
		if (extras != null) {
			// The key is absent when the caller sets no wordId, in which case Bundle.getInt gives
			// 0.
			wordId = extras.getInt("wordId");
			// Overwritten by setupQuestion when the first question is set up.
			korean = extras.getString("korean");

			setupToolbar("Quiz");
			findAdsLayout();

			System.out.println("korean " + korean);

			progressBar = (ProgressBar) findViewById(R.id.progressBar);
			koreanText = (TextView) findViewById(R.id.tvKorean);
			answerContainer = (RelativeLayout) findViewById(R.id.rlAnswer);
			answerGrid = (StaggeredTextGridView) findViewById(R.id.llAnswer);
			playPhraseButton = (ImageView) findViewById(R.id.btnPlay);
			playPhraseButton.setOnClickListener(this);
			checkLayout = (RelativeLayout) findViewById(R.id.llCheck);
			checkParent = (RelativeLayout) findViewById(R.id.llCheckParent);
			checkButton = (TextView) findViewById(R.id.tvCheck);
			continueButton = (TextView) findViewById(R.id.tvContinue);
			correctText = (TextView) findViewById(R.id.tvCorrect);
			koreanAnswerText = (TextView) findViewById(R.id.tvKoreanTest);
			englishText = (TextView) findViewById(R.id.tvEnglishTest);

			checkButton.setEnabled(false);
			checkButton.setBackgroundResource(R.drawable.bg_check_disable);

			checkButton.setOnClickListener(this);
			// checkParent's id matches no case in onClick, so taps on it fall to the default case
			// and do nothing.
			checkParent.setOnClickListener(this);
			continueButton.setOnClickListener(this);

			choiceGrid = (StaggeredTextGridView) findViewById(R.id.staggeredTextView);
			choiceAdapter = new WordAdapter(this, choiceWords);
			choiceAdapter.setClickListener(this);
			choiceGrid.setmAdapter(choiceAdapter);

			// The check panel is a quarter of the screen height, pinned to the bottom; 1920 px
			// gives 480.
			int screenHeight = AppUtils.getScreenHeight(this);
			RelativeLayout.LayoutParams answerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					screenHeight / 4);
			answerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			checkLayout.setLayoutParams(answerParams);
		}
	}

	public void loadData() {
		ExecutorService executor = Executors.newSingleThreadExecutor();
		DataLoadTask task = new DataLoadTask(this, executor);
		// This is the same EXAMPLE load by wordId that ExampleActivity uses, so both screens see
		// the same phrases.
		task.setLoadType(LoadType.EXAMPLE);
		task.setItemId(wordId);
		task.setCallback(this);
		executor.execute(task);
	}
}
