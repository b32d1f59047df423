/*
 * Lists the saved words stored under the "saved_words_phrasalverbs" key and opens the details
 * screen for the one tapped. The list is loaded when the view is built and loaded again in
 * onResume, so words saved or removed on other screens show up on return. A tap looks up the
 * word's data through SavedWordsActivity's static controller, puts it into
 * LiveObjects.currWordData and then starts WordDetailsActivity.
 */
package com.vd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.vd.adapter.SavedWordsEnglishAdapter;
import com.vd.constants.AppConstants;
import com.vd.dto.LiveObjects;
import com.vd.idiomphrases.R;
import com.vd.idiomphrases.SavedWordsActivity;
import com.vd.idiomphrases.WordDetailsActivity;
import com.vd.util.AppUtils;
import com.vd.util.Utils;

import java.util.ArrayList;

public class SavedWordsEnglishFragment extends Fragment implements AdapterView.OnItemClickListener,
														 AdapterView.OnItemSelectedListener{
	
	public SavedWordsEnglishAdapter wordsAdapter;
	/**
	 * Replaced, not edited, on each reload; onItemClick indexes into whichever list was fetched
	 * last, so it has to match what the adapter shows.
	 */
	public ArrayList<String> wordLst = new ArrayList<String>();
	public ListView wordsLstView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
        View root = inflater.inflate(R.layout.fragment_saved_words_english, container,false);

        wordLst = AppUtils.getSavedWordsList(getActivity(), "saved_words_phrasalverbs");
        wordsAdapter = new SavedWordsEnglishAdapter(wordLst, getActivity());

		wordsLstView= (ListView)root.findViewById(R.id.savedWordList);
		
		wordsLstView.setAdapter(wordsAdapter);
		wordsLstView.setOnItemClickListener(this);	

        return root;
	}
	

	@Override
	public void onResume() {
		super.onResume();
		wordLst = AppUtils.getSavedWordsList(getActivity(), "saved_words_phrasalverbs");
		
	 	// The adapter gets the fresh list before notifyDataSetChanged so the redraw uses it; the
	 	// adapter itself comes from onCreateView, which runs before onResume.
	 	wordsAdapter.setItemList(wordLst);
	 	wordsAdapter.notifyDataSetChanged();
	
	 	if(wordLst==null || wordLst.size() == 0){
			Utils.showShortToast(getActivity(),"No Saved Words Found for " +AppConstants.LANG_1);
		}

	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// Guards against a position past the current list, e.g. position 3 when only 3 words
		// (positions 0 to 2) are loaded.
		if(position<wordLst.size()){
			fetchData(wordLst.get(position));
		}
		
	}
	

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		
	}


	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	

	public void fetchData(String word){
		
		LiveObjects.noMeaningsSeen++;
		
		// The intent carries no extras, so the chosen word reaches the details screen only through
		// this shared field, which must be set before startActivity.
		LiveObjects.currWordData = SavedWordsActivity.sqlController.fetchWordDataBookMark(word);

		Intent intent = new Intent(getActivity(), WordDetailsActivity.class);
		
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
	}
	

}
