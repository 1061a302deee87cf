/*
 * Drives the word-list screens: it plays bundled raw audio for the selected word or chains through
 * the whole list, records the learner's voice to a file and plays it back, and manages banner and
 * interstitial ads and a progress dialog. One mediaPlayer field is shared by all playback paths,
 * and each path replaces it only after releasePlayer, which also resets the footer icons.
 * onCompletion reads playMode, set by the click handlers, to either advance currentIndex to the
 * next word or release the player. onCreate runs initServices before any subclass sets its layout,
 * so preferences exists by the time onResume reads it. onStop releases the player and recorder and
 * saves the progress counted in playedCount.
 */
package com.learn.language;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.language.learnromanian.R;
import com.learn.language.adapter.PhraseAdapter;
import com.learn.language.ads.BannerAd;
import com.learn.language.model.LanguageStrings;
import com.learn.language.data.LanguageDao;
import com.learn.language.util.AppCleanup;
import com.learn.language.util.AppPreferences;
import com.learn.language.util.AppUtils;
import com.learn.language.util.LongArrayString;

import java.io.IOException;
import java.util.ArrayList;

public class SearchBaseActivity extends AppCompatActivity implements MediaPlayer.OnCompletionListener, View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Recording
     */
    protected MediaRecorder recorder = null;
    /**
     * Written by startRecording and read back by startPlayback; the same path is reused, so each
     * recording replaces the last.
     */
    protected String outputPath = Environment.
            getExternalStorageDirectory().getAbsolutePath() + "/romanian.mp3";
    /**
     * Flipped on each successful start and on each stop of an existing recorder, so it alternates
     * with the recorder's state.
     */
    protected boolean recordFlag = true;
    /**
     * Passed to setPlayback by the play button once a recording exists; true starts playback of
     * outputPath, false releases the player.
     */
    protected boolean playFlag = true;
    /**
     * Set once the recorder has started; cleared when stop finds nothing captured and when another
     * list row is selected.
     */
    protected boolean recorded = false;

    protected ImageView playButton;
    protected ImageView voiceButton;
    protected ImageView playAllButton;

    /**
     * In MODE_ALL onCompletion starts the next word; in MODE_SINGLE it just releases the player.
     * Any other value makes completion do nothing.
     */
    final protected int MODE_ALL = 1;
    final protected int MODE_SINGLE = 2;

    protected MediaPlayer mediaPlayer;
    protected Handler handler;
    protected PhraseAdapter wordAdapter;
    protected ListView wordList;

    /**
     * Counts rows viewed for the first time on this screen; onStop stores it through updatePercent
     * when it is above zero.
     */
    private int playedCount;


    /**
     * Set by every click handler before playback starts, and read only when a clip finishes.
     */
    protected int playMode;
    protected String categoryName;

    /**
     * true starts a fresh recorder writing to outputPath; false stops and releases any active one.
     */
    protected void setRecording(boolean start) {

        if (start) {
            startRecording();
        } else {
            stopRecording();
        }
    }

    protected void setPlayback(boolean start) {
        if (start) {
            startPlayback();
        } else {
            stopPlaybackQuietly();
        }
    }

    /**
     * The lookup is cached; loadAds attaches the banner only when this layout was found, so
     * subclasses call it before onResume.
     */
    protected void findAdsLayout() {
        if (adsLayout == null) {
            adsLayout = (LinearLayout) findViewById(R.id.llAds);
        }
    }

    protected Toolbar toolbar;
    protected ProgressDialog progressDialog;
    protected ArrayList words;
    protected AppPreferences preferences;

    /**
     * Must run after the subclass sets its layout: each of the four footer buttons routes to
     * onClick, and a missing id would fail on setOnClickListener.
     */
    protected void initListViews() {
        if (listProgressBar == null) {
            listProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        }

        wordList = (ListView) findViewById(R.id.recycleView);
        wordList.setOnItemClickListener(this);

        playButton = (ImageView) findViewById(R.id.btnPlay);
        voiceButton = (ImageView) findViewById(R.id.btnVoice);
        playAllButton = (ImageView) findViewById(R.id.btnPlayAll);
        volumeButton = (ImageView) findViewById(R.id.btnVolume);

        playButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        playAllButton.setOnClickListener(this);
        volumeButton.setOnClickListener(this);
    }

    protected final void playRawResource(int resId, MediaPlayer.OnCompletionListener onCompletionListener) {
        // Builds an android.resource URI from the package name and the numeric resource id.
        // MediaPlayer.create returns null when it cannot prepare the source, and then nothing
        // plays and the field stays null.
        final Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" + getPackageName() + "/raw/" + resId);
        // The new player replaces the field, once any player in it is released.
        releasePlayer();
        mediaPlayer = MediaPlayer.create(this, uri);
        if (mediaPlayer != null) {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(onCompletionListener);
            mediaPlayer.start();
        }
    }


    /**
     * Index into words of the selected word; onItemClick sets it and MODE_ALL playback wraps it
     * back to 0.
     */
    protected int currentIndex = 0;

    /**
     * Maps the word's audio name to a raw resource id and plays it with this activity as
     * completion listener, then moves the adapter highlight. An empty list or an unknown name (id
     * 0) plays nothing and leaves the highlight where it was.
     */
    protected void playCurrentWord() {
        if (!checkPackageName()) {
            finish();
        }
        if (words != null && words.size() > 0) {
            String audio = ((LanguageStrings) words.get(currentIndex)).audio;

            int resId = getResources().getIdentifier(audio, "raw", getPackageName());
            System.out.println("resId " + resId);
            if (resId != 0) {
                playRawResource(resId, this);
                if (wordAdapter != null) {
                    wordAdapter.setHighlightPosition(currentIndex);
                    wordAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Does nothing when no player exists, so the footer icons are only reset when a player was
     * actually present.
     */
    protected final void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer = null;
            if (playButton != null) {
                playButton.setImageResource(R.drawable.ic_play_footer);
            }
            if (playAllButton != null) {
                playAllButton.setImageResource(R.drawable.ic_play_all);
            }

            if (volumeButton != null) {
                volumeButton.setImageResource(R.drawable.ic_volume);
            }
        }
    }

    /**
     * Opens a fresh DAO for each call. With play true it writes playedCount against subId;
     * otherwise it marks one item as read. Any exception is printed and swallowed, so a database
     * failure never interrupts the screen.
     */
    private void saveHistory(int type, int subId, String langkey, boolean play) {
        try {
            LanguageDao dao = new LanguageDao(this);
            dao.createDatabase();
            dao.open();
            boolean isSave = false;
            if (play) {
                isSave = dao.updatePercent(langkey, playedCount, subId);
            } else {
                isSave = dao.updateReadStatus(type, subId, langkey);
            }
            System.out.println(isSave);
            dao.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopPlaybackQuietly() {
        releasePlayer();
    }

    /**
     * recordFlag toggles only when recording actually started. On failure, recorder is null, so
     * stopRecording later does nothing.
     */
    private void startRecording() {
        try {
            // MediaRecorder needs this order: source, output format, file, encoder, then prepare
            // and start. A wrong order or a missing microphone throws, which the catch below turns
            // into a toast.
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setOutputFile(outputPath);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.prepare();
            recorder.start();

            recorded = true;

            recordFlag = !recordFlag;
        } catch (Exception e) {
            // Releases a recorder that was created but never started, so its native resources are
            // freed.
            if (recorder != null) {
                recorder.release();
            }
            recorder = null;
            Toast.makeText(SearchBaseActivity.this, "This device not support microphone...", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Runs from onCreate: creates the handler and preferences once, counts this screen towards the
     * next interstitial and offers one unless the user is premium.
     */
    private void initServices() {
        if (handler == null) {
            handler = new Handler();
        }
        if (preferences == null) {
            preferences = new AppPreferences(this);
        }

        if (!checkPackageName()) {
            finish();
        }
        // Counted on every screen creation, premium or not; maybeShowAd resets it to 0 when it
        // shows an ad.
        AppCleanup.countingAds++;
        if (!preferences.isPremium()) {
            maybeShowAd();
        }
    }

    private void stopRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // No audio was captured yet, so there is no recording to play
                recorded = false;
            }
            // Runs whether or not stop succeeded, so the recorder is always released once it
            // exists.
            recorder.release();
            recorder = null;
            recordFlag = !recordFlag;
        }
    }


    /**
     * Plays the file written by startRecording from its start, releasing any player first. Only
     * IOException is caught here, and it releases the new player.
     */
    private void startPlayback() {
        releasePlayer();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(outputPath);
            // Completion comes back to onCompletion; with playMode MODE_SINGLE, as the play button
            // sets it, that releases the player.
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            releasePlayer();
        }
    }

    protected ImageView volumeButton;
    protected ProgressBar listProgressBar;
    protected LinearLayout adsLayout;

    /**
     * The banner is a single static view shared by every screen, created and loaded only when none
     * exists yet, and only when a network is available.
     */
    private void loadAds() {
        if (!AppUtils.isNetworkConnected(this)) {
            return;
        }

        System.out.println("ApplicationData.advertising " + AppCleanup.advertising);
        if (AppCleanup.advertising == null) {
            AppCleanup.advertising = new BannerAd(this);
            try {
                AppCleanup.advertising.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
                AppCleanup.advertising.loadAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The shared banner view may still be attached to a previous screen
        if (AppCleanup.advertising.getParent() != null) {
            ((ViewGroup) AppCleanup.advertising.getParent()).removeView(AppCleanup.advertising);
        }
        // A view can have only one parent, so addView would throw if the detach above were
        // skipped. Without an ads layout the banner stays detached.
        if (adsLayout != null) {
            adsLayout.addView(AppCleanup.advertising);
        }
    }

    // Verifies that the app runs under its expected package name
    private boolean checkPackageName() {
        // Any exception while building or comparing the name counts as a mismatch; callers respond
        // to false by finishing the activity.
        try {
            String pk = new LongArrayString(new long[]{-6166376719326151187L, -3975718435768011084L, -7237041628744328889L, 6807536215308268228L, 1445105886061724931L}).toString();
            if (getPackageName().equals(pk)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {

        }
        return false;
    }


    /**
     * The custom layout and transparent background are applied after show(). A BadTokenException,
     * thrown when the context's window is no longer valid, is only logged. onStop dismisses the
     * dialog.
     */
    public void showProgressDialog(Context context) {
        try {
            progressDialog = new ProgressDialog(context);
            progressDialog.show();
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new
                    ColorDrawable(android.graphics.Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progressdialog);
        } catch (WindowManager.BadTokenException e) {
            System.out.println("BadTokenException");
        }
    }

    /**
     * Requires R.id.toolbar in the current layout. Calling it from onCreate also sets the enter
     * animation, which onBackPressed mirrors with the right_in/right_out pair.
     */
    public void setupToolbar(String text) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(AppUtils.getColorCompat(this, R.color.colorPrimary));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0.0f);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
        setTitle(text);
    }

    // Shows an interstitial on first load and then on every fifth screen
    public void maybeShowAd() {
        System.out.println("countingAds " + AppCleanup.countingAds + " isLoad " + AppCleanup.isLoad);
        // Traced: the first screen online shows an ad because isLoad is false, and countingAds
        // drops to 0. The next five screens count 1 through 5, and the fifth shows one again.
        // Screens opened offline still count, so the next online screen at 5 or more shows an ad.
        if (AppUtils.isNetworkConnected(this) && (!AppCleanup.isLoad || AppCleanup.countingAds >= 5)) {
            showInterstitial();
            AppCleanup.countingAds = 0;
            AppCleanup.isLoad = true;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    @Override
    public void onClick(View v) {
        System.out.println("onClick " + v.getId());
        // Handles the four footer buttons registered in initListViews; a subclass that overrides
        // onClick replaces all of this.
        switch (v.getId()) {
            case R.id.btnPlay:
                playMode = MODE_SINGLE;
                // With a recording, the button follows playFlag. Without one it shows a hint and
                // plays the word's bundled audio instead.
                if (recorded) {
                    setPlayback(playFlag);
                } else {
                    Toast.makeText(this, "Please record your voice fisrt", Toast.LENGTH_SHORT).show();
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        releasePlayer();
                    }
                    playButton.setImageResource(R.drawable.ic_pause_footer);
                    playCurrentWord();
                }
                break;


            // Stops any audio and opens RecordActivity for the current word, passing its texts in
            // the study language (R.string.lang) and in the user's chosen language.
            case R.id.btnVoice:
                releasePlayer();
                if (words != null && words.size() > 0) {
                    LanguageStrings item = (LanguageStrings) words.get(currentIndex);
                    Intent recordIntent = new Intent(this, RecordActivity.class);
                    recordIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    String korean = AppUtils.getLanguageText(getString(R.string.lang), item, true);
                    recordIntent.putExtra("korean", korean);
                    recordIntent.putExtra("korean1", item.korean1);
                    String eng = AppUtils.getLanguageText(preferences.getLanguage(), item, true);
                    recordIntent.putExtra("english", eng);
                    startActivity(recordIntent);
                }
                
                break;

            case R.id.btnPlayAll:
                playMode = MODE_ALL;
                // Acts as a toggle: while audio plays it stops the chain, otherwise it starts from
                // currentIndex and onCompletion keeps going.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    releasePlayer();
                    playAllButton.setImageResource(R.drawable.ic_play_all);
                } else {
                    playAllButton.setImageResource(R.drawable.ic_pause_footer);
                    playCurrentWord();
                }
                break;

            case R.id.btnVolume:
                playMode = MODE_SINGLE;
                // Always restarts the current word from its beginning, even if it was already
                // playing.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    releasePlayer();
                }
                playCurrentWord();
                break;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        try {
            if (playMode == MODE_ALL) {
                // The player is released inline rather than through releasePlayer, so the play-all
                // icon keeps its pause state while the chain continues. playRawResource then finds
                // the field null and leaves the icons untouched.
                if (mediaPlayer != null) {
                    mediaPlayer.reset();
                    mediaPlayer.release();
                    mediaPlayer.setOnCompletionListener(null);
                    mediaPlayer = null;
                }

                currentIndex++;
                // Wraps around: with 10 words, index 9 becomes 10 and then 0, so play-all loops
                // until stopped. A word with no raw resource ends the chain there.
                if (currentIndex >= words.size()) {
                    currentIndex = 0;
                }

                String audio = ((LanguageStrings) words.get(currentIndex)).audio;

                int resId = getResources().getIdentifier(audio, "raw", getPackageName());
                if (resId != 0) {
                    playRawResource(resId, this);
                    if (wordAdapter != null) {
                        wordAdapter.setHighlightPosition(currentIndex);
                        wordAdapter.notifyDataSetChanged();
                    }
                }
            } else if (playMode == MODE_SINGLE) {
                releasePlayer();
            }
        } catch (Exception e) {
            e.printStackTrace();
            releasePlayer();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initServices runs before any subclass calls setContentView, so it uses no views.
        initServices();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        playMode = MODE_SINGLE;
        // A click on a different row, or on any row while currentIndex is 0, clears the recording
        // flag, moves the selection and, on the row's first view, marks it viewed, adds one to
        // playedCount and saves its read status under "example" or "korean" according to the
        // adapter's copy mode.
        if (currentIndex == 0 || currentIndex != position) {
            recorded = false;
            currentIndex = position;
            LanguageStrings item = (LanguageStrings) words.get(position);

            if (item.viewed == 0) {
                item.viewed = 1;
                playedCount++;
                saveHistory(1, item.id, wordAdapter.getCopyMode() ? "example" : "korean", false);
            }

            wordAdapter.setHighlightPosition(position);
            wordAdapter.notifyDataSetChanged();
        }

        // Stops any running clip so the chosen word starts cleanly.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            releasePlayer();
        }

        if (!checkPackageName()) {
            finish();
        }
        playCurrentWord();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // The home case still falls through to super after going back.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // preferences was created in initServices during onCreate, so it is set here.
        if (!preferences.isPremium()) {
            loadAds();
        }
    }


    @Override
    protected void onStop() {
        // Releasing here keeps audio and the microphone from running in the background.
        super.onStop();
        releasePlayer();
        stopRecording();

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // playedCount above 0 means onItemClick ran on a row, so words has at least one element;
        // its first item's subId keys the saved percentage.
        if (playedCount > 0) {
            System.out.println("subId " + ((LanguageStrings) words.get(0)).subId);
            saveHistory(1, ((LanguageStrings) words.get(0)).subId, wordAdapter.getCopyMode() ? "example" : "korean", true);
        }
    }

    private String adUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    /**
     * The interstitial is a single static instance created once. If it has already loaded, it is
     * shown now. Otherwise this call only starts a load with an AdLoadListener attached, with the
     * emulator registered as a test device.
     */
    public void showInterstitial() {
        if (AppCleanup.interstitialAd == null) {
            System.out.println("null");
            AppCleanup.interstitialAd = new InterstitialAd(this);
            AppCleanup.interstitialAd.setAdUnitId(adUnitId);
        }

        if (AppCleanup.interstitialAd.isLoaded()) {
            System.out.println("show");
            AppCleanup.interstitialAd.show();
        } else {
            System.out.println("loadAd");
            AppCleanup.interstitialAd.setAdListener(new AdLoadListener(this));
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
            AppCleanup.interstitialAd.loadAd(adRequest);
        }
    }
}
