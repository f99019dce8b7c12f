package bravevo.gk.game.play.com;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Ships the question database as an asset and copies it into the app's databases directory instead
 * of creating tables.
 */
public class MyDatabaseHelper extends SQLiteOpenHelper {
/**
 * Static field, so it holds the context passed to the most recently constructed helper.
 */
static Context ctx;
private static final String DB_PATH_SUFFIX = "/databases/";
private static final String DATABASE_NAME = "BraveVo_QA.sqlite";
private static final String DATABASE_NAME_Old = "BraveVo_QA_Old.sqlite";
private static final int DATABASE_VERSION = 4;

// Constructor takes and keeps a reference
    // of the passed context in order to access to the application assets
    // and resources.
    public MyDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        ctx = context;
    }

    // Nothing to create; the database is copied from assets.
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    // Version changes are handled in prepareDatabase().
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // Moves an outdated database aside and copies
    // the bundled database from assets into the
    // application data directory when none exists.
    public void prepareDatabase() {
        File dbFile = ctx.getDatabasePath(DATABASE_NAME);

        // The stored database version is compared with DATABASE_VERSION. A mismatch with an
        // existing file moves that file to the _Old name, replacing any earlier _Old copy.
        Integer iDb_Old_Ver = Integer.parseInt(clsUtility.getsp_DBVer(ctx));
        if (iDb_Old_Ver != DATABASE_VERSION){
            if (dbFile.exists() ){
                File dbFileOld = ctx.getDatabasePath(DATABASE_NAME_Old);
                if (dbFileOld.exists()) {
                    dbFileOld.delete();
                }
                dbFile.renameTo(dbFileOld);

                // The "Y" flag is stored only when an outdated file was actually present.
                clsUtility.setsp_UpdateDbQSeenFlag(ctx,"Y");
                dbFile.delete();
            }
        }
        System.out.println("DB_Old_Ver:" + Integer.toString(iDb_Old_Ver));
        boolean dbExists = dbFile.exists();
        if (!dbExists) {
            try {
                CopyDataBaseFromAsset();
                // The version is recorded only after a successful copy, so a failed copy is
                // retried on the next call.
                clsUtility.setsp_DBVer(ctx, Integer.toString(DATABASE_VERSION));
                System.out.println("Copying success from Assets folder");
            } catch (IOException e) {
                // A copy failure is rethrown unchecked, so callers are not forced to handle
                // IOException.
                throw new RuntimeException("Error creating source database", e);
            }
        }
    }

    private static String getDatabasePath() {
        // Builds the file path as dataDir + "/databases/" + DATABASE_NAME.
        return ctx.getApplicationInfo().dataDir + DB_PATH_SUFFIX
                + DATABASE_NAME;
    }

    public void CopyDataBaseFromAsset() throws IOException {

        InputStream myInput = ctx.getAssets().open(DATABASE_NAME);

        // Path to the just created empty db
        String outFileName = getDatabasePath();

        // if the path doesn't exist first, create it
        File f = new File(ctx.getApplicationInfo().dataDir + DB_PATH_SUFFIX);
        // The databases directory may not exist on first run. Without it, the FileOutputStream
        // below would fail.
        if (!f.exists())
            f.mkdir();

        OutputStream myOutput = null;
        try {
            // Open the empty db as the output stream
            myOutput = new FileOutputStream(outFileName);

            // transfer bytes from the input file to the output file
            byte[] buffer = new byte[1024];
            int length;
            // Copies the asset in 1024-byte chunks until read returns -1 at end of stream.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }

            myOutput.flush();
        } finally {
            // Close the streams, also when opening, reading or writing fails
            if (myOutput != null)
                myOutput.close();
            myInput.close();
        }
    }
}
