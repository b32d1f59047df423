/*
 * Runs the first screen. onCreate sets the toolbar title, creates an interstitial ad and starts
 * loading it, then queues a background download of the house-ad lists. The options menu opens the
 * saved-words or other-dictionaries screen, and each post-resume sends a screen-view hit.
 */
package com.vd.idiomphrases;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.vd.constants.AppConstants;
import com.vd.util.Utils;

import java.net.URL;
import java.util.Scanner;

/**
 * The launcher activity. It hosts SearchFragment, loads the interstitial ad that Utils.showAdOnNextPrev
 * shows, and replaces the house-ad lists from the server.
 */
public class SearchByWord extends AppCompatActivity {

    private String SCREEN_NAME = "SearchByWord";
    public Tracker mTracker;
    /**
     * This is static so other screens can reach it. Each onCreate replaces it with a new ad that
     * has not loaded yet.
     */
    public static InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();

        setContentView(R.layout.activity_search_by_word);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(AppConstants.APP_NAME);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // execute() runs on AsyncTask's serial executor. Per AppTestBase and SearchByWordTest, the
        // first-open database copy queues behind this download.
        new HouseAdsTask().execute(AppConstants.HOUSE_ADS);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_by_word, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The two handled items return true. Any other item, including home, goes to the
        // superclass.
        if (item.getItemId() == R.id.action_saved_words) {
            startActivity(new Intent(this, SavedWordsActivity.class));
        } else if (item.getItemId() == R.id.action_other_dict) {
            startActivity(new Intent(this, OtherDictionariesActivity.class));
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        mTracker.setScreenName(AppConstants.APP_NAME_ANALYTICS + "-" + SCREEN_NAME);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Downloads the house ads and hands them to Utils.initializeAdsObjects. When the download or
     * the parse fails, the default lists stay.
     */
    private static class HouseAdsTask extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            try {
                // The "\\A" delimiter matches only at the start of input, so next() returns the
                // whole response body as one token. An empty body makes next() throw, and that
                // lands in the catch below.
                Scanner scanner = new Scanner(new URL(params[0]).openStream(), "UTF-8").useDelimiter("\\A");
                Utils.initializeAdsObjects(scanner.next());
                scanner.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
