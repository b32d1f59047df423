package com.vd.adapter;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.vd.db.DataBaseHelper;
import com.vd.db.SQLController;
import com.vd.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

/**
 * Copies the database bundled in the assets over the app's database file on a worker thread, with
 * a progress dialog shown meanwhile. The result is 0 when copied and -1 when there is no target
 * path or the copy fails.
 */
public class DbCopyTask extends AsyncTask<String, String, Integer> {
    /**
     * Weak references, so the task does not keep the file or helper alive. Every get() below
     * assumes they are still reachable.
     */
    private final WeakReference<File> dbPath;
    private final WeakReference<DataBaseHelper> dataBaseHelperWeakReference;
    ProgressDialog prgDialog;

    public DbCopyTask(File dbPath, DataBaseHelper dataBaseHelper) {
        this.dbPath = new WeakReference<File>(dbPath);
        dataBaseHelperWeakReference = new WeakReference<DataBaseHelper>(dataBaseHelper);
    }

    /**
     * Creates a empty database on the system and rewrites it with your own
     * database.
     */
    public Integer createdatabase(File dbPath) throws IOException {

        Log.d("CordovaLog", "Inside CreateDatabase = "  +dbPath);

        // Opening the database first makes the helper create the file, which the copy then
        // overwrites. The helper is closed before the copy and its lock held until the copy ends,
        // so no connection of it has the file open meanwhile.
        synchronized (dataBaseHelperWeakReference.get()) {
            dataBaseHelperWeakReference.get().getReadableDatabase();
            dataBaseHelperWeakReference.get().close();

            try {
                return copyDatabase(dbPath);
            } catch (IOException e) {
                throw new IOException("Create Database Exception ============================ " + e);
            }
        }
    }

    /**
     * Copies your database from your local assets-folder to the just created
     * empty database in the system folder, from where it can be accessed and
     * handled. This is done by transferring bytestream.
     */
    public Integer copyDatabase(File db_path)
            throws IOException {


            // A null path falls back to the path DataBaseHelper stored in Utils.fileDbPath.
            if (db_path == null) {
                db_path = Utils.fileDbPath;
            }

            //Open your local db as the input stream
            InputStream myInput = dataBaseHelperWeakReference.get().getMyContext().getAssets().open(SQLController.dbname);

            //New blank database
            OutputStream myOutput = null;

            byte[] buffer = null;
            int length = -1;

            // The finally closes both streams, after a copy and also when the target is null or the
            // copy fails.
            try {
                if (db_path != null) {
                    myOutput = new FileOutputStream(db_path);
                    //transfer byte to inputfile to outputfile
                    buffer = new byte[1024];
                    // read returns -1 at end of stream. Each pass writes only the bytes actually read,
                    // so a short last chunk is copied exactly.
                    while ((length = myInput.read(buffer)) > -1) {
                        myOutput.write(buffer, 0, length);
                    }
                    myOutput.flush();
                    return 0;
                }

                return -1;
            } finally {
                myInput.close();
                if (myOutput != null) {
                    myOutput.close();
                }
            }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        prgDialog = new ProgressDialog(dataBaseHelperWeakReference.get().getMyContext());
        // Set Progress Dialog Message
        prgDialog.setCancelable(false);
        prgDialog.setMessage("Initializing App for First Time...Please Wait");
        prgDialog.show();

    }

    @Override
    protected  Integer doInBackground(String... uri) {
        int result = -1;

        try {
            result = createdatabase(this.dbPath.get());
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
        protected void onPostExecute(Integer result) {
            Utils.showShortToast(dataBaseHelperWeakReference.get().getMyContext(), "Your App is ready to use");
            // Runs on the UI thread after doInBackground and dismisses the dialog whatever the
            // result.
            prgDialog.dismiss();
        }

}
