/*
 * Lists the words of one lesson section and can open a word quiz on them. initViews reads subId,
 * an optional wordId and the title from the Intent, and loadData then runs a DataLoadTask of type
 * LESSON keyed by subId. onDataLoaded fills the list and, on the first load, highlights and
 * scrolls to wordId if it is present. The quiz menu opens WordTestActivity only when the section
 * has at least four words.
 */
package com.learn.language;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.language.learnromanian.R;
import com.learn.language.adapter.PhraseAdapter;
import com.learn.language.model.LanguageStrings;
import com.learn.language.util.AppPreferences;
import com.learn.language.util.DataLoadCallback;
import com.learn.language.util.DataLoadTask;
import com.learn.language.util.LoadType;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LessonActivity extends SearchBaseActivity implements DataLoadCallback {
	/**
	 * The section key for loading, also passed to the quiz; it stays 1 when the Intent has no
	 * extras.
	 */
	private int subId = 1;

	/**
	 * A value of 0 means there is no word to highlight; onDataLoaded sets it back to 0 after use
	 * so later loads do not scroll again.
	 */
	private int wordId = 0;

	private String cateName = null;

	/**
	 * Linear search that returns the first index whose id matches, or -1 when none does.
	 */
	private int findPositionById(ArrayList<LanguageStrings> words, int id) {
		for (int index = 0; index < words.size(); index++) {
			if (id == words.get(index).id) {
				return index;
			}
		}
		return -1;
	}

	@Override
	public void onDataLoaded(ArrayList list) {
		if (list != null) {
			words = list;
			wordAdapter = new PhraseAdapter(this, words);
			wordList.setAdapter(wordAdapter);

			// Highlight and scroll to the word the screen was opened for, once.
			if (wordId != 0) {
				int position = findPositionById(words, wordId);
				if (position != -1) {
					wordAdapter.setHighlightPosition(position);
					wordAdapter.notifyDataSetChanged();
					wordList.smoothScrollToPosition(position);
				}
				wordId = 0;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("LessonActivity");
		setContentView(R.layout.lesson_detail_screen);
		initViews();
		loadData();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.lesson_menu, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		System.out.println("menu");
		switch (item.getItemId()) {
			case R.id.action_quiz:
				// With 3 words the user gets a toast instead of the quiz; 4 or more open
				// WordTestActivity with this section's subId and name.
				if (words.size() >= 4) {
					Intent intent = new Intent(this, WordTestActivity.class);
					intent.putExtra("subId", subId);
					intent.putExtra("cateName", cateName);
					startActivity(intent);
				} else {
					Toast.makeText(this, "This section has too few words.", Toast.LENGTH_SHORT).show();
				}
				break;
			// The toolbar's home button closes this screen.
			case android.R.id.home:
				finish();
				break;

			default:
		}

		return super.onOptionsItemSelected(item);
	}

	public void initViews() {
		Bundle extras = getIntent().getExtras();
		// Without extras, the toolbar, ads and list are never set up and subId stays 1.
		if (extras != null) {
			subId = extras.getInt("subId");
			wordId = extras.getInt("wordId");
			cateName = extras.getString("title");
			setupToolbar(cateName);
			findAdsLayout();
			initListViews();

			// The preferences are read here only for console output.
			AppPreferences preferences = new AppPreferences(this);
			System.out.println("notification " + preferences.isNotificationEnabled());
			System.out.println("notification time " + preferences.getNotificationTime());
		}
	}

	public void loadData() {
		ExecutorService executor = Executors.newSingleThreadExecutor();
		DataLoadTask task = new DataLoadTask(this, executor);
		// The load is keyed by subId, not by wordId; wordId only picks the row to highlight.
		task.setLoadType(LoadType.LESSON);
		task.setItemId(subId);
		task.setCallback(this);
		executor.execute(task);
	}
}
