/*
 * Searches words by the typed pattern, lists them in pages and opens the details screen for a
 * tapped entry. The text watcher on the keyword field is handed this fragment, while the Load More
 * button asks the static sqlController for the next page, starting at the count already listed,
 * and appends it. Tapping a row fetches that word's full data by word and id into
 * LiveObjects.currWordData and starts WordDetailsActivity. Two header links show house ads picked
 * at random, picked again on each resume, and log an analytics event before opening their URL.
 */
package com.vd.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;
import com.vd.adapter.WordsAdapter;
import com.vd.autocomplete.CustomAutoCompleteTxtChangesListener;
import com.vd.constants.AppConstants;
import com.vd.db.SQLController;
import com.vd.dto.LinkObj;
import com.vd.dto.LiveObjects;
import com.vd.dto.WordData;
import com.vd.idiomphrases.AnalyticsApplication;
import com.vd.idiomphrases.OtherDictionariesActivity;
import com.vd.idiomphrases.R;
import com.vd.idiomphrases.WordDetailsActivity;
import com.vd.util.AppUtils;
import com.vd.util.Utils;

import java.util.ArrayList;

public class SearchFragment extends Fragment implements  AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener{

    private Tracker mTracker;
    public WordsAdapter wordsAdapter;
    public EditText keyword;
    public ArrayList<WordData> wordLst = new ArrayList<WordData>();
    public ListView wordsLstView;
    /**
     * Static and replaced with a newly opened controller each time onActivityCreated runs; the
     * previous one is closed then.
     */
    public static SQLController sqlController;
    public TextView getPro,moreApps,wordsTxt;
	public Button loadMore;
	public TextView clear;

	
	  @Override
      public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
          AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
          mTracker = application.getDefaultTracker();
         // The field is static and shared by every instance of this fragment, so the old
         // controller is closed before a new one takes its place, keeping only one open.
         if (sqlController != null) sqlController.close();
         sqlController = new SQLController(getActivity());
	        sqlController.open();
      }

	 @Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.content_search_by_word, null);

          keyword = (EditText) root.findViewById(R.id.keyword);
          wordsTxt = (TextView) root.findViewById(R.id.wordsDtls);
          getPro = (TextView)root.findViewById(R.id.otherDict);
          moreApps = (TextView)root.findViewById(R.id.moreapps);

      	keyword.addTextChangedListener(new CustomAutoCompleteTxtChangesListener(this));
      	wordsAdapter = new WordsAdapter(wordLst, getActivity());

		wordsLstView= (ListView)root.findViewById(R.id.wordList);

		wordsLstView.setOnItemClickListener(this);

		// The footer is added before setAdapter because on older platform versions addFooterView
		// cannot be called once an adapter is set.
		View view = getActivity().getLayoutInflater().inflate(R.layout.footer_loadmore, null);
		wordsLstView.addFooterView(view);
		wordsLstView.setAdapter(wordsAdapter);

        loadMore= (Button) root.findViewById(R.id.loadMore);

        loadMore.setOnClickListener(new View.OnClickListener() {
 			
 			@Override
 			public void onClick(View v) {
 				
 	            // The offset is the number of rows already listed: with 20 rows shown, the query
 	            // returns matches from row 20 onward.
 	            ArrayList<WordData> newWordsLst = sqlController.fetchWordListAccToPattern(keyword.getText().toString(),wordLst.size());
 	           
 	            for(int i=0;i<newWordsLst.size();i++){
 	            	wordLst.add(newWordsLst.get(i));
 	            }
 	            
 	            // A full page means more rows may remain, so the button stays visible; a short
 	            // page means the end was reached. If the last page is exactly full, the next click
 	            // returns 0 rows and hides the button then.
 	            if(newWordsLst.size()==AppConstants.MAX_RECS){
 	            	loadMore.setVisibility(View.VISIBLE);
 	            }
 	            else{
 	            	loadMore.setVisibility(View.INVISIBLE);
 	            }

 	            
				// Shows the total number listed so far, not just the size of the page just added.
				wordsTxt.setText(""+wordLst.size());
				wordsAdapter.setItemList(wordLst);
				wordsAdapter.notifyDataSetChanged();
			
				if(wordLst==null || wordLst.size() == 0){
					Utils.showShortToast(getActivity(),"No Words Found");
				}
				

 			}
       });    
     
        getPro.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                AppUtils.track_GA_EVENT(mTracker,"toplink", "otherdict");
				Intent intent = new Intent(getActivity(), OtherDictionariesActivity.class);
	        	startActivity(intent);
			}
           }); 
        
        // linkObj is final, so the click listener below opens the same ad whose name is shown.
        final LinkObj linkObj = Utils.getRandomHouseAdMainScreen(Utils.shortAds);
        moreApps.setText(linkObj.getLinkName());
        moreApps.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                AppUtils.track_GA_EVENT(mTracker,"toplink", linkObj.getLinkName());
				openUrl(v,linkObj.getLinkUrl());
				
			}
          }); 

       clear= (TextView) root.findViewById(R.id.clear);
        
        clear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				keyword.setText("");
			}
      }); 

       return root;
     }
	 
	  
	  @Override
	  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		  // A click on the load-more footer arrives with position equal to wordLst.size(), so this
		  // check keeps it from indexing past the list.
		  if(position<wordLst.size()){
				fetchData(wordLst.get(position).getWord(),wordLst.get(position).getWordId());
			}
	  }
	  
	    @Override
	  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	      onItemClick(parent,view,position,id);
	    }

	  @Override
	  public void onNothingSelected(AdapterView<?> parent) {

	  }
	 
	  /**
	   * Starts an ACTION_VIEW intent, so the system chooses which installed app opens the URL.
	   */
	  public void openUrl(View view,String url){
           Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
           startActivity(i);
      }

	  public void fetchData(String word,int wordId){
		  
		   LiveObjects.noMeaningsSeen++;
		   // Looked up by both word and id; the details screen receives the result only through
		   // this shared field, so it is set before startActivity.
		   LiveObjects.currWordData = sqlController.fetchWordData(word,wordId);
		   Intent intent = new Intent(getActivity(), WordDetailsActivity.class);	
		   startActivity(intent);
		   // Must come right after startActivity for the custom enter and exit animations to apply
		   // to this transition.
		   getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
	  }
	  
	  
	  @Override
      public void onResume() {
          super.onResume();

          // Both header links get a fresh random ad each time the screen returns, and each
          // listener captures its own final link so its name and URL stay paired.
          final LinkObj linkObj = Utils.getRandomHouseAdMainScreen(Utils.shortAds);
          moreApps.setText(linkObj.getLinkName());
          moreApps.setOnClickListener(new View.OnClickListener() {

              @Override
              public void onClick(View v) {
                  AppUtils.track_GA_EVENT(mTracker,"toplink", linkObj.getLinkName());
                  openUrl(v,linkObj.getLinkUrl());

              }
          });

          final LinkObj linkObjgetPro = Utils.getRandomHouseAdMainScreen(Utils.shortAds);
          getPro.setText(linkObjgetPro.getLinkName());
          getPro.setOnClickListener(new View.OnClickListener() {

              @Override
              public void onClick(View v) {
                  AppUtils.track_GA_EVENT(mTracker,"toplink", linkObjgetPro.getLinkName());
                  openUrl(v,linkObjgetPro.getLinkUrl());

              }
          });

      }

}
