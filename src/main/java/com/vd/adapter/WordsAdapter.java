/*
 * Shows a list of WordData as single text rows holding each word. Count and item lookups read the
 * itemList field, so a search can swap in new results with setItemList followed by
 * notifyDataSetChanged without rebuilding the adapter.
 */
package com.vd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.vd.dto.WordData;
import com.vd.idiomphrases.R;

import java.util.List;

public class WordsAdapter extends ArrayAdapter<WordData> {
    private Context context;
    private List<WordData> itemList;

    public WordsAdapter(List<WordData> itemList, Context ctx) {
        super(ctx, R.layout.content_search_by_word, itemList);
        this.itemList = itemList;
        this.context = ctx;
    }

    @Override
    public int getCount() {
        // With no list the count is 0, so getView is never called for a row.
        if (itemList != null)
            return itemList.size();
        return 0;
    }

    @Override
    public WordData getItem(int position) {
        if (itemList != null)
            return itemList.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        if (itemList != null)
            return itemList.get(position).hashCode();
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        // Only a null convertView is inflated; a recycled row is reused, and its label is looked
        // up again on every call.
        if (v == null) {
            LayoutInflater vi =
                    (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.test_item, null);
        }

        WordData currItem = itemList.get(position);

        TextView lbl = (TextView) v.findViewById(R.id.lblTstItem);
        lbl.setText(currItem.getWord());

        return v;
    }

    public List<WordData> getItemList() {
        return itemList;
    }

    public void setItemList(List<WordData> itemList) {
        this.itemList = itemList;
    }
}
