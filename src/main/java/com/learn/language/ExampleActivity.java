/*
 * Shows a list of example phrases for one word and offers a quiz on them. onCreate sets the layout
 * and then calls initViews, which reads wordId and the title from the Intent and binds the views.
 * It then calls loadData, which runs a DataLoadTask of type EXAMPLE keyed by wordId on a new
 * single-thread executor. The task reports back through onDataLoaded, which either fills the
 * inherited wordList or shows the empty view. The quiz menu action opens ExampleTestActivity with
 * the same wordId.
 */
package com.learn.language;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.language.learnromanian.R;
import com.learn.language.adapter.PhraseAdapter;
import com.learn.language.util.DataLoadCallback;
import com.learn.language.util.DataLoadTask;
import com.learn.language.util.LoadType;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExampleActivity extends SearchBaseActivity implements View.OnClickListener, DataLoadCallback {
	private TextView emptyView;

	/**
	 * Stays 1 only when the Intent has no extras at all; it is used both as the load key and as
	 * the quiz screen's extra.
	 */
	private int wordId = 1;

	private String lessonTitle;

	@Override
	public void onDataLoaded(ArrayList list) {
		// A null or empty result leaves the list without an adapter and reveals tvEmpty instead.
		if (list != null && list.size() > 0) {
			words = list;
			wordAdapter = new PhraseAdapter(this, words);
			wordAdapter.setCopyMode(true);
			wordList.setAdapter(wordAdapter);
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.lesson_detail_screen);
		// initViews must run before loadData so wordId is taken from the extras before the task
		// uses it, and so emptyView is bound before the callback can need it.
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
				Intent intent = new Intent(this, ExampleTestActivity.class);
				// ExampleTestActivity loads EXAMPLE data for this same id, so the quiz covers the
				// phrases listed here.
				intent.putExtra("wordId", wordId);
				startActivity(intent);
				break;

			default:
		}

		return super.onOptionsItemSelected(item);
	}

	public void initViews() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Bundle.getInt returns 0 when the key is absent but other extras exist, so the
			// default of 1 is then replaced by 0.
			wordId = extras.getInt("wordId");
			lessonTitle = extras.getString("title");
		}

		setupToolbar(lessonTitle);
		findAdsLayout();
		initListViews();

		emptyView = (TextView) findViewById(R.id.tvEmpty);
	}

	public void loadData() {
		ExecutorService executor = Executors.newSingleThreadExecutor();
		DataLoadTask task = new DataLoadTask(this, executor);
		task.setLoadType(LoadType.EXAMPLE);
		task.setItemId(wordId);
		task.setCallback(this);
		executor.execute(task);
	}
}
