/*
 * Robolectric tests for the alphabet pager and the ad rules. One test drives HangulActivity's
 * pages and its tap-to-play letter cells. The other two open FavoriteActivity repeatedly to check
 * the banner in llAds and how often an interstitial dialog appears. setUp clears AppCleanup's
 * static ad state and makes every shadow MediaPlayer report a 100 ms clip with no preparation
 * delay, so playback calls work without real audio. The ad test counts screens from that reset, so
 * it relies on the counter starting at zero.
 */
package com.learn.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.language.learnromanian.R;
import com.learn.language.util.AppCleanup;
import com.learn.language.util.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class HangulAndAdsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // release, isLoad and countingAds are static. They are reset before each test so that an
        // ad count left by an earlier test cannot shift which screen shows the interstitial.
        AppCleanup.release();
        AppCleanup.isLoad = false;
        AppCleanup.countingAds = 0;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    @Test
    public void hangulPagesShowLettersThatPlay() throws Exception {
        HangulActivity activity = Robolectric.buildActivity(HangulActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Vowels", pager.getAdapter().getPageTitle(0).toString());
        RecyclerView grid = null;
        // The loop idles the main looper and sleeps 50 ms, up to 100 times (about five seconds),
        // until the second child view of the pager holds a grid with items. This gives work
        // outside the main looper time to fill the grid.
        for (int tries = 0; tries < 100; tries++) {
            shadowOf(Looper.getMainLooper()).idle();
            grid = (RecyclerView) pager.getChildAt(1).findViewById(R.id.recycleView);
            if (grid != null && grid.getAdapter().getItemCount() > 0) {
                break;
            }
            Thread.sleep(50);
        }
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // An exact 1080 by 1920 measure and layout makes the RecyclerView create and bind its
        // cells; without it getChildAt(0) would have nothing to return.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        View cell = grid.getChildAt(0);
        assertEquals("a", ((TextView) cell.findViewById(R.id.tvEnglish)).getText().toString());
        assertNull(activity.mediaPlayer);
        // Tapping a cell creates the activity's player. Tapping another cell replaces it, and the
        // old player must end in END, so it was released rather than left running.
        cell.performClick();
        assertNotNull(activity.mediaPlayer);
        android.media.MediaPlayer first = activity.mediaPlayer;
        grid.getChildAt(1).performClick();
        assertNotNull(activity.mediaPlayer);
        assertNotSame(first, activity.mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }

    private FavoriteActivity wordListScreen() {
        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void freeUserGetsBannerAndEveryFifthInterstitial() {
        FavoriteActivity first = wordListScreen();
        assertEquals(1, ((LinearLayout) first.findViewById(R.id.llAds)).getChildCount());
        // The first screen shows an interstitial. Once dismissed it stays the latest dialog, so
        // screens two to five pass only if no new dialog is shown, and the sixth must show one.
        // With the counter at zero, screens 1 and 6 get the ad.
        Dialog ad = ShadowDialog.getLatestDialog();
        assertNotNull(ad);
        ad.dismiss();
        for (int i = 0; i < 4; i++) {
            wordListScreen();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        wordListScreen();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void premiumUserGetsNoAds() {
        new AppPreferences(app).setPremium(true);
        FavoriteActivity screen = wordListScreen();
        // A premium flag set before the screen opens must leave llAds without children and create
        // no dialog at all.
        assertEquals(0, ((LinearLayout) screen.findViewById(R.id.llAds)).getChildCount());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
