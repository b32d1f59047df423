package com.vd.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.vd.db.SQLController;
import com.vd.fragment.SavedWordsEnglishFragment;

/**
 * Supplies tab fragments to a ViewPager: the tab count comes from the constructor, and position 0
 * builds a new SavedWordsEnglishFragment while any other position returns null.
 */
public class SavedWordsPagerAdapter extends FragmentStatePagerAdapter{
        int mNumOfTabs;

        public SQLController sqlController;

        public SavedWordsPagerAdapter(FragmentManager fm, int NumOfTabs, SQLController sqlController) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        this.sqlController = sqlController;

        }

        @Override
        public Fragment getItem(int position) {

        switch (position) {
        case 0:
            return new SavedWordsEnglishFragment();

        default:
        return null;
        }



        }

@Override
public int getItemPosition(Object object) {
    // Returning POSITION_NONE makes notifyDataSetChanged discard and rebuild every page with a new
    // fragment.
    return POSITION_NONE;
}

@Override
public int getCount() {
    return mNumOfTabs;
}
}
