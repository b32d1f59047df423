/*
 * Downloads a JSON list of other dictionary apps, shows it and opens an app's URL when its row is
 * tapped. onCreate sets up an empty adapter and a non-cancelable progress dialog, then starts
 * MyDictionariesTask, which reads the whole response off the main thread and retries on failure.
 * onPostExecute runs back on the main thread and dismisses the dialog. It then either parses the
 * text with Gson into the dictionaries list and hands it to the adapter, or shows a toast if
 * nothing was read.
 */
package com.vd.idiomphrases;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vd.adapter.OtherDictionariesAdapter;
import com.vd.constants.AppConstants;
import com.vd.dto.Dictionary;
import com.vd.util.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class OtherDictionariesActivity extends AppCompatActivity implements AdapterView.OnItemClickListener{

	private ListView dictionaryLstView;
	/**
	 * Assigned only in onPostExecute from the parsed JSON; onItemClick looks rows up by position
	 * here, so it has to mirror the adapter's list.
	 */
	private ArrayList<Dictionary> dictionaries;
	private OtherDictionariesAdapter otherDictionariesAdapter;
	private ProgressDialog progress;
    private String SCREEN_NAME = "OtherDictionaries";
    private Tracker mTracker;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_dictionaries);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);


        toolbar.setNavigationIcon(R.drawable.ic_action_cancel);
        getSupportActionBar().setTitle("Other Dictionaries");

        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
	
        // Starts with an empty list so the ListView has an adapter before the download finishes;
        // the rows arrive later through setItemList.
        otherDictionariesAdapter = new OtherDictionariesAdapter(new ArrayList<Dictionary>(),this);
        
        dictionaryLstView = (ListView)findViewById(R.id.carList);	
        dictionaryLstView.setAdapter(otherDictionariesAdapter);
	    dictionaryLstView.setOnItemClickListener(this);
	
	
	    progress = new ProgressDialog(this);
	    progress.setTitle("Fetching Apps");
	    progress.setMessage("Please Wait...");
	    // Not cancelable, so the user waits until onPostExecute dismisses it, whether or not the
	    // download succeeded.
	    progress.setCancelable(false);
	    progress.show();
	    
	    
	    new MyDictionariesTask().execute(AppConstants.OTHER_DICT_URL);
	}
	
	
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result=true;
		if(item.getItemId()==android.R.id.home){
			finish();
		}
		else{
			result=super.onOptionsItemSelected(item);
		}
			
		return result;
	}

	@Override
	protected void onPostResume() {
	   super.onPostResume();
	   mTracker.setScreenName(AppConstants.APP_NAME_ANALYTICS+"-"+SCREEN_NAME);
	   mTracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Dictionary curr = dictionaries.get(position);
		// The URL comes from the tapped row's Dictionary entry and is opened through ACTION_VIEW.
		openUrl(view, curr.getAppUrl());
	}

	
	public void openUrl(View view,String url){
        Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
        startActivity(i);
     }
	
	  private class MyDictionariesTask extends AsyncTask<String, Void, String> {
		                     
		        @Override
		        protected String doInBackground(String... params) {
		        		// Tries up to 10 times: each failure clears the text and increments count,
		        		// so the loop ends at the first success or the tenth failure, returning an
		        		// empty string in that last case.
		        		boolean success = false;
		                int count = 0;
		                String strDictionaries = "";
		   
		                // Retry the download up to 10 times
		                while(!success && count<10){
		                    try {
		                    	// Create a URL for the desired page
		                        URL dataSite = new URL(params[0]);
		             
		                       // Read all the text returned by the server
		                       URLConnection connection = dataSite.openConnection();
		                       BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
		                       String temp = "";
		                       while((temp=in.readLine())!=null){
		                    	   // Lines are joined without their line breaks, which leaves
		                    	   // valid JSON valid because a newline between tokens is only
		                    	   // whitespace.
		                    	   strDictionaries+=temp;
		                       }
		                       in.close();
		    
		                       success=true;
		                    }catch (MalformedURLException e) {
		                      // Cleared so a failed attempt never carries half a response into the
		                      // next try or into the result.
		                      strDictionaries="";
		                      success=false;
		                      count++;
		                      e.printStackTrace();
		                    }catch (IOException e) {
		                      strDictionaries="";
		                      success=false;
		                      count++;
		                       e.printStackTrace();
		                    }
		                    catch(Exception e){
		                    	strDictionaries="";
			                      success=false;
			                      count++;
			                       e.printStackTrace();
		                    }
		                }
		                return strDictionaries;
		      
		}
		                     
		           /**
		           * After completing background task
		           * **/
		          @Override
		          protected void onPostExecute(String myDictionaries) {
		        	  progress.dismiss();
		        	  // An empty string is how doInBackground reports ten failed attempts, so that
		        	  // case goes to the toast branch.
		        	  if(myDictionaries!=null && !myDictionaries.isEmpty()){
		        		  
		        		  // The anonymous TypeToken subclass keeps the generic element type at
		        		  // runtime, so Gson builds Dictionary objects rather than generic maps.
		        		  Type listType = new TypeToken<ArrayList<Dictionary>>(){}.getType();
		        		  dictionaries = new Gson().fromJson(myDictionaries,listType);
		        		  
		        		  // The adapter gets the same parsed list that onItemClick indexes into,
		        		  // then is told to redraw.
		        		  otherDictionariesAdapter.setItemList(dictionaries);
		        		  otherDictionariesAdapter.notifyDataSetChanged();
		        	  }
		        	  else{
		        		  Utils.showShortToast(OtherDictionariesActivity.this, "No Apps found . Please try again later ");
		        	  }
		        	  
		          }
		  }
}
