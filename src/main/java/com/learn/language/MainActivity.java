/*
 * Main screen of the app: it sets up a navigation drawer and a three-column grid of lesson
 * categories, and tapping a category lays a LessonFragment over the splash container. onCreate
 * reads preferences, shows the welcome pages on first launch, then calls initViews and
 * initRecyclerView in that order, because the grid adapter needs the RecyclerView found in
 * initViews. initViews also builds the BillingHelper and starts its setup. Purchases start from
 * the drawer's pro item, activity results go to the helper, broadcasts re-query the inventory, and
 * onDestroy disposes the helper.
 */
package com.learn.language;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.language.learnromanian.R;
import com.language.welcome.WelcomeHelper;
import com.learn.language.adapter.HomeAdapter;
import com.learn.language.adapter.HomeClickListener;
import com.learn.language.billing.BillingCallback;
import com.learn.language.billing.BillingException;
import com.learn.language.billing.BillingHelper;
import com.learn.language.billing.IabBroadcastReceiver;
import com.learn.language.billing.Purchase;
import com.learn.language.billing.OnIabPurchaseFinishedListener;
import com.learn.language.billing.QueryInventoryFinishedListener;
import com.learn.language.fragment.LessonFragment;
import com.learn.language.model.Category;
import com.learn.language.util.AppCleanup;
import com.learn.language.util.AppPreferences;
import com.learn.language.util.AppUtils;
import com.learn.language.util.CategoryList;
import com.learn.language.util.LongArrayString;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
        HomeClickListener, BillingCallback
{

    private RecyclerView recyclerView;
    private HomeAdapter homeAdapter;
    /**
     * Holds the lesson overlay currently shown, or null; onBackPressed removes it and clears this
     * field.
     */
    private LessonFragment lessonFragment;

    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private WelcomeHelper welcomeScreen;
    /**
     * Created in onCreate before initViews, so hidePremiumMenu and the first-launch check can read
     * it.
     */
    AppPreferences prefs;
    /**
     * Assigned in initViews and set back to null in onDestroy, which is why onActivityResult
     * checks it for null.
     */
    BillingHelper billingHelper;
    /**
     * Unregistered in onDestroy only when non-null.
     */
    IabBroadcastReceiver notificationReceiver;

    // Listener that's called when we finish querying the items and subscriptions we own
    QueryInventoryFinishedListener inventoryListener = new QueryInventoryListener(this);
    // Callback for when a purchase is finished
    OnIabPurchaseFinishedListener purchaseListener = new PurchaseFinishedListener(this);

    /**
     * Shown when back is pressed with the drawer closed and no lesson open, so back shows this
     * rating prompt instead of leaving the screen.
     */
    private void showWelcomeDialog(Context context)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogTheme);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Good Day!!!");
        builder.setMessage("The best app free language education for the world. Learn more, learn forever...failing, learn again...Please rate 5* for " + getString(R.string.app_name) + ".\n\nThanks & Br!");

        builder.setPositiveButton("Ok", new OkClickListener(this, context));
        builder.setNegativeButton("Cancel", new CancelClickListener(this));
        builder.create().show();
    }

    /**
     * The outcome of setup is reported to a SetupFinishedListener that holds this activity.
     */
    private void setupBilling()
    {
        Log.d("LearnJapan", "Starting setup.");
        billingHelper.startSetup(new SetupFinishedListener(this));
    }

    /**
     * Only hides the pro item when prefs report premium; it never shows the item again.
     * navigationView must already be set by initViews.
     */
    final void hidePremiumMenu()
    {
        if (prefs.isPremium())
        {
            navigationView.getMenu().findItem(R.id.nav_pro).setVisible(false);
        }
    }

    /**
     * The fragment is added rather than replaced, so the grid stays underneath; the stored
     * reference lets onBackPressed remove this latest lesson.
     */
    @Override
    public void onItemClick(Category category)
    {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        lessonFragment = LessonFragment.newInstance(category);
        transaction.setCustomAnimations(R.anim.left_in, R.anim.right_out);
        transaction.add(R.id.splash, lessonFragment);
        transaction.commit();
    }

    /**
     * Sends the message to showDialog.
     */
    void showMessage(String message)
    {
        showDialog(message);
    }

    /**
     * Each branch handles one drawer id. After any item, including ids that match no branch, the
     * drawer closes and true is returned so the item shows as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // Handle navigation view item clicks here.
        if (id == R.id.nav_hangul)
        {
            Intent intent = new Intent(this, HangulActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        else if (id == R.id.nav_search)
        {
            Intent intent = new Intent(this, SearchActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        else if (id == R.id.nav_fav)
        {
            Intent intent = new Intent(this, FavoriteActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        else if (id == R.id.nav_rate)
        {
            AppUtils.openPlayStoreApp(this, getPackageName());
        }
        else if (id == R.id.nav_share)
        {
            AppUtils.shareApp(this, getString(R.string.app_name));
        }
        else if (id == R.id.nav_apps)
        {
            AppUtils.openDeveloperPage(this);
        }
        else if (id == R.id.nav_setting)
        {
            Intent intent = new Intent(this, SettingsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        else if (id == R.id.nav_feedback)
        {
            // The send intent names one fixed compose activity by package and class. If that
            // activity cannot be started, the exception is caught and only logged.
            try
            {
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setType("plain/text");
                i.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                i.putExtra(Intent.EXTRA_TEXT, "Hi");
                startActivity(i);
            }
            catch (Exception e)
            {
                Log.e("LearnJapan", "gmail error.");
            }
        }
        else if (id == R.id.nav_pro)
        {
            launchPurchaseFlow();
        }
        else if (id == R.id.nav_policy)
        {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://privacy.example/"));
            startActivity(i);
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Accepts every purchase: it returns true whatever the developer payload holds.
     */
    boolean handlePurchase(Purchase purchase)
    {
        purchase.getDeveloperPayload();
        return true;
    }

    /**
     * Any exception from building or showing the dialog is caught and dropped, so callers never
     * see a failure.
     */
    void showDialog(String message)
    {
        try
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(message);
            builder.setPositiveButton("OK", null);
            builder.create().show();
        } catch (Exception e)
        {
        }
    }

    /**
     * Must run after setContentView, since every view here is looked up by id. The hangul drawer
     * item is always hidden on this screen.
     */
    public void initViews()
    {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        Menu menu = navigationView.getMenu();
        MenuItem hangul = menu.findItem(R.id.nav_hangul);
        hangul.setVisible(false);

        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        // Three columns, vertical scrolling, not reversed.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));

        // Decoded at runtime and handed to the billing helper
        LongArrayString encodedString = new LongArrayString(new long[] { 500811437013379520L, -3812472862346738428L,
                -7074344643491418617L, 7064125927719439835L, 8482393702335581297L, -7551528546394499459L,
                -8922984507412876747L, 6284808864491245793L, -4180825640510779757L, 9109665489899474172L,
                5823276934851023601L, -6744772296639761870L, 2678205479408139561L, 4928794733163972961L,
                7185034469634353411L, 2682264081809253145L, -4180218575506864048L, -3694195884026272103L,
                5019822992022605625L, -4680610474215176703L, -1404954687945177551L, -4112973227943632605L,
                -3234667060623743383L, 5327244856815081527L, -6317369440282758969L, 3410044480346761332L,
                -3337163696093487031L, -3446978312343698492L, -621537066643635319L, -212713196288229018L,
                -5129547537947110273L, 1771394657961690428L, 7220367441998789461L, -1672078724463860578L,
                4124461732609937415L, -7389905702230708941L, -1210243528326694745L, 4986568047496246559L,
                -538956321505943584L, 8784081288039957422L, 8627303001104984583L, -3729475883672061171L,
                -6406141483709342147L, -6064374944998831751L, -2906762334046832130L, 7399968242124885150L,
                4755737781913817293L, -7417540652128960554L, 5728765410540511683L, 4063766983934536125L });
        // The helper gets the decoded string at construction. setupBilling must come after this
        // line because it calls the helper.
        billingHelper = new BillingHelper(this, encodedString.toString());
        setupBilling();
    }

    /**
     * Depends on initViews having set recyclerView; the adapter reports taps back through
     * onItemClick.
     */
    public void initRecyclerView()
    {
        homeAdapter = new HomeAdapter(this, new CategoryList().getCategories());
        homeAdapter.setClickListener(this);
        recyclerView.setAdapter(homeAdapter);
    }

    /**
     * Buys the "premium" item with request code 10001 and an empty payload. The result comes back
     * through onActivityResult to the helper, then to purchaseListener. A thrown exception becomes
     * a dialog instead of a crash.
     */
    public void launchPurchaseFlow()
    {
        Log.d("LearnJapan", "Upgrade button clicked; launching purchase flow for upgrade.");
        try
        {
            billingHelper.launchPurchaseFlow(this, "premium", 10001, purchaseListener, "");
        }catch(Exception e){
            showMessage("Error launching purchase flow. Another async operation in progress.");
        }
    }

    /**
     * Part of BillingCallback: asks the helper for the owned items again, and the answer goes to
     * inventoryListener.
     */
    @Override
    public void onBroadcastReceived()
    {
        Log.d("LearnJapan", "Received broadcast notification. Querying inventory.");
        try
        {
            billingHelper.queryInventoryAsync(inventoryListener);
        } catch (BillingException e)
        {
            showMessage("Error querying inventory. Another async operation in progress.");
        }
    }

    @Override
    public void onItemLongClick(Category category)
    {

    }

    /**
     * Request code 1 is handled here by printing the welcome extra. Every other code is first
     * offered to billingHelper, and if it is gone after onDestroy, nothing more happens.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1)
        {
            String welcomeKey = data.getStringExtra("welcome_screen_key");
            System.out.println(welcomeKey);
        }
        else if (billingHelper != null)
        {
            if (!billingHelper.handleActivityResult(requestCode, resultCode, data))
            {
                // not handled, so handle it ourselves (here's where you'd
                // perform any handling of activity results not related to in-app
                // billing...
                super.onActivityResult(requestCode, resultCode, data);
            }
            else
            {
                Log.d("LearnJapan", "onActivityResult handled by IABUtil.");
            }
        }
    }

    /**
     * Back is handled in order: close an open drawer, else remove the lesson overlay, else show
     * the rating dialog. super.onBackPressed is never called, so back never finishes this
     * activity.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else
        if (lessonFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.left_in, R.anim.right_out);
            transaction.remove(lessonFragment);
            transaction.commit();
            lessonFragment = null;
        }
        else
        {
            showWelcomeDialog(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        prefs = new AppPreferences(this);
        if (prefs.isFirstLaunch())
        {
            // The flag is cleared before showing the welcome pages, so they appear on one launch
            // only.
            prefs.setFirstLaunch(false);
            welcomeScreen = new WelcomeHelper(this, MyWelcomeActivity.class);
            welcomeScreen.show(savedInstanceState);
        }
        initViews();
        initRecyclerView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Releases AppCleanup, then the receiver, then billing. A disposal error is only logged, and
     * the field is still nulled so later results skip billing.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        AppCleanup.release();
        if (notificationReceiver != null)
        {
            unregisterReceiver(notificationReceiver);
        }
        if (billingHelper != null)
        {
            try
            {
                billingHelper.disposeWhenFinished();
            } catch (Exception e)
            {
                Log.d("LearnJapan", "disposeWhenFinished erro");
            }
            billingHelper = null;
        }

    }

    /**
     * The settings action opens the search screen. The superclass result is returned for every
     * item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == R.id.action_settings)
        {
            Intent intent = new Intent(this, SearchActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }
}
