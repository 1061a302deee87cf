/*
 * Shows HangulEntry items in a four-column grid and passes taps on to a WordSelectListener.
 * newInstance stores the type in the arguments, onCreate reads it back, and onCreateView builds
 * the grid before starting LoadWordsTask with this fragment, so the items list and adapter exist
 * when loading begins.
 */
package com.learn.language.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.language.learnromanian.R;
import com.learn.language.adapter.HangulAdapter;
import com.learn.language.adapter.HangulClickListener;
import com.learn.language.model.HangulEntry;

import java.util.ArrayList;

public class HangulFragment extends Fragment implements HangulClickListener{
	
	private View view;
	private RecyclerView recyclerView;
	
	/**
	 * Set from the "type" argument in onCreate.
	 */
	int type;
	HangulAdapter adapter;
	ArrayList items;
	private WordSelectListener listener;
	
	public static HangulFragment newInstance(int index){
		System.out.println("type "+index);
		HangulFragment fragment=new HangulFragment();
		Bundle b=new Bundle();
		b.putInt("type", index);
		fragment.setArguments(b);
		return fragment;
	}
	
	public void loadWords(){
		LoadWordsTask task=new LoadWordsTask(this);
		task.execute();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.hangul_screen, container, false);
		setupRecyclerView();
		loadWords();
		return view;
	}
	
	public void setupRecyclerView(){
		// The list is handed to the adapter before loadWords runs.
		items=new ArrayList();
		recyclerView=(RecyclerView)view.findViewById(R.id.recycleView);
		int columns=4;
		recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),columns,GridLayoutManager.VERTICAL,false));
		adapter=new HangulAdapter(getActivity(),items);
		adapter.setClickListener(this);
		recyclerView.setAdapter(adapter);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		type=getArguments().getInt("type");
	}


	/**
	 * Taps are dropped until setListener has supplied a listener.
	 */
	@Override
	public void onWordSelected(HangulEntry word) {
		System.out.println("listener HangulFragment "+listener);
		if(listener!=null)listener.playPhrase(word);
	}
	
	public void setListener(WordSelectListener listener){
		this.listener=listener;
		System.out.println("listener "+listener);
	}

	/**
	 * Deselection has no effect here.
	 */
	@Override
	public void onWordDeselected(HangulEntry word) {
		
	}

}
