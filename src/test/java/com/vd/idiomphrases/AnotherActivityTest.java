/*
 * Checks the lesson screen, AnotherActivity. It must load FACTS_URL with a numeric suffix into its
 * WebView and report a screen view. Back and home reopen SearchByWord when the faked task holds
 * only this activity, and only finish when other screens lie below it.
 */
package com.vd.idiomphrases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.webkit.WebView;

import com.vd.AppTestBase;
import com.vd.constants.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

public class AnotherActivityTest extends AppTestBase {

    /**
     * This fakes the running-task list so the activity sees a task with the given number of
     * activities, then builds it.
     */
    private static AnotherActivity openInATaskOf(int activities) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.numActivities = activities;
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setTasks(Collections.singletonList(task));
        return Robolectric.buildActivity(AnotherActivity.class).setup().get();
    }

    @Test
    public void loadsTheLessonAndBackReturnsToSearchWhenAlone() throws Exception {
        AnotherActivity activity = openInATaskOf(1);
        String url = shadowOf((WebView) activity.findViewById(R.id.html)).getLastLoadedUrl();
        assertTrue(url.startsWith(AppConstants.FACTS_URL));
        // The rest of the URL must parse as a number. For example, "?v=0.42" leaves "0.42", and
        // anything non-numeric throws and fails the test.
        Double.parseDouble(url.substring(AppConstants.FACTS_URL.length()));
        waitForHit("PhrasalVerbs-NotificationScreen");

        activity.onBackPressed();
        assertEquals(SearchByWord.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        activity = openInATaskOf(1);
        // The toolbar home item takes the same path as back.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(SearchByWord.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void backOnlyFinishesWhenOtherScreensAreBelow() {
        AnotherActivity activity = openInATaskOf(2);
        activity.onBackPressed();
        // With two activities in the task, nothing new is started.
        assertNull(nextStarted());
        assertTrue(activity.isFinishing());
    }
}
