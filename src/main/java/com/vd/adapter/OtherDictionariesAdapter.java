/*
 * Backs a list of Dictionary entries, each row showing a name, a description and an image taken
 * from the entry's URL. The count, item and view methods read the itemList field rather than
 * ArrayAdapter's own storage. So setItemList changes what the list shows once the caller triggers
 * notifyDataSetChanged, while ArrayAdapter operations such as add still act on the list passed to
 * the constructor.
 */
package com.vd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.vd.dto.Dictionary;
import com.vd.idiomphrases.R;

import java.util.List;

public class OtherDictionariesAdapter extends ArrayAdapter<Dictionary> {
    private Context context;
    private List<Dictionary> itemList;

    public OtherDictionariesAdapter(List<Dictionary> itemList, Context ctx) {
        super(ctx, R.layout.activity_other_dictionaries, itemList);
        this.itemList = itemList;
        this.context = ctx;
    }

    @Override
    public int getCount() {
        // A null list gives an empty list view instead of an exception, so getView is never asked
        // for a row.
        if (itemList != null)
            return itemList.size();
        return 0;
    }

    @Override
    public Dictionary getItem(int position) {
        if (itemList != null)
            return itemList.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the entry's hashCode, so two entries with equal hashes share an id.
        if (itemList != null)
            return itemList.get(position).hashCode();
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        Dictionary c = itemList.get(position);

        // First let's verify the convertView is not null
        if (convertView == null) {
            // This a new view we inflate the new layout
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.other_dictionaries_item, null);

            TextView programName = (TextView) v.findViewById(R.id.appName);
            TextView programDesc = (TextView) v.findViewById(R.id.appDesc);

            SmartImageView programImage = (SmartImageView) v.findViewById(R.id.listImage);


            // The holder keeps the three child views in the row's tag, so a recycled row skips the
            // findViewById lookups.
            OtherDictionariesAdapter.ViewHolder holder = new OtherDictionariesAdapter.ViewHolder();
            holder.p_Name= programName;
            holder.p_Desc= programDesc;

            holder.p_Image = programImage;


            v.setTag(holder);
        }

        // A recycled convertView must carry a ViewHolder tag, which holds only for rows inflated
        // by this adapter; its views are then refilled with the data for the new position.
        OtherDictionariesAdapter.ViewHolder holder= (OtherDictionariesAdapter.ViewHolder)v.getTag();

        holder.p_Name.setText(c.getAppName());
        holder.p_Desc.setText(c.getDesc());


        // The image view is handed only the URL, and loading the picture is left to the view.
        holder.p_Image.setImageUrl(c.getAppImageUrl());



        return v;



    }


    public List<Dictionary> getItemList() {
        return itemList;
    }

    public void setItemList(List<Dictionary> itemList) {
        this.itemList = itemList;
    }

    public static class ViewHolder {

        TextView p_Name;
        TextView p_Desc;

        SmartImageView p_Image;
    }
}
