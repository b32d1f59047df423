/*
 * Gives every Robolectric test the same starting point. A local HTTP server serves files from
 * stubs/apps-host, and pointAt aims the app's download URLs at it. Shared static state is reset,
 * and analytics hits are only logged, so hits() and waitForHit can read them. startApp launches
 * SearchByWord and blocks until the serial AsyncTask queue has drained. waitUntil polls a
 * condition while idling the main looper, so posted results and toasts get a chance to run.
 */
package com.vd;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.EditText;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.sun.net.httpserver.HttpServer;
import com.vd.constants.AppConstants;
import com.vd.dto.LiveObjects;
import com.vd.idiomphrases.R;
import com.vd.idiomphrases.SearchByWord;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

/**
 * Shared set-up: stubs/apps-host served on 127.0.0.1:8765 (the address its files name) with the
 * public AppConstants URLs pointed at it, analytics in dry run, and the app started as a user
 * starts it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final String HOST = "http://127.0.0.1:8765/";
    /** Nothing listens here: the server stopped. */
    protected static final String STOPPED_HOST = "http://127.0.0.1:9/";
    /**
     * This is static, so one server is created on the first test and reused by all later tests in
     * the JVM.
     */
    private static HttpServer server;

    @Before
    public void pointAtAppsHost() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
            server.createContext("/", exchange -> {
                File file = new File("stubs/apps-host", exchange.getRequestURI().getPath());
                byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
                // A missing file answers 404. A length of -1 tells HttpServer that no body
                // follows, which applies to any empty body.
                exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            });
            server.start();
        }
        // URLs are reset before each test because a test may have switched them to STOPPED_HOST.
        pointAt(HOST);
        // These statics would otherwise carry saved words and the next/prev click count from one
        // test into the next.
        LiveObjects.savedWordsEng = new ArrayList<String>();
        LiveObjects.nextPrevClick = 0;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        // In dry run, hits are written to the log instead of being sent, and hits() reads them
        // back from there.
        GoogleAnalytics.getInstance(app).setDryRun(true);
    }

    protected static void pointAt(String host) {
        AppConstants.OTHER_DICT_URL = host + "other_dict.txt";
        AppConstants.HOUSE_ADS = host + "house_ads.txt";
        AppConstants.FACTS_URL = host + "notifications/html/phrasalverbs.html?v=";
    }

    protected static void waitUntil(Callable<Boolean> done) throws Exception {
        // Polling stops with a "timed out" failure after 20 seconds.
        long end = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            // Idling the main looper runs posted work, such as onPostExecute and toasts, between
            // polls.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Starts SearchByWord and waits until the first open has copied the database and the house ads
     * have been fetched (both run on AsyncTask's serial executor).
     */
    protected static SearchByWord startApp() throws Exception {
        SearchByWord activity = Robolectric.buildActivity(SearchByWord.class).setup().get();
        waitUntil(() -> ShadowToast.showedToast("Your App is ready to use"));
        // A runnable on the serial executor starts only after every task queued before it
        // finishes. Awaiting it therefore waits out the database copy and HouseAdsTask.
        CountDownLatch earlierTasksDone = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(earlierTasksDone::countDown);
        earlierTasksDone.await();
        return activity;
    }

    protected static void type(SearchByWord activity, String text) {
        ((EditText) activity.findViewById(R.id.keyword)).setText(text);
    }

    protected static Intent nextStarted() {
        // This returns and removes the next recorded start, or null when there is none.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The analytics hits that were sent, as the dry-run log shows them. */
    protected static List<String> hits() {
        List<String> hits = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains("Would have sent hit")) {
                hits.add(item.msg);
            }
        }
        return hits;
    }

    protected static void waitForHit(String text) throws Exception {
        waitUntil(() -> hits().toString().contains(text));
    }

    /** Cursors that the named SQLController method left open, as CloseGuard tracks them. */
    protected static int openCursors(String method) {
        int open = 0;
        // Each error is counted once per stack frame that names the method. An error with two such
        // frames counts twice.
        for (Throwable t : ShadowCloseGuard.getErrors()) {
            for (StackTraceElement frame : t.getStackTrace()) {
                if (t.getMessage().contains("AbstractCursor") && frame.getMethodName().equals(method)) {
                    open++;
                }
            }
        }
        return open;
    }
}
