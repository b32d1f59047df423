/*
 * Opens the app's SQLite database and, when the platform reports it as new or at an older version,
 * starts a DbCopyTask that replaces the file with the copy bundled in the assets. The table and
 * column names declared here are the ones SQLController queries with.
 */
package com.vd.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.vd.adapter.DbCopyTask;
import com.vd.util.Utils;

import java.io.File;

public class DataBaseHelper extends SQLiteOpenHelper{

    private Context myContext;

    public static final String TABLE_MEMBER = "tbl_idioms";
    public static final String MEMBER_ID = "_id";
    public static final String IDIOM_TEXT ="idiom_text";

    public static final String MEANING="meaning";
    public static final String SENTENCE="sentence";

    /**
     * Raising this number makes the platform call onUpgrade on devices holding an older version,
     * which recopies the asset and replaces the whole file.
     */
    public static int DATABASE_VERSION = 25;

    public DataBaseHelper(Context context) {

        super(context, SQLController.dbname, null, DATABASE_VERSION);
        this.myContext = context;

    }

    public Context getMyContext() {
        return myContext;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        File dbpath =  myContext.getDatabasePath(SQLController.dbname);
        // Stored globally so DbCopyTask.copyDatabase can fall back to this path when it is given
        // none.
        Utils.fileDbPath = dbpath;

        // The copy runs asynchronously, so the open that triggered onCreate returns before the
        // asset data is in place; DbCopyTask closes this helper and holds its lock while it copies,
        // so queries reopen the copied file.
        new DbCopyTask(dbpath, this).execute();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        File dbpath =  myContext.getDatabasePath(SQLController.dbname);

        if(newVersion > oldVersion) {
            Utils.fileDbPath = dbpath;
            new DbCopyTask(dbpath, this).execute();
        }

    }

    /**
     * Copies the asset only when no database file exists under the given name, showing a toast in
     * either case.
     */
    private void copyDB(String dbName){

        DataBaseHelper dbHelper=new DataBaseHelper(myContext);
        File f =  myContext.getDatabasePath(dbName);
        boolean dbexists = f.exists();

        Log.d("CordovaLog", "Inside Plugin");

        if (dbexists){

            Utils.showShortToast(myContext, "Db Exists");

        }
        else {
            Utils.showShortToast(myContext, "Db Not Exists");

            new DbCopyTask(f, this).execute();
        }
    }

}
