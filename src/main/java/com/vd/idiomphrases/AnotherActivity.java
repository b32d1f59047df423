/*
 * Shows a daily-fact web page with a banner ad under a toolbar and logs a screen view each time it
 * resumes. Leaving by the toolbar's home button or by back first checks whether this is the only
 * activity in its task; if so it starts SearchByWord so the user lands on the main screen rather
 * than leaving the app.
 */
package com.vd.idiomphrases;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.vd.constants.AppConstants;

import java.util.List;

public class AnotherActivity extends AppCompatActivity {

    private String SCREEN_NAME = "NotificationScreen";
    private Tracker mTracker;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_another);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_cancel);
        getSupportActionBar().setTitle(AppConstants.DAILY_FACT_ACTIVITY_NAME);

            AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();


          webView= (WebView)findViewById(R.id.html);



            // A random number is appended so each visit requests a distinct address instead of one
            // the WebView may already have cached.
            webView.loadUrl(AppConstants.FACTS_URL+Math.random());

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

    }
	
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result=true;
		if(item.getItemId()==android.R.id.home){
			finish();
			if (!isLastActivity()) {
				finish();
			}
			else{
				Intent mainIntent = new Intent(AnotherActivity.this,SearchByWord.class);
				startActivity(mainIntent);
				finish(); 
			}
			
		}
		else{
			result=super.onOptionsItemSelected(item);
		}
			
		return result;
	}
	
private boolean isLastActivity() {
		
		boolean result = false;
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// Only the first entry, the most recently active task, is read; numActivities of 1 means
		// this activity is alone in it.
		List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(10);
		int currentTaskNumOfActivities = taskList.get(0).numActivities;

		if (currentTaskNumOfActivities==1) {
			result = true;
		}
		return result;
	}

	@Override
	protected void onPostResume() {
	   super.onPostResume();
	   // The screen name is set on the shared tracker before sending, so this hit and later ones
	   // carry it until another screen sets its own.
	   mTracker.setScreenName(AppConstants.APP_NAME_ANALYTICS+"-"+SCREEN_NAME);
	   mTracker.send(new HitBuilders.ScreenViewBuilder().build());

	}


	@Override
	public void onBackPressed() {
		if (isLastActivity()) {
			Intent mainIntent = new Intent(AnotherActivity.this,SearchByWord.class);
			startActivity(mainIntent);
			finish(); 
		}
		else{
			finish();
			
		}
	}



}
