/*
 * Search screen: it loads the searchable phrases on a single-thread executor with a DataLoadTask
 * of type SEARCH, and shows a progress bar until onDataLoaded fills the inherited list and enables
 * the search box. Typing is passed to a SearchTextWatcher.
 */
package com.learn.language;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.language.learnromanian.R;
import com.learn.language.adapter.PhraseAdapter;
import com.learn.language.util.DataLoadCallback;
import com.learn.language.util.DataLoadTask;
import com.learn.language.util.LoadType;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SearchActivity extends SearchBaseActivity implements View.OnClickListener, DataLoadCallback
{
    private EditText searchEdit;
    private ProgressBar progressBar;
    /**
     * A separate copy of the loaded list, apart from words, which the adapter shows; onDestroy
     * clears it.
     */
    ArrayList results;
    private String title = "Search";

    /**
     * A null result leaves the list unset but still hides the progress bar. The search field is
     * made touch-focusable only after data arrives.
     */
    @Override
    public void onDataLoaded(ArrayList resultsArray)
    {
        if (resultsArray != null)
        {
            words = resultsArray;
            results = (ArrayList) resultsArray.clone();
            wordAdapter = new PhraseAdapter(this, words);
            wordList.setAdapter(wordAdapter);
            searchEdit.setFocusableInTouchMode(true);
        }
        progressBar.setVisibility(View.GONE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_screen);
        initViews();
        startSearch();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (results != null)
        {
            results.clear();
            results = null;
        }
    }

    public void initViews()
    {
        setupToolbar(title);
        initListViews();
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        searchEdit = (EditText) findViewById(R.id.editSearch);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    }

    /**
     * Must follow initViews, because the progress bar is read here. The executor is passed to the
     * task as well as running it; item id -1 is passed with the SEARCH type.
     */
    public void startSearch()
    {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        DataLoadTask dataLoadTask = new DataLoadTask(this, executor);
        dataLoadTask.setLoadType(LoadType.SEARCH);
        dataLoadTask.setItemId(-1);
        dataLoadTask.setCallback(this);
        executor.execute(dataLoadTask);
        progressBar.setVisibility(View.VISIBLE);
    }
}
