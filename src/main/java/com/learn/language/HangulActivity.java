/*
 * Shows Hangul pages in a ViewPager with a title strip and plays the audio for an entry.
 * TitlePagerAdapter is given this activity as its WordSelectListener, so selections come back
 * through playPhrase. loadData is empty, so the content comes only through the pager adapter.
 */
package com.learn.language;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.language.learnromanian.R;
import com.learn.language.model.HangulEntry;
import com.learn.language.fragment.WordSelectListener;

public class HangulActivity extends SearchBaseActivity implements WordSelectListener {
	private ViewPager pager;

	private TitlePagerAdapter pagerAdapter;

	@Override
	public void playPhrase(HangulEntry entry) {
		// Commas and hyphens are removed from audioName before the raw-resource lookup, so
		// "ga-na," is looked up as "gana"; a result of 0 means no match, and nothing plays.
		int resId = getResources().getIdentifier(entry.audioName.replace(",", "").replace("-", ""), "raw",
				getPackageName());
		if (resId != 0) {
			playRawResource(resId, this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hangul_pager);
		initViews();
		loadData();
	}

	public void initViews() {
		setupToolbar("Hangul");
		findAdsLayout();
		pager = (ViewPager) findViewById(R.id.pager);

		// Mark the title strip as a decor view of the pager.
		ViewPager.LayoutParams lp = (ViewPager.LayoutParams) findViewById(R.id.pager_title_strip).getLayoutParams();
		lp.isDecor = true;
		pagerAdapter = new TitlePagerAdapter(this, this, getSupportFragmentManager());

		pager.setAdapter(pagerAdapter);
		// Keeps two pages on each side of the current one alive instead of the default one.
		pager.setOffscreenPageLimit(2);
	}

	public void loadData() {

	}
}
