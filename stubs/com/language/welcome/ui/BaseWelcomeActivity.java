// Stand-in for the welcome-screen library: a simple paged welcome activity built in code
// (page layout, title, description, Skip and Next/Done buttons).
package com.language.welcome.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.language.welcome.config.WelcomeConfig;

/**
 * Builds its screen in code from the subclass's configuration: a frame filled from the current
 * page's layout, then a title, a description, and Skip and Next buttons. The theme is set before
 * super.onCreate. Next steps through the pages, and on the last page, labelled Done, it finishes
 * with RESULT_OK. Skip does the same, and so does Back when skipping is allowed. Any other exit
 * leaves RESULT_CANCELED. Both results carry an extra naming the subclass.
 */
public abstract class BaseWelcomeActivity extends AppCompatActivity {
    private static final String RESULT_KEY = "welcome_screen_key";

    private WelcomeConfig config;
    private int currentPage;
    private LinearLayout root;
    private FrameLayout pageFrame;
    private TextView titleView;
    private TextView descriptionView;
    private Button skipButton;
    private Button nextButton;

    protected abstract WelcomeConfig configuration();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        config = configuration();
        setTheme(config.getTheme());
        super.onCreate(savedInstanceState);

        // The caller always gets data, even when the user leaves another way.
        setResult(RESULT_CANCELED, resultIntent());

        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        pageFrame = new FrameLayout(this);
        root.addView(pageFrame, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        titleView = new TextView(this);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(24);
        titleView.setGravity(Gravity.CENTER);
        applyTypeface(titleView, config.getTitleTypeface());
        root.addView(titleView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        descriptionView = new TextView(this);
        descriptionView.setTextColor(Color.WHITE);
        descriptionView.setTextSize(16);
        descriptionView.setGravity(Gravity.CENTER);
        descriptionView.setPadding(32, 16, 32, 16);
        applyTypeface(descriptionView, config.getDescriptionTypeface());
        root.addView(descriptionView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);

        skipButton = new Button(this);
        skipButton.setText("Skip");
        skipButton.setVisibility(config.getCanSkip() ? View.VISIBLE : View.GONE);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWelcome();
            }
        });
        buttons.addView(skipButton, new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        nextButton = new Button(this);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPage < config.getPages().size() - 1) {
                    showPage(currentPage + 1);
                } else {
                    finishWelcome();
                }
            }
        });
        buttons.addView(nextButton, new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        root.addView(buttons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        showPage(0);
    }

    /** Swaps to the given page. */
    protected void showPage(int index) {
        currentPage = index;
        WelcomeConfig.Page page = config.getPages().get(index);

        pageFrame.removeAllViews();
        LayoutInflater.from(this).inflate(page.getLayoutRes(), pageFrame, true);
        titleView.setText(page.getTitle());
        descriptionView.setText(page.getDescription());
        root.setBackgroundColor(ContextCompat.getColor(this, page.getColorRes()));
        nextButton.setText(index == config.getPages().size() - 1 ? "Done" : "Next");
    }

    @Override
    public void onBackPressed() {
        if (config.getCanSkip()) {
            finishWelcome();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, config.getExitAnimation());
    }

    private void finishWelcome() {
        setResult(RESULT_OK, resultIntent());
        finish();
    }

    private Intent resultIntent() {
        Intent data = new Intent();
        data.putExtra(RESULT_KEY, getClass().getSimpleName() + " done");
        return data;
    }

    private void applyTypeface(TextView view, String assetPath) {
        view.setTypeface(Typeface.createFromAsset(getAssets(), assetPath));
    }
}
