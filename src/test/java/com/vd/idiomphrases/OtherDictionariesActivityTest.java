/*
 * Checks the other-dictionaries screen. It reaches the screen through SearchByWord's menu, waits
 * for the downloaded list to fill with names, descriptions and images, and taps a row to open its
 * store page. With the server unreachable, it checks for the failure toast and an empty list.
 */
package com.vd.idiomphrases;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.vd.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class OtherDictionariesActivityTest extends AppTestBase {

    /**
     * The screen is built from the exact intent the menu tap recorded.
     */
    private static OtherDictionariesActivity openFromMenu() throws Exception {
        SearchByWord search = startApp();
        shadowOf(search).clickMenuItem(R.id.action_other_dict);
        return Robolectric.buildActivity(OtherDictionariesActivity.class, nextStarted()).setup().get();
    }

    @Test
    public void listsTheDownloadedDictionariesWithTheirImages() throws Exception {
        OtherDictionariesActivity activity = openFromMenu();
        ListView list = (ListView) activity.findViewById(R.id.carList);
        // The stub other_dict.txt yields three rows, and rows appear only after the download
        // completes.
        waitUntil(() -> list.getChildCount() == 3);

        View row = list.getChildAt(1);
        assertEquals("English Grammar", ((TextView) row.findViewById(R.id.appName)).getText().toString());
        assertEquals("Learn the rules of English grammar with examples.",
                ((TextView) row.findViewById(R.id.appDesc)).getText().toString());
        ImageView image = (ImageView) row.findViewById(R.id.listImage);
        waitUntil(() -> image.getDrawable() != null);
        // Images load separately from the text. The stub image is 48 pixels wide.
        assertEquals(48, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        // Clicking position 1 must open that entry's URL as a VIEW intent and send the screen hit.
        list.performItemClick(row, 1, 0);
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.vd.englishgrammar", intent.getDataString());
        waitForHit("PhrasalVerbs-OtherDictionaries");
    }

    @Test
    public void failedDownloadSaysNoAppsFound() throws Exception {
        // pointAt runs before startApp, so both the house-ads fetch and this screen's download hit
        // the stopped host.
        pointAt(STOPPED_HOST);
        OtherDictionariesActivity activity = openFromMenu();
        waitUntil(() -> "No Apps found . Please try again later ".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure toast the adapter holds no rows.
        assertEquals(0, ((ListView) activity.findViewById(R.id.carList)).getAdapter().getCount());
    }
}
