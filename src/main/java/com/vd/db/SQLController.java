/*
 * Runs the app's read queries against the idioms table through a DataBaseHelper and returns
 * WordData objects. open must be called before any fetch, because it creates the helper every
 * query uses. Each fetch runs its query, and if that throws, copies the bundled database again
 * with DbCopyTask, blocks until the copy finishes and runs the same query once more. It then reads
 * whatever cursor resulted. When both attempts fail the cursor stays null, and the caller gets an
 * empty list or a WordData with no fields set.
 */
package com.vd.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.vd.adapter.DbCopyTask;
import com.vd.constants.AppConstants;
import com.vd.dto.WordData;

import java.io.File;
import java.util.ArrayList;

public class SQLController {

    public static String dbname = "phrasalverbs.db";
    private DataBaseHelper dbhelper;
    private Context ourcontext;

    public SQLController(Context c) {
        ourcontext = c;
    }

    /**
     * Calling getWritableDatabase here forces the file to be created or upgraded now, which starts
     * the asset copy on first run.
     */
    public SQLController open() throws SQLException {
        dbhelper = new DataBaseHelper(ourcontext);
        dbhelper.getWritableDatabase();
        return this;
    }

    /**
     * Requires open to have been called first; otherwise dbhelper is null.
     */
    public void close() {
        dbhelper.close();
    }



    /**
     * Reads index 2, which is the meaning only when the cursor's columns come in the order _id,
     * idiom_text, meaning, sentence used by the fetch methods.
     */
    private String getMeaning(Cursor cursor) {
        return cursor.getString(2);
    }



    /**
     * Returns at most MAX_RECS matches starting at offset startPoint, ordered by idiom_text. Each
     * WordData holds only the word and its id; meaning and sentence are filled by the single-entry
     * fetches.
     */
    public ArrayList<WordData> fetchWordListAccToPattern(String pattern, int startPoint) {
        ArrayList<WordData> wordsLst = new ArrayList<WordData>();
        Cursor c = null;

        String[] allColumns= {DataBaseHelper.MEMBER_ID,
                DataBaseHelper.IDIOM_TEXT};

        String patternMatch = DataBaseHelper.IDIOM_TEXT+" like ?  ";

        String orderBy = DataBaseHelper.IDIOM_TEXT;

        String patternQuery = "";

        // A single character matches words that start with it, and anything longer matches
        // anywhere: "a" becomes "a%" and "up" becomes "%up%". LIKE also treats % and _ typed by
        // the user as wildcards.
        if (pattern.length() == 1) {
            patternQuery = pattern + "%";
        } else {
            patternQuery = "%" + pattern + "%";
        }

        try {
            // The limit string is SQLite's "offset,count" form, so startPoint 50 with MAX_RECS 50
            // returns the 51st to 100th matches in text order.
            c = dbhelper.getWritableDatabase().query(
                    DataBaseHelper.TABLE_MEMBER,
                    allColumns,
                    patternMatch,
                    new String[] {patternQuery},
                    null,
                    null,
                    orderBy,
                    startPoint + "," + AppConstants.MAX_RECS);

        } catch (Exception e) {
            // On failure this copies the asset again, waits for the copy to finish and retries.
            try {
                File dbPath = ourcontext.getDatabasePath(dbname);
                // get() blocks this thread until the copy task's result is ready, so the retry
                // below reads the newly copied file.
                new DbCopyTask(dbPath, dbhelper).execute(dbname).get();

                c = dbhelper.getWritableDatabase().query(
                        DataBaseHelper.TABLE_MEMBER,
                        allColumns,
                        patternMatch,
                        new String[] {patternQuery},
                        null,
                        null,
                        orderBy,
                        startPoint + "," + AppConstants.MAX_RECS);

            } catch (Exception e1) {
                // A second failure is only printed, and c stays null.
                e1.printStackTrace();
            }
        }


        // For an empty cursor moveToFirst fails and isAfterLast is true, so the loop below adds
        // nothing.
        if(c!=null)
            c.moveToFirst();



        if(c!=null){
            while (!c.isAfterLast()) {
                // Column 0 is _id and column 1 is idiom_text, following the order of allColumns.
                wordsLst.add(new WordData(c.getString(1), c.getInt(0)));

                c.moveToNext();
            }
            c.close();
        }

        return wordsLst;
    }

    public WordData fetchWordData(String word, int wordId) {
        WordData wordData = new WordData();
        Cursor c = null;

        String[] columns= {DataBaseHelper.MEMBER_ID,
                DataBaseHelper.IDIOM_TEXT,
                DataBaseHelper.MEANING,
                DataBaseHelper.SENTENCE};

        // Both the text and the id must match, so an id that no longer belongs to the word returns
        // nothing.
        String patternMatch=DataBaseHelper.IDIOM_TEXT+" = ? and "+DataBaseHelper.MEMBER_ID+"=?";


        try {
            c = dbhelper.getWritableDatabase().query(
                    DataBaseHelper.TABLE_MEMBER,
                    columns,
                    patternMatch,
                    new String[] {word, wordId+""},
                    null,
                    null,
                    null,
                    "1");

        } catch (Exception e) {
            try {
                File dbPath = ourcontext.getDatabasePath(dbname);
                new DbCopyTask(dbPath, dbhelper).execute(dbname).get();

                c = dbhelper.getWritableDatabase().query(
                        DataBaseHelper.TABLE_MEMBER,
                        columns,
                        patternMatch,
                        new String[]{word, wordId+""},
                        null,
                        null,
                        null,
                        "1");

            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }


        if(c!=null)
            c.moveToFirst();

        if(c!=null){
            // With a limit of "1" the loop runs at most once; when no row matches, the WordData is
            // returned as constructed.
            while (!c.isAfterLast()) {
                wordData.setWord(c.getString(1));
                wordData.setMeaning(c.getString(2));
                wordData.setSentence(c.getString(3));
                wordData.setWordId(c.getInt(0));

                c.moveToNext();
            }
            c.close();
        }

        return wordData;
    }

    /**
     * Fills meaning and sentence as fetchWordData does, but locates the row by id alone.
     */
    public WordData fetchWordDataFromId(int wordId) {
        WordData wordData = new WordData();
        Cursor c = null;

        String[] columns= {DataBaseHelper.MEMBER_ID,
                DataBaseHelper.IDIOM_TEXT,
                DataBaseHelper.MEANING,
                DataBaseHelper.SENTENCE};

        // No ordering is given, so the row returned is the first one SQLite yields among ids at or
        // above wordId; an id with no row can therefore return a row with a larger id.
        String patternMatch = DataBaseHelper.MEMBER_ID + ">=?";


        try {
            c = dbhelper.getWritableDatabase().query(
                    DataBaseHelper.TABLE_MEMBER,
                    columns,
                    patternMatch,
                    new String[]{wordId+""},
                    null,
                    null,
                    null,
                    "1");

        } catch (Exception e) {
            try {
                File dbPath = ourcontext.getDatabasePath(dbname);
                new DbCopyTask(dbPath, dbhelper).execute(dbname).get();

                c = dbhelper.getWritableDatabase().query(
                        DataBaseHelper.TABLE_MEMBER,
                        columns,
                        patternMatch,
                        new String[]{wordId+""},
                        null,
                        null,
                        null,
                        "1");

            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }


        if(c!=null)
            c.moveToFirst();

        if(c!=null){
            while (!c.isAfterLast()) {
                wordData.setWord(c.getString(1));
                wordData.setMeaning(c.getString(2));
                wordData.setSentence(c.getString(3));
                wordData.setWordId(c.getInt(0));

                c.moveToNext();
            }
            c.close();
        }

        return wordData;
    }

    public WordData fetchWordDataBookMark(String word) {
        WordData wordData = new WordData();
        Cursor c = null;

        String[] columns= {DataBaseHelper.MEMBER_ID,
                DataBaseHelper.IDIOM_TEXT,
                DataBaseHelper.MEANING,
                DataBaseHelper.SENTENCE};

        // Matches on the text alone, so when several rows share a text only the first one returned
        // is used.
        String patternMatch=DataBaseHelper.IDIOM_TEXT+" = ? ";


        try {
            c = dbhelper.getWritableDatabase().query(
                    DataBaseHelper.TABLE_MEMBER,
                    columns,
                    patternMatch,
                    new String[] {word},
                    null,
                    null,
                    null,
                    "1");

        } catch (Exception e) {
            try {
                File dbPath = ourcontext.getDatabasePath(dbname);
                new DbCopyTask(dbPath, dbhelper).execute(dbname).get();

                c = dbhelper.getWritableDatabase().query(
                        DataBaseHelper.TABLE_MEMBER,
                        columns,
                        patternMatch,
                        new String[]{word},
                        null,
                        null,
                        null,
                        "1");

            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }


        if(c!=null)
            c.moveToFirst();

        if(c!=null){
            while (!c.isAfterLast()) {
                wordData.setWord(c.getString(1));
                wordData.setMeaning(c.getString(2));
                wordData.setSentence(c.getString(3));
                wordData.setWordId(c.getInt(0));

                c.moveToNext();
            }
            c.close();
        }

        return wordData;
    }

    /**
     * Returns the entry next to wordId in the given direction, or an unfilled WordData when no row
     * is found, for example at either end of the table.
     */
    public WordData fetchNextPrevWord(String word, int wordType, int wordId) {
        WordData wordData = new WordData();
        Cursor c = null;

        String[] columns= {DataBaseHelper.MEMBER_ID,
                DataBaseHelper.IDIOM_TEXT,
                DataBaseHelper.MEANING,
                DataBaseHelper.SENTENCE};

        String dbKey = null;

        // NEXT looks only at larger ids, and any other value looks at smaller ids.
        if (wordType == AppConstants.WORD_TYPE.NEXT) {
            dbKey = DataBaseHelper.MEMBER_ID + " > ? ";
        } else {
            dbKey = DataBaseHelper.MEMBER_ID + " < ? ";
        }

        String orderBy = DataBaseHelper.IDIOM_TEXT;

        try {
            // The neighbour is picked by text, not by id: for wordId 10 and NEXT the result is the
            // alphabetically first text among ids above 10, and for the other direction it is the
            // alphabetically last text among ids below 10.
            if (wordType == AppConstants.WORD_TYPE.NEXT) {
                c = dbhelper.getWritableDatabase().query(
                        DataBaseHelper.TABLE_MEMBER,
                        columns,
                        dbKey,
                        new String[]{wordId + ""},
                        null,
                        null,
                        orderBy + " ASC",
                        "1");
            } else {
                c = dbhelper.getWritableDatabase().query(
                        DataBaseHelper.TABLE_MEMBER,
                        columns,
                        dbKey,
                        new String[]{wordId + ""},
                        null,
                        null,
                        orderBy + " DESC",
                        "1");
            }

        } catch (Exception e) {
            try {

                // The retry repeats the branch of the first attempt, with the same filter and sort
                // direction.
                if (wordType == AppConstants.WORD_TYPE.NEXT) {
                    File dbPath = ourcontext.getDatabasePath(dbname);
                    new DbCopyTask(dbPath, dbhelper).execute(dbname).get();

                    c = dbhelper.getWritableDatabase().query(
                            DataBaseHelper.TABLE_MEMBER,
                            columns,
                            dbKey,
                            new String[]{wordId + ""},
                            null,
                            null,
                            orderBy + " ASC",
                            "1");
                } else {
                    File dbPath = ourcontext.getDatabasePath(dbname);
                    new DbCopyTask(dbPath, dbhelper).execute(dbname).get();

                    c = dbhelper.getWritableDatabase().query(
                            DataBaseHelper.TABLE_MEMBER,
                            columns,
                            dbKey,
                            new String[]{wordId + ""},
                            null,
                            null,
                            orderBy + " DESC",
                            "1");
                }

            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }


        if(c!=null)
            c.moveToFirst();

        if(c!=null){
            while (!c.isAfterLast()) {
                wordData.setWord(c.getString(1));
                wordData.setMeaning(c.getString(2));
                wordData.setSentence(c.getString(3));
                wordData.setWordId(c.getInt(0));

                c.moveToNext();
            }
            c.close();
        }

        return wordData;
    }
}
