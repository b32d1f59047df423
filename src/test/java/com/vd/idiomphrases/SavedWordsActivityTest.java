/*
 * Exercises the saved-words list end to end. Words are saved from the details screen and listed in
 * saved order. Tapping a row opens its details without leaking a bookmark cursor, and unsaving
 * there removes the row once the list screen resumes. An empty list shows its toast.
 */
package com.vd.idiomphrases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.vd.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class SavedWordsActivityTest extends AppTestBase {

    private static ActivityController<SavedWordsActivity> openSavedWords() throws Exception {
        SearchByWord search = startApp();
        shadowOf(search).clickMenuItem(R.id.action_saved_words);
        // The intent the menu tap recorded is used to build the activity, and the controller is
        // returned so the test can pause and resume it.
        return Robolectric.buildActivity(SavedWordsActivity.class, nextStarted()).setup();
    }

    /**
     * A row view is built straight from the adapter, so its text can be read without laying out
     * the ListView.
     */
    private static String row(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    @Test
    public void savedWordsAreListedOpenTheirDetailsAndLeaveWhenUnsaved() throws Exception {
        // Each call opens details for the first search result and taps the fab, saving "give up"
        // and then "look up".
        WordDetailsActivityTest.openFromSearch("give up", 0).findViewById(R.id.fab).performClick();
        WordDetailsActivityTest.openFromSearch("look up", 0).findViewById(R.id.fab).performClick();

        ActivityController<SavedWordsActivity> controller = openSavedWords();
        ListView list = (ListView) controller.get().findViewById(R.id.savedWordList);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("give up", row(list, 0));
        assertEquals("look up", row(list, 1));
        waitForHit("PhrasalVerbs-SavedWords");

        // A null view is enough here because the click is routed by position.
        list.performItemClick(null, 1, 0);
        Intent intent = nextStarted();
        // The list screen is paused while details are open, as it would be on a device, so the
        // later resume reloads the list.
        controller.pause();
        WordDetailsActivity details = Robolectric.buildActivity(WordDetailsActivity.class, intent).setup().get();
        assertTrue(((TextView) details.findViewById(R.id.wordDetails)).getText().toString().startsWith("look up"));
        assertEquals(0, openCursors("fetchWordDataBookMark"));
        details.findViewById(R.id.fab).performClick();

        // After "look up" is unsaved in details, resuming must leave only "give up".
        controller.resume();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("give up", row(list, 0));
    }

    @Test
    public void noSavedWordsSaysSo() throws Exception {
        ListView list = (ListView) openSavedWords().get().findViewById(R.id.savedWordList);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("No Saved Words Found for English", ShadowToast.getTextOfLatestToast());
    }
}
