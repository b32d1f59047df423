/*
 * Covers the search screen. It checks the first-start database copy behind a progress dialog,
 * paged pattern search with load-more, and match rules for short and long input. It also covers
 * the no-match toast, clearing the field, and house-ad links from the server or the defaults. A
 * last test confirms that an unloaded interstitial is never shown and the click counter keeps
 * rising.
 */
package com.vd.idiomphrases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.vd.AppTestBase;
import com.vd.db.SQLController;
import com.vd.dto.LinkObj;
import com.vd.dto.LiveObjects;
import com.vd.dto.WordData;
import com.vd.fragment.SearchFragment;
import com.vd.util.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class SearchByWordTest extends AppTestBase {

    private static SearchFragment fragment(SearchByWord activity) {
        return (SearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.searchFragment);
    }

    @Test
    public void firstStartCopiesTheDatabaseBehindAProgressDialog() throws Exception {
        Robolectric.buildActivity(SearchByWord.class).setup();
        // The progress dialog must be the first dialog shown while the copy runs.
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals("Initializing App for First Time...Please Wait", shadowOf(dialog).getMessage().toString());

        waitUntil(() -> "Your App is ready to use".equals(ShadowToast.getTextOfLatestToast()));
        // The dialog is dismissed once the ready toast appears.
        assertFalse(dialog.isShowing());
        waitForHit("PhrasalVerbs-SearchByWord");
    }

    @Test
    public void typingListsAFullPageAndLoadMoreAppendsTheRest() throws Exception {
        SearchByWord activity = startApp();
        SearchFragment fragment = fragment(activity);
        type(activity, "up");

        List<WordData> words = fragment.wordsAdapter.getItemList();
        // "up" fills the first page of 50 words, and the load-more button stays visible because
        // more words remain.
        assertEquals(50, words.size());
        assertEquals("50", ((TextView) activity.findViewById(R.id.wordsDtls)).getText().toString());
        assertEquals(View.VISIBLE, fragment.loadMore.getVisibility());
        // Each word must sort strictly after the one before it, so no word appears twice.
        for (int i = 1; i < words.size(); i++) {
            assertTrue(words.get(i - 1).getWord().compareTo(words.get(i).getWord()) < 0);
        }
        assertEquals("add up", words.get(0).getWord());

        fragment.loadMore.performClick();
        words = fragment.wordsAdapter.getItemList();
        // Load-more appends the remaining 31 words, for 81 in total, then hides the button.
        assertEquals(81, words.size());
        assertEquals("81", fragment.wordsTxt.getText().toString());
        assertEquals(View.INVISIBLE, fragment.loadMore.getVisibility());
        assertEquals("wrap up", words.get(80).getWord());
        // Paging must close every cursor it opens.
        assertEquals(0, openCursors("fetchWordListAccToPattern"));
    }

    @Test
    public void aQueryRightAfterTheFirstOpenWaitsForTheCopy() throws Exception {
        // Slow work queued ahead of the copy on AsyncTask's serial executor, as HouseAdsTask is at a
        // start; it lasts until the query returns, or 3 s.
        CountDownLatch queried = new CountDownLatch(1);
        // This blocker holds the serial executor, so the copy queued by open() cannot start until
        // the latch is released or 3 seconds pass. The timeout keeps the test from deadlocking.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                queried.await(3, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        SQLController sqlController = new SQLController(RuntimeEnvironment.getApplication()).open();
        int found = sqlController.fetchWordListAccToPattern("up", 0).size();
        // The latch is released only after the query returns. Getting 50 words shows the query
        // waited for the copy instead of reading an empty database.
        queried.countDown();
        assertEquals(50, found);
    }

    @Test
    public void oneLetterMatchesAsAPrefixAndLongerTextAnywhere() throws Exception {
        SearchByWord activity = startApp();
        // One letter matches only as a prefix, so "a" finds a single word. Three letters match
        // anywhere, so "apa" finds "fall apart".
        type(activity, "a");
        assertEquals("1", fragment(activity).wordsTxt.getText().toString());
        type(activity, "apa");
        assertEquals("[fall apart]", names(fragment(activity).wordsAdapter.getItemList()));
        assertEquals(View.INVISIBLE, fragment(activity).loadMore.getVisibility());
    }

    @Test
    public void noMatchSaysSoAndTellsAnalytics() throws Exception {
        SearchByWord activity = startApp();
        type(activity, "zzz");
        assertEquals("0", fragment(activity).wordsTxt.getText().toString());
        assertEquals("No Words Found", ShadowToast.getTextOfLatestToast());
        waitForHit("no_word_found");
    }

    @Test
    public void clearEmptiesTheSearchField() throws Exception {
        SearchByWord activity = startApp();
        type(activity, "take");
        activity.findViewById(R.id.clear).performClick();
        assertEquals("", fragment(activity).keyword.getText().toString());
    }

    @Test
    public void houseAdLinksOpenTheirUrl() throws Exception {
        startApp();
        // Opened again, the screen picks its links from the lists the server gave.
        SearchByWord activity = Robolectric.buildActivity(SearchByWord.class).setup().get();
        for (int id : new int[] {R.id.moreapps, R.id.otherDict}) {
            TextView link = (TextView) activity.findViewById(id);
            link.performClick();
            Intent intent = nextStarted();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            // The shown text and the opened URL must belong to the same entry in shortAds.
            assertTrue(isListed(Utils.shortAds, link.getText().toString(), intent.getDataString()));
        }
        waitForHit("toplink");
    }

    @Test
    public void houseAdsComeFromTheServerWeightedAndWithoutThisApp() throws Exception {
        // Starting from an empty list proves the result comes from the server and not from
        // defaults.
        Utils.shortAds = new ArrayList<LinkObj>();
        startApp();

        // The server list repeats an entry to weight it, so "Hosted Thesaurus" appears three
        // times.
        assertEquals("[Hosted Thesaurus, Hosted Thesaurus, Hosted Thesaurus, Hosted Apps Page]",
                linkNames(Utils.shortAds));
        assertEquals("https://play.google.com/store/apps/details?id=com.vd.offlinethesaurus",
                Utils.shortAds.get(0).getLinkUrl());
        assertEquals(3, Utils.bigAds.size());
        assertEquals("https://play.google.com/store/apps/developer?id=VD", Utils.bigAds.get(2).getLinkUrl());
    }

    @Test
    public void houseAdsStayWhenTheServerIsDown() throws Exception {
        pointAt(STOPPED_HOST);
        ArrayList<LinkObj> defaults = Utils.shortAds;
        startApp();
        // An identity check: the default list object must not have been replaced.
        assertTrue(Utils.shortAds == defaults);
    }

    @Test
    public void interstitialIsCreatedAndShownOnlyOnceLoaded() throws Exception {
        startApp();
        assertEquals("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", SearchByWord.mInterstitialAd.getAdUnitId());
        // Offline the real SDK never loads an ad, so the counter is never reset.
        for (int i = 0; i < 6; i++) {
            Utils.showAdOnNextPrev();
        }
        assertFalse(SearchByWord.mInterstitialAd.isLoaded());
        assertEquals(6, LiveObjects.nextPrevClick);
    }

    /**
     * Every entry is checked with |=. The result is true when any entry matches both the name and
     * the URL.
     */
    static boolean isListed(List<LinkObj> ads, String name, String url) {
        boolean listed = false;
        for (LinkObj ad : ads) {
            listed |= ad.getLinkName().equals(name) && ad.getLinkUrl().equals(url);
        }
        return listed;
    }

    private static String names(List<WordData> words) {
        List<String> names = new ArrayList<String>();
        for (WordData word : words) {
            names.add(word.getWord());
        }
        return names.toString();
    }

    private static String linkNames(List<LinkObj> links) {
        List<String> names = new ArrayList<String>();
        for (LinkObj link : links) {
            names.add(link.getLinkName());
        }
        return names.toString();
    }
}
