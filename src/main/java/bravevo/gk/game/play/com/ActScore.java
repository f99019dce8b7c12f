package bravevo.gk.game.play.com;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Leaderboard that lists every tblScore row, highest Score first. Ties are ordered by WinCount,
 * also descending.
 */
public class ActScore extends AppCompatActivity {
    // ArrayList start
    ArrayList<getsetScore> arrWord = new ArrayList<getsetScore>();
    // ArrayList end


    // Reference varaibale start
    ListView lvScore;
    clsAdpt_ScoreBoard adptWord;

    // Reference varaibale end


    // On Create start

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // request for full screen start
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // request for full screen end
        setContentView(R.layout.act_score);

        //Identifying Controls start
        lvScore  = (ListView) findViewById(R.id.idlvScore);
        //Identifying Controls end

        //Function Call to fill the score list start
        Fill_Score_List();
        //Function Call to fill the score list end


        // Populate List Start
        adptWord   = new clsAdpt_ScoreBoard(this, R.layout.rowitem_scoreboard, arrWord);
        lvScore.setItemsCanFocus(false);
        // The list is filled before the adapter is built, so the first layout already shows every
        // row.
        lvScore.setAdapter(adptWord);
        //Populate List End
    }
    // On Create end



    // Function Fill Score List
    public void Fill_Score_List() {
        // Clearing first keeps repeated calls from duplicating rows.
        arrWord.clear();

        SQLiteDatabase db;

        db = OpenOrCreateLocalDatabase();

        // Execute Query
        Cursor hasResult = db.rawQuery(
                "Select * from "
                        + " tblScore order by Score desc,WinCount Desc"
                , null
        );

        if (hasResult != null) {
            // Loop through all Results
            while (hasResult.moveToNext()) {
                // Read Word Row values start
                String PName 	  = hasResult.getString( hasResult.getColumnIndex("PName"));
                String Score   	  = hasResult.getString( hasResult.getColumnIndex("Score"));
                // Every row must hold an integer WinCount, since parseInt throws on NULL or
                // non-numeric text.
                Integer WinCount   = Integer.parseInt( hasResult.getString( hasResult.getColumnIndex("WinCount")));
                    // Read Word Row values end

                if (WinCount > 0) {
                    // For example, WinCount 3 and Score 50 display as "3 x 50". WinCount 0 shows
                    // the bare score.
                    Score = Integer.toString(WinCount) + " x " + Score;
                }

                // Populate the List Start
                getsetScore objsetWord = new getsetScore(PName, Score);
                arrWord.add(objsetWord);
                // Populate the List end
            }
        }

        hasResult.close();

        // The database is opened for each fill and closed after the cursor is read.
        db.close();

    }
    // Function Fill Score List


    private SQLiteDatabase OpenOrCreateLocalDatabase() {
        SQLiteDatabase db = null;

        // Local Db Path
        String LocalDbPath  = "dbLocal.db";

        // open or create local database start

        try {
            // Opens dbLocal.db in app-private storage and creates the file if absent. CREATE TABLE
            // IF NOT EXISTS lets this run on every call. If opening fails, null is returned.
            db = openOrCreateDatabase(LocalDbPath, MODE_PRIVATE, null);

            // CREATE TABLES start
            db.execSQL(
                    "CREATE TABLE IF NOT EXISTS tblScore(" +
                            "'PName' TEXT," +
                            "'Score' NUMERIC," +
                            "'WinCount' NUMERIC," +
                            "'LossCount' NUMERIC,"+
                            "'WinDate' TEXT," +

                            // Special Columns start
                            "'C1' TEXT," +
                            "'C2' TEXT,"+
                            "'C3' TEXT," +
                            "'C4' TEXT" +
                            // Special Columns end

                            ");"
            );
            // CREATE TABLES end

        } catch (Exception ex) {}
        // open or create local database end

        return db;
    }


}
