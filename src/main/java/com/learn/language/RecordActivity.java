/*
 * A screen that fills two text views from the korean and english extras and sends taps on both the
 * microphone and Play buttons to one handler, this activity's onClick.
 */
package com.learn.language;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.language.learnromanian.R;

/**
 * Shows the phrase and its translation; the microphone records and stops, Play plays it back.
 */
public class RecordActivity extends SearchBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.record_screen);
        setupToolbar("Record");
        findAdsLayout();
        ((TextView) findViewById(R.id.tvKorean)).setText(getIntent().getStringExtra("korean"));
        ((TextView) findViewById(R.id.tvEnglish)).setText(getIntent().getStringExtra("english"));
        voiceButton = (ImageView) findViewById(R.id.btnVoice);
        playButton = (ImageView) findViewById(R.id.btnPlay);
        voiceButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The microphone passes the current recordFlag to the base class's setRecording, and the
        // icon is then picked from recordFlag as it stands afterwards; any other view, Play
        // included, goes to the base class's handler.
        if (v.getId() == R.id.btnVoice) {
            setRecording(recordFlag);
            voiceButton.setImageResource(recordFlag ? R.drawable.ic_voice : R.drawable.ic_pause_footer);
        } else {
            super.onClick(v);
        }
    }
}
