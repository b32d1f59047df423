/*
 * Shows a list of strings in a list view, one per row, with each string placed in the lblTstItem
 * text of a test_item layout; getCount and getItem read this class's own list field.
 */
package com.vd.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.vd.idiomphrases.R;

import java.util.List;

/**
 * List adapter showing one saved word per row.
 */
public class SavedWordsEnglishAdapter extends ArrayAdapter<String> {
    private List<String> itemList;

    public SavedWordsEnglishAdapter(List<String> itemList, Context ctx) {
        // The base adapter gets the same list and builds each row's view from it.
        super(ctx, R.layout.test_item, R.id.lblTstItem, itemList);
        this.itemList = itemList;
    }

    @Override
    public int getCount() {
        // Counts the list last passed to setItemList, or to the constructor if none was.
        return itemList.size();
    }

    @Override
    public String getItem(int position) {
        return itemList.get(position);
    }

    public void setItemList(List<String> itemList) {
        this.itemList = itemList;
    }
}
