/*
 * Shows one category's lessons in a horizontal list under a header with the category's name, image
 * and lesson count. onCreate reads the Category from the arguments, onCreateView builds the
 * toolbar and header, and onViewCreated starts a DataLoadTask whose result reaches onDataLoaded,
 * which installs the adapter. Picking a lesson opens LessonActivity when access is allowed, and
 * the quiz menu item sends the subIds of every loaded lesson to WordTestActivity.
 */
package com.learn.language.fragment;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.language.learnromanian.R;
import com.learn.language.LessonActivity;
import com.learn.language.WordTestActivity;
import com.learn.language.adapter.LessonAdapter;
import com.learn.language.adapter.LessonClickListener;
import com.learn.language.model.Category;
import com.learn.language.model.Lesson;
import com.learn.language.util.AppPreferences;
import com.learn.language.util.AppUtils;
import com.learn.language.util.DataLoadCallback;
import com.learn.language.util.DataLoadTask;
import com.learn.language.util.LoadType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LessonFragment extends Fragment  implements OnClickListener, LessonClickListener, DataLoadCallback{

	private View rootView;
	private TextView titleView,sizeView;
	private ImageView imageView;
	private Category category;
	private RecyclerView recyclerView;

	private LessonAdapter lessonAdapter;
	private AppPreferences progressTracker;
	/**
	 * Null until onDataLoaded receives a list; the quiz action checks this before use.
	 */
	private ArrayList lessons;

	public static LessonFragment newInstance(Category category){
		LessonFragment f=new LessonFragment();
		Bundle b=new Bundle();
		b.putSerializable("item", category);
		f.setArguments(b);
		return f;
	}

	/**
	 * Each call creates its own single-thread executor and hands it to the task as well. The
	 * loader gets category.id plus one, so category 0 loads item id 1.
	 */
	public void loadLessons(){
		ExecutorService executor = Executors.newSingleThreadExecutor();
		DataLoadTask task=new DataLoadTask(getActivity(), executor);
		task.setLoadType(LoadType.HOME);
		int cateId=category.id+1;
		task.setItemId(cateId);
		task.setCallback(this);
		executor.execute(task);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Giving the root a click listener makes it clickable, so touches on its empty areas stop
		// at it; onClick itself does nothing.
		rootView=inflater.inflate(R.layout.lesson_screen, null);
		rootView.setOnClickListener(this);
		setupViews();
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
		// called.
		setHasOptionsMenu(true);
		category=(Category)getArguments().getSerializable("item");
	}

	public void setupViews(){
		Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
		AppCompatActivity ac=(AppCompatActivity) getActivity();
		ac.setSupportActionBar(toolbar);
		ac.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		toolbar.setNavigationOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});

		progressTracker=new AppPreferences(getActivity());
		recyclerView=(RecyclerView)rootView.findViewById(R.id.recycleView);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL, false));

		titleView=(TextView)rootView.findViewById(R.id.tvTitle);
		sizeView=(TextView)rootView.findViewById(R.id.tvSize);


		titleView.setText(category.name.toUpperCase());
		// Sizes scale with screen width: at 1080 pixels the title is 43.2, the count 32.4, the
		// count margins 162 below and 10 above, and the image 270 by 270.
		int screenWidth=AppUtils.getScreenWidth(getActivity());
		titleView.setTextSize((float)(screenWidth*0.04));
		sizeView.setTextSize((float)(screenWidth*0.03));

		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		int height=(int)(screenWidth*0.15);
		params.bottomMargin=height;
		height=(int)(screenWidth*0.01);
		params.topMargin=height;
		params.gravity=Gravity.CENTER_HORIZONTAL;
		sizeView.setLayoutParams(params);


		imageView=(ImageView)rootView.findViewById(R.id.imgView);
		params=new LinearLayout.LayoutParams(screenWidth/4, screenWidth/4);
		params.gravity=Gravity.CENTER;
		imageView.setLayoutParams(params);
		// The cast requires imgView's background to be a GradientDrawable; setColor recolors that
		// drawable.
		GradientDrawable drawable=(GradientDrawable) imageView.getBackground();
		drawable.setColor(0xFF47BA04);

		imageView.setImageResource(category.imageRes);

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.lesson_menu, menu);
		
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// onDataLoaded writes to recyclerView and sizeView, so setupViews must have assigned
		// them before loading starts.
		loadLessons();
	}


	@Override
	public void onLessonSelected(final Lesson lesson) {
		// Opening is allowed for premium users, for categories with id below 20, or when a network
		// connection exists; otherwise only a toast appears.
		if(progressTracker.isPremium() || category.id<20 || AppUtils.isNetworkConnected(getActivity())){
			Intent intent=new Intent(getActivity(),LessonActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("subId", lesson.subId);
			intent.putExtra("title", lesson.title);
			getActivity().startActivity(intent);
		}else{
			String msg="No internet connection...";
			Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onDataLoaded(ArrayList lessons) {
		if(lessons!=null){
			this.lessons=lessons;
			lessonAdapter=new LessonAdapter(getActivity(),this.lessons);
			lessonAdapter.setClickListener(this);
			recyclerView.setAdapter(lessonAdapter);
			sizeView.setText("("+lessons.size()+")");
			sizeView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		System.out.println("menu");
		switch (item.getItemId()) {
		case android.R.id.home:
			getActivity().onBackPressed();
			break;
			
		case R.id.action_quiz:
			// For subIds 3, 4 and 7 the builder gives "3,4,7,", and deleteCharAt removes the
			// trailing comma; the size check ensures there is one to remove. This is the same
			// comma-separated form that getWordsBySubIds places in its IN clause.
			if(lessons!=null && lessons.size()>0){
				StringBuilder builder=new StringBuilder();
				Iterator i=lessons.iterator();
				while (i.hasNext()) {
					Lesson lesson=(Lesson)i.next();
					builder.append(lesson.subId+",");
				}
				builder.deleteCharAt(builder.length()-1);
				Intent intent=new Intent(getContext(),WordTestActivity.class);
				intent.putExtra("ids", builder.toString());
				intent.putExtra("cateName", category.name);
				startActivity(intent);
			}
			break;


		default:
			break;
		}
		// The superclass is called for every item, including those handled above.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {

	}

}
