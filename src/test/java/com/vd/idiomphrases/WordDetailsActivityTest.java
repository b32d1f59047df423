/*
 * Robolectric tests of the word details screen, each reaching it the way a user does through
 * openFromSearch, which types into the search screen, clicks a list row and builds the details
 * activity from the intent that click started. Checks read the details TextView or compare the
 * floating action button's icon. They cover the shown text, next and previous moves up to both
 * ends, saving and unsaving a word across a freshly built activity, the share chooser and the big
 * house ad. Some checks read LiveObjects static fields, which the screen updates as the user
 * moves.
 */
package com.vd.idiomphrases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
import android.widget.ListView;
import android.widget.TextView;

import com.vd.AppTestBase;
import com.vd.constants.AppConstants;
import com.vd.dto.LiveObjects;
import com.vd.util.AppUtils;
import com.vd.util.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class WordDetailsActivityTest extends AppTestBase {

    /** Searches for text, taps the row at position and opens the screen the tap starts. */
    static WordDetailsActivity openFromSearch(String text, int position) throws Exception {
        SearchByWord search = startApp();
        type(search, text);
        ListView list = (ListView) search.findViewById(R.id.wordList);
        // The click passes a null view and an id of 0, so only the position chooses the row.
        list.performItemClick(null, position, 0);
        // The started intent must name WordDetailsActivity before it builds the screen; setup
        // takes the activity through create, start and resume so its views are filled.
        Intent intent = nextStarted();
        assertEquals(WordDetailsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WordDetailsActivity.class, intent).setup().get();
    }

    private static String shown(WordDetailsActivity activity) {
        return ((TextView) activity.findViewById(R.id.wordDetails)).getText().toString();
    }

    private static boolean iconIs(WordDetailsActivity activity, int drawable) {
        FloatingActionButton fab = (FloatingActionButton) activity.findViewById(R.id.fab);
        // Two loads of one drawable resource give distinct Drawable objects that share a
        // ConstantState, so comparing those is how the icon is matched.
        return fab.getDrawable().getConstantState() == activity.getResources().getDrawable(drawable).getConstantState();
    }

    @Test
    public void tappedWordShowsItsWordMeaningAndSentence() throws Exception {
        WordDetailsActivity activity = openFromSearch("hold", 1);
        // Row 1 of the "hold" results is "hold up"; trim removes outer whitespace so only the
        // headings and blank lines between fields are compared.
        assertEquals("hold up\n\nMeaning\n\nTo delay; to rob.\n\nSentence\n\n"
                + "Sorry I'm late, I was held up in traffic.", shown(activity).trim());
        // Loading the screen must leave openCursors at zero for fetchWordData.
        assertEquals(0, openCursors("fetchWordData"));
        waitForHit("PhrasalVerbs-WordDetails");
    }

    @Test
    public void sentenceOfADashIsLeftOut() throws Exception {
        // Row 0 is "hold on", whose sentence the test name gives as a dash, so the Sentence
        // heading must be absent.
        WordDetailsActivity activity = openFromSearch("hold", 0);
        assertTrue(shown(activity).startsWith("hold on"));
        assertFalse(shown(activity).contains("Sentence"));
    }

    @Test
    public void nextAndPreviousFollowTheAlphabetAndStopAtEitherEnd() throws Exception {
        // Trace: next from "back up" gives "beat up"; two prev clicks go back through "back up" to
        // "add up"; a third prev leaves "add up", the first word.
        WordDetailsActivity activity = openFromSearch("back up", 0);
        activity.findViewById(R.id.next).performClick();
        assertTrue(shown(activity).startsWith("beat up"));
        activity.findViewById(R.id.prev).performClick();
        activity.findViewById(R.id.prev).performClick();
        assertTrue(shown(activity).startsWith("add up"));
        activity.findViewById(R.id.prev).performClick();
        assertTrue(shown(activity).startsWith("add up"));

        // "zone out" is the last word, so next leaves both the text and LiveObjects.currWordData
        // on it.
        activity = openFromSearch("zone", 0);
        activity.findViewById(R.id.next).performClick();
        assertTrue(shown(activity).startsWith("zone out"));
        assertEquals("zone out", LiveObjects.currWordData.getWord());
        assertEquals(0, openCursors("fetchNextPrevWord"));
    }

    @Test
    public void savedWordSurvivesARestartAndCanBeUnsaved() throws Exception {
        WordDetailsActivity activity = openFromSearch("give up", 0);
        assertTrue(iconIs(activity, R.drawable.ic_action_not_important));
        activity.findViewById(R.id.fab).performClick();
        assertTrue(iconIs(activity, R.drawable.ic_action_important));
        assertEquals("Word Added to saved words", ShadowToast.getTextOfLatestToast());
        waitForHit("savedwordsadded");

        // A new process starts with an empty list in memory.
        LiveObjects.savedWordsEng = new ArrayList<String>();
        // Built with no intent while the in-memory saved list is empty, the screen must still show
        // the saved icon, so the saved state has to come from storage.
        activity = Robolectric.buildActivity(WordDetailsActivity.class).setup().get();
        assertTrue(iconIs(activity, R.drawable.ic_action_important));
        activity.findViewById(R.id.fab).performClick();
        assertTrue(iconIs(activity, R.drawable.ic_action_not_important));
        assertEquals("Word removed from saved words", ShadowToast.getTextOfLatestToast());
        // After unsaving, the list stored under SAVED_WORDS_ENGLISH must be empty, so the removal
        // is written back and not only kept in memory.
        assertEquals(0, AppUtils.getSavedWordsList(activity, AppConstants.SHARED_PREF.SAVED_WORDS_ENGLISH).size());
    }

    @Test
    public void shareOpensAChooserWithTheWord() throws Exception {
        WordDetailsActivity activity = openFromSearch("take up", 0);
        activity.findViewById(R.id.share).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT, whose text must match
        // Utils.getShareStr for the current word.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Utils.getShareStr(LiveObjects.currWordData), send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("take up\n\nMeaning\n\nTo start a new hobby"));
    }

    @Test
    public void bigHouseAdOpensItsUrl() throws Exception {
        WordDetailsActivity activity = openFromSearch("take up", 0);
        TextView bigAd = (TextView) activity.findViewById(R.id.bigAd);
        bigAd.performClick();
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The ad's label and the URL that was opened must be a matching pair in Utils.bigAds.
        assertTrue(SearchByWordTest.isListed(Utils.bigAds, bigAd.getText().toString(), intent.getDataString()));
    }
}
