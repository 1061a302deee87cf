/*
 * Robolectric tests for MainActivity: the home screen, the one-time welcome pages, back handling,
 * drawer links and how premium follows the store. start builds the activity from the package's
 * launch intent and runs the main looper. Each test then inspects the drawer menu, started intents
 * and dialogs through Robolectric shadows. Ownership of the premium product is simulated with
 * BillingHelper.setOwnedForTest, and clearOwned empties its static set after every test so an
 * owned product cannot carry into the next one. setUp marks the first launch as done, so only the
 * welcome test sees the welcome screen.
 */
package com.learn.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.Button;

import com.language.learnromanian.R;
import com.learn.language.billing.BillingHelper;
import com.learn.language.fragment.LessonFragment;
import com.learn.language.util.AppPreferences;
import com.learn.language.util.CategoryList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        new AppPreferences(app).setFirstLaunch(false);
    }

    @After
    public void clearOwned() throws Exception {
        // OWNED_SKUS is private and static, so it is reached by reflection and cleared in place.
        Field owned = BillingHelper.class.getDeclaredField("OWNED_SKUS");
        owned.setAccessible(true);
        ((Set) owned.get(null)).clear();
    }

    private MainActivity start() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private Menu drawerMenu(MainActivity activity) {
        return ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
    }

    @Test
    public void startShowsToolbarDrawerAndGrid() {
        MainActivity activity = start();
        assertEquals(activity.getString(R.string.app_name), ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        // For a free user the nav_hangul item stays hidden and the nav_pro item shows.
        assertFalse(drawerMenu(activity).findItem(R.id.nav_hangul).isVisible());
        assertTrue(drawerMenu(activity).findItem(R.id.nav_pro).isVisible());
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycleView);
        assertEquals(new CategoryList().getCategories().size(), grid.getAdapter().getItemCount());

        // Selecting action_settings is expected to start SearchActivity.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        assertEquals(SearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void welcomePagesShowOnceAndReturn() {
        // With the first-launch flag set, start must open MyWelcomeActivity. Its Skip button
        // finishes it with a result holding welcome_screen_key. Once that result reaches the first
        // activity, a second start opens nothing.
        new AppPreferences(app).setFirstLaunch(true);
        MainActivity first = start();
        Intent welcome = shadowOf(first).getNextStartedActivity();
        assertEquals(MyWelcomeActivity.class.getName(), welcome.getComponent().getClassName());

        MyWelcomeActivity pages = Robolectric.buildActivity(MyWelcomeActivity.class, welcome).setup().get();
        Button skip = findButton(pages, "Skip");
        skip.performClick();
        assertTrue(pages.isFinishing());
        Intent data = shadowOf(pages).getResultIntent();
        assertNotNull(data.getStringExtra("welcome_screen_key"));
        shadowOf(first).receiveResult(welcome, Activity.RESULT_OK, data);

        MainActivity second = start();
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    /**
     * Searches the decor view for views showing the text and returns the first one as a Button; it
     * throws if no view has that text.
     */
    private static Button findButton(Activity activity, String text) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        return (Button) found.get(0);
    }

    @Test
    public void backClosesLessonsPanelThenAsksToRate() {
        MainActivity activity = start();
        activity.onItemClick((com.learn.language.model.Category) new CategoryList().getCategories().get(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.splash) instanceof LessonFragment);

        // The first back only removes the LessonFragment from R.id.splash. The second shows the
        // rate dialog, whose positive button opens a page whose URI contains the package name.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.splash));

        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertTrue(store.getData().toString().contains(app.getPackageName()));

        // A third back shows the dialog again, and its negative button finishes the activity.
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawerLinksStartTheirIntentsAndCloseTheDrawer() {
        MainActivity activity = start();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // links and actions are paired by index: rate, apps and policy open ACTION_VIEW, share
        // goes through a chooser, and feedback uses ACTION_SEND.
        int[] links = {R.id.nav_rate, R.id.nav_share, R.id.nav_apps, R.id.nav_feedback, R.id.nav_policy};
        String[] actions = {Intent.ACTION_VIEW, Intent.ACTION_CHOOSER, Intent.ACTION_VIEW, Intent.ACTION_SEND, Intent.ACTION_VIEW};
        for (int i = 0; i < links.length; i++) {
            // The drawer is opened without animation before each selection. Five 300 ms looper
            // steps with computeScroll then drive the closing animation to its end, so
            // isDrawerOpen reads false.
            drawer.openDrawer(GravityCompat.START, false);
            activity.onNavigationItemSelected(drawerMenu(activity).findItem(links[i]));
            for (int step = 0; step < 5; step++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
                drawer.computeScroll();
            }
            assertEquals(actions[i], shadowOf(activity).getNextStartedActivity().getAction());
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }
    }

    @Test
    public void premiumComesFromTheStoreOnly() {
        MainActivity activity = start();
        AppPreferences prefs = new AppPreferences(app);
        assertFalse(prefs.isPremium());
        // With no owned product, choosing nav_pro leaves premium off and the item visible. Once
        // premium is reported owned, the same choice turns premium on and hides the item.
        activity.onNavigationItemSelected(drawerMenu(activity).findItem(R.id.nav_pro));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.isPremium());
        assertTrue(drawerMenu(activity).findItem(R.id.nav_pro).isVisible());

        BillingHelper.setOwnedForTest("premium");
        activity.onNavigationItemSelected(drawerMenu(activity).findItem(R.id.nav_pro));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.isPremium());
        assertFalse(drawerMenu(activity).findItem(R.id.nav_pro).isVisible());
    }

    @Test
    public void inventoryQueryTakesPremiumBack() {
        // A stored premium flag alone does not survive start, which turns it off while nothing is
        // owned. A PURCHASES_UPDATED broadcast after the product becomes owned turns it back on.
        new AppPreferences(app).setPremium(true);
        MainActivity activity = start();
        assertFalse(new AppPreferences(app).isPremium());

        BillingHelper.setOwnedForTest("premium");
        app.sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new AppPreferences(app).isPremium());
    }
}
