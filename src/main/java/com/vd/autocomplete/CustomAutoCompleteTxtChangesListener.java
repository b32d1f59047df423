package com.vd.autocomplete;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.vd.constants.AppConstants;
import com.vd.dto.WordData;
import com.vd.fragment.SearchFragment;
import com.vd.idiomphrases.SearchByWord;
import com.vd.util.AppUtils;
import com.vd.util.Utils;

import java.util.ArrayList;

/**
 * Reruns the word search on every edit of the search box and pushes the results into the
 * SearchFragment it was built with. It writes straight into that fragment's fields and adapter, so
 * the fragment must be a SearchFragment whose static sqlController is open and whose activity is a
 * SearchByWord.
 */
public class CustomAutoCompleteTxtChangesListener implements TextWatcher{

    public static final String TAG = "CustomAutoCompleteTextChangedListener.java";

    Context context;
    Fragment fragment;

    public CustomAutoCompleteTxtChangesListener(Fragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable arg0) {

    }

    @Override
    public void beforeTextChanged(CharSequence userInput, int start,
                                  int count, int after) {      }

    @Override
    public void onTextChanged(CharSequence userInput, int start, int before,
                              int count) {

        SearchFragment searchFragment = ((SearchFragment)fragment);

        // Always starts at offset 0; an empty box gives the pattern "%%", which matches every row
        // up to MAX_RECS.
        ArrayList<WordData> words = SearchFragment.sqlController.fetchWordListAccToPattern(userInput.toString(),0);

        searchFragment.wordLst = words;

        // A full page hints that more rows exist: with MAX_RECS at 50, 50 results show the
        // load-more control and 49 hide it.
        if (words.size() == AppConstants.MAX_RECS) {
            searchFragment.loadMore.setVisibility(View.VISIBLE);
        } else {
            searchFragment.loadMore.setVisibility(View.INVISIBLE);
        }

        searchFragment.wordsTxt.setText(words.size() + "");
        searchFragment.wordsAdapter.setItemList(words);
        searchFragment.wordsAdapter.notifyDataSetChanged();

        // Empty results also send an analytics event carrying the typed text.
        if (words == null || words.size() == 0) {
            Utils.showShortToast(fragment.getActivity(), "No Words Found");

            //GA tracking
            AppUtils.track_GA_EVENT(((SearchByWord)fragment.getActivity()).mTracker,
                    "no_word_found", userInput.toString());
        }
    }
}
