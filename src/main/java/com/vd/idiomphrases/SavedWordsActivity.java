/*
 * Sets up the saved-words screen. The toolbar's navigation icon is a cancel glyph that closes the
 * screen. An opened SQLController is published in the static field and also handed to the
 * SavedWordsPagerAdapter that fills the pager. A screen view is reported to analytics each time
 * the activity post-resumes.
 */
package com.vd.idiomphrases;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.vd.adapter.SavedWordsPagerAdapter;
import com.vd.constants.AppConstants;
import com.vd.db.SQLController;

/**
 * Hosts the saved-words pager. Its fragments look words up through the static sqlController.
 */
public class SavedWordsActivity extends AppCompatActivity {

    private String SCREEN_NAME = "SavedWords";
    private Tracker mTracker;
    public static SQLController sqlController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_words);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_cancel);
        getSupportActionBar().setTitle("Saved Words");

        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();

        // This is assigned and opened before the pager adapter is built, so fragments created by
        // that adapter find a ready controller. Each onCreate replaces the static field with a new
        // controller.
        sqlController = new SQLController(this);
        sqlController.open();

        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // The second argument, 1, is passed to SavedWordsPagerAdapter as given.
        viewPager.setAdapter(new SavedWordsPagerAdapter(getSupportFragmentManager(), 1, sqlController));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar navigation icon, the cancel glyph set above, so tapping
        // it finishes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // The screen name is the analytics app name joined to SCREEN_NAME with a hyphen.
        // SavedWordsActivityTest waits for "PhrasalVerbs-SavedWords".
        mTracker.setScreenName(AppConstants.APP_NAME_ANALYTICS + "-" + SCREEN_NAME);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
