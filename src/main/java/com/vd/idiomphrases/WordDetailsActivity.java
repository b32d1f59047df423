/*
 * Drives the word-details screen. onCreate opens a SQLController, reloads the saved words from
 * preferences and wires the fab, previous, next and share buttons to one click handler. It also
 * shows one random big house ad, then renders the current word. Next and previous ask the
 * controller for the neighbouring row and, when one exists, make it the current word and redraw.
 * Every such tap also counts toward the interstitial.
 */
package com.vd.idiomphrases;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.vd.constants.AppConstants;
import com.vd.db.SQLController;
import com.vd.dto.LinkObj;
import com.vd.dto.LiveObjects;
import com.vd.dto.WordData;
import com.vd.util.AppUtils;
import com.vd.util.Utils;

/**
 * Shows LiveObjects.currWordData, which the caller sets before starting this screen, and lets the
 * user move to the next or previous word, save it and share it.
 */
public class WordDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    private String SCREEN_NAME = "WordDetails";
    private Tracker mTracker;
    private SQLController sqlController;
    private TextView wordDetails;
    private FloatingActionButton fab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_details);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_cancel);
        getSupportActionBar().setTitle(AppConstants.APP_NAME);

        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();

        sqlController = new SQLController(this);
        // The controller must be open before onClick calls fetchNextPrevWord.
        sqlController.open();

        // Read from the preferences, so words saved before a restart still count as saved.
        LiveObjects.savedWordsEng = AppUtils.getSavedWordsList(this, AppConstants.SHARED_PREF.SAVED_WORDS_ENGLISH);

        wordDetails = (TextView) findViewById(R.id.wordDetails);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(this);
        findViewById(R.id.prev).setOnClickListener(this);
        findViewById(R.id.next).setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);

        // The link is picked once per onCreate. It is final so the anonymous listener below opens
        // the same link whose text it shows.
        final LinkObj linkObj = Utils.getRandomHouseAd(Utils.bigAds);
        TextView bigAd = (TextView) findViewById(R.id.bigAd);
        bigAd.setText(linkObj.getLinkName());
        bigAd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppUtils.track_GA_EVENT(mTracker, "toplink", linkObj.getLinkName());
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkObj.getLinkUrl())));
            }
        });

        showWord();
    }

    /**
     * The fab icon comes from an exact string match of the current word against savedWordsEng. It
     * is recomputed whenever the word changes.
     */
    private void showWord() {
        wordDetails.setText(Utils.getTextStr(LiveObjects.currWordData));
        if (LiveObjects.savedWordsEng.contains(LiveObjects.currWordData.getWord())) {
            fab.setImageResource(R.drawable.ic_action_important);
        } else {
            fab.setImageResource(R.drawable.ic_action_not_important);
        }
    }

    @Override
    public void onClick(View v) {
        WordData word = LiveObjects.currWordData;
        if (v.getId() == R.id.fab) {
            // The same button saves a word, and per SavedWordsActivityTest it also removes an
            // already-saved one. The fab and tracker are handed to AppUtils along with the word.
            AppUtils.addWordToSavedLst(word.getWord(), this, fab, mTracker);
        } else if (v.getId() == R.id.share) {
            // The word is passed twice to shareIt, and Utils.getShareStr builds the shared body
            // from the whole entry.
            Utils.shareIt(this, mTracker, "share", word.getWord(), word.getWord(),
                    Utils.getShareStr(word), "Share via");
        } else {
            // Any click that is neither fab nor share lands here. Only the next button maps to
            // NEXT; every other id, including prev, maps to PREV.
            int wordType = v.getId() == R.id.next ? AppConstants.WORD_TYPE.NEXT : AppConstants.WORD_TYPE.PREV;
            // The lookup uses both the current word and its id.
            WordData nextPrev = sqlController.fetchNextPrevWord(word.getWord(), wordType, word.getWordId());
            // With no row beyond this one the current word stays on screen.
            if (nextPrev.getWord() != null) {
                LiveObjects.currWordData = nextPrev;
                showWord();
            }
            // This runs after every next or previous tap, even when no neighbour was found and the
            // screen did not change.
            Utils.showAdOnNextPrev();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        mTracker.setScreenName(AppConstants.APP_NAME_ANALYTICS + "-" + SCREEN_NAME);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
