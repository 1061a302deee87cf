/*
 * Lists the user's favorite phrases. onCreate binds the toolbar, ads and list, then starts a
 * DataLoadTask of type FAV with no item id. onDataLoaded puts the result into a PhraseAdapter on
 * wordList.
 */
package com.learn.language;

import android.os.Bundle;

import com.language.learnromanian.R;
import com.learn.language.adapter.PhraseAdapter;
import com.learn.language.util.DataLoadCallback;
import com.learn.language.util.DataLoadTask;
import com.learn.language.util.LoadType;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FavoriteActivity extends SearchBaseActivity implements DataLoadCallback {
	@Override
	public void onDataLoaded(ArrayList list) {
		// Only a null result is skipped; an empty list still gets an adapter, so the list simply
		// shows no rows.
		if (list != null) {
			words = list;
			wordAdapter = new PhraseAdapter(this, words);
			wordList.setAdapter(wordAdapter);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lesson_detail_screen);
		initViews();
		loadData();
	}

	public void initViews() {
		setupToolbar("Favorites");
		findAdsLayout();
		initListViews();
	}

	public void loadData() {
		ExecutorService executor = Executors.newSingleThreadExecutor();
		DataLoadTask task = new DataLoadTask(this, executor);
		task.setLoadType(LoadType.FAV);
		task.setCallback(this);
		executor.execute(task);
	}
}
