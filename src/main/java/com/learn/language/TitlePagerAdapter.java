/*
 * Builds a pager's pages from the hangul_titles array: that array sets the page count and tab
 * titles, and each page is a HangulFragment for its position with the shared listener attached.
 */
package com.learn.language;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.language.learnromanian.R;
import com.learn.language.fragment.HangulFragment;
import com.learn.language.fragment.WordSelectListener;

/**
 * One HangulFragment page for each title, each handed the listener.
 */
class TitlePagerAdapter extends FragmentPagerAdapter {
    private final String[] titles;
    private final WordSelectListener listener;

    TitlePagerAdapter(Context context, WordSelectListener listener, FragmentManager fm) {
        super(fm);
        this.listener = listener;
        titles = context.getResources().getStringArray(R.array.hangul_titles);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only for a position whose fragment it does not already
        // hold, so the listener is set on each newly made page.
        HangulFragment fragment = HangulFragment.newInstance(position);
        fragment.setListener(listener);
        return fragment;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
