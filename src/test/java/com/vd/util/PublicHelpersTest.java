/*
 * Robolectric tests that call AppUtils, Utils and SQLController helpers directly, using the
 * launched search screen only as a Context and a source of views and system services. They check
 * the notification preference defaults and round trips, lookups by id, type labels, spinner
 * selection, hiding the keyboard, the network check and the house ad fallbacks for empty lists.
 */
package com.vd.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.vd.AppTestBase;
import com.vd.constants.AppConstants;
import com.vd.db.SQLController;
import com.vd.dto.LinkObj;
import com.vd.idiomphrases.R;
import com.vd.idiomphrases.SearchByWord;

import org.junit.Test;

import java.util.ArrayList;

/** The public helpers that no screen calls yet work when called. */
public class PublicHelpersTest extends AppTestBase {

    @Test
    public void notificationPreferencesStartAtTheirDefaultsAndKeepWhatIsSet() throws Exception {
        SearchByWord activity = startApp();
        String available = AppConstants.SHARED_PREF.NOTIFICATION_AVAILABLE;
        String wordId = AppConstants.SHARED_PREF.NOT_WORD_ID;
        // Nothing has been stored yet, so these are the defaults: not available, show
        // notifications, and word id -1.
        assertFalse(AppUtils.getNotificationAvailable(activity, available));
        assertTrue(AppUtils.getShowNotification(activity, "show_notification"));
        assertEquals(-1, AppUtils.getSavedNotificationWordId(activity, wordId));

        // Each value is set opposite to its default so that reading it back proves it was stored.
        AppUtils.setNotificationAvailable(activity, available, true);
        AppUtils.setShowNotification(activity, "show_notification", false);
        AppUtils.updateSavedNotificationWordId(activity, wordId, 7);
        assertTrue(AppUtils.getNotificationAvailable(activity, available));
        assertFalse(AppUtils.getShowNotification(activity, "show_notification"));
        assertEquals(7, AppUtils.getSavedNotificationWordId(activity, wordId));
    }

    @Test
    public void lookupAndViewHelpersWork() throws Exception {
        SearchByWord activity = startApp();
        SQLController sqlController = new SQLController(activity).open();
        assertEquals("back up", sqlController.fetchWordDataFromId(2).getWord());
        // An unknown id such as 1000 returns an object with a null word, not null itself.
        assertNull(sqlController.fetchWordDataFromId(1000).getWord());
        assertEquals(0, openCursors("fetchWordDataFromId"));

        assertEquals("Phrase", Utils.getStringTextFromType("p"));
        assertEquals("Homonym", Utils.getStringTextFromType("H"));
        // "H" in upper case maps to Homonym, while "x" is not a known code and falls back to
        // Idiom.
        assertEquals("Idiom", Utils.getStringTextFromType("x"));

        Spinner spinner = new Spinner(activity);
        spinner.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item,
                new String[] {AppConstants.LANG_1, AppConstants.LANG_2}));
        // setSpinner picks the adapter item equal to LANG_2, which is at position 1.
        AppUtils.setSpinner(spinner, AppConstants.LANG_2);
        assertEquals(1, spinner.getSelectedItemPosition());

        EditText keyword = (EditText) activity.findViewById(R.id.keyword);
        // A focused view is set and the keyboard shown first, so the final assertion proves that
        // hideSoftKeyboard closed it.
        shadowOf(activity).setCurrentFocus(keyword);
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(keyword, 0);
        AppUtils.hideSoftKeyboard(activity);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        assertTrue(Utils.isNetworkAvailable(activity));
        // The shadow reports a connected network by default; clearing the active network must make
        // the check return false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(Utils.isNetworkAvailable(activity));
    }

    @Test
    public void anEmptyAdListFallsBackToTheDeveloperPage() {
        // Both helpers return a fallback link for an empty list instead of failing to pick from
        // it.
        LinkObj ad = Utils.getRandomHouseAd(new ArrayList<LinkObj>());
        assertEquals("https://play.google.com/store/apps/developer?id=VD", ad.getLinkUrl());
        assertEquals("Other Hit Apps", Utils.getRandomHouseAdMainScreen(new ArrayList<LinkObj>()).getLinkName());
    }
}
