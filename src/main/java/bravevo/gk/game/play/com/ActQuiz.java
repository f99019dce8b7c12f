/*
 * Runs a twenty-level multiple-choice quiz in one screen, drawing questions at random from the
 * tblQ table and moving a level at a time through show_Question, the A to D click handlers and
 * check_Ans. Each drawn row gets SeenFlag='Y' so it is not drawn again, and reset_Q_SeenFlag
 * clears all flags when too few unseen rows remain for a full run. The fields Ans, levelNo and
 * lifeLineRunning5050 carry the current question's state between the handlers and are reset each
 * time show_Question loads a row. A wrong answer or the final level saves the player's best score
 * to a local database and hands off to ActQuizWinOrLoss. Interstitial ads and analytics events are
 * triggered at fixed points in this flow.
 */
package bravevo.gk.game.play.com;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Random;

/**
 * A quiz run lives as long as this activity; leaving it, by result or by Back, finishes the
 * activity.
 */
public class ActQuiz extends AppCompatActivity {

    LinearLayout llQABlock;
    RelativeLayout rlA,rlB,rlC,rlD;
    TextView tvQ,tvA,tvB,tvC,tvD;
    TextView tvWinAmt,tvTimer;
    TextView tvLevel01,tvLevel02,tvLevel03,tvLevel04,tvLevel05;
    TextView tvLevel06,tvLevel07,tvLevel08,tvLevel09,tvLevel10;
    TextView tvLevel11,tvLevel12,tvLevel13,tvLevel14,tvLevel15;
    TextView tvLevel16,tvLevel17,tvLevel18,tvLevel19,tvLevel20;
    ImageView ivLife5001,ivLife5002,ivLifeFlip01,ivLifeFlip02;
    /**
     * Upper-case letter of the current question's correct option, set by show_Question and
     * compared by check_Ans and click_Life_5050.
     */
    String Ans;
    /**
     * 1 once a 50-50 lifeline is used on the current question, so the second 50-50 cannot be spent
     * on the same question; show_Question sets it back to 0.
     */
    int lifeLineRunning5050=0;
    /**
     * Level being played, 1 to 20 while a question is shown; show_Question adds one and the flip
     * lifeline subtracts one first, so a flip keeps the level.
     */
    int levelNo=0;

    /**
     * Chosen question language; only a case-insensitive "ENGLISH" selects the E columns first, any
     * other value selects the H columns first.
     */
    String QLang="";

    /**
     * Holds only the most recent sound player; each player releases itself when its sound
     * completes.
     */
    MediaPlayer mp;

    private FirebaseAnalytics mFirebaseAnalytics;

    private InterstitialAd mInterstitialAd;
    private Tracker mTracker;
    /**
     * Set by the ad listener on a load failure and never cleared, so after one failure this
     * activity makes no more load requests.
     */
    private boolean isAdLoadFailed=false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.act_quiz);

        //---Prepare Database if not exist
        MyDatabaseHelper x= new MyDatabaseHelper(this);
        // The database is prepared and closed before the seen-flag copy and the first question
        // draw, both of which read tblQ.
        x.prepareDatabase();
        x.close();
        //---Update New DB with Already Running DB SeenFlag
        func_Update_NewDB_Q_Seen_Flag();

        //---IMAGE
        ivLife5001 = (ImageView)findViewById(R.id.idivLife5001);
        ivLife5002 = (ImageView)findViewById(R.id.idivLife5002);
        ivLifeFlip01 = (ImageView)findViewById(R.id.idivLifeFlip01);
        ivLifeFlip02 = (ImageView)findViewById(R.id.idivLifeFlip02);
        //---LINEAR LAYOUT
        llQABlock=(LinearLayout)findViewById(R.id.idllQA);
        //---RELATIVEL LAYOUT
        rlA=(RelativeLayout)findViewById(R.id.idrlA);
        rlB=(RelativeLayout)findViewById(R.id.idrlB);
        rlC=(RelativeLayout)findViewById(R.id.idrlC);
        rlD=(RelativeLayout)findViewById(R.id.idrlD);
        //---TEXTVIEW
        tvQ=(TextView)findViewById(R.id.idtvQ);
        tvA=(TextView)findViewById(R.id.idtvA);
        tvB=(TextView)findViewById(R.id.idtvB);
        tvC=(TextView)findViewById(R.id.idtvC);
        tvD=(TextView)findViewById(R.id.idtvD);
        //---Level
        tvLevel01=(TextView)findViewById(R.id.idtvLevel01);
        tvLevel02=(TextView)findViewById(R.id.idtvLevel02);
        tvLevel03=(TextView)findViewById(R.id.idtvLevel03);
        tvLevel04=(TextView)findViewById(R.id.idtvLevel04);
        tvLevel05=(TextView)findViewById(R.id.idtvLevel05);
        tvLevel06=(TextView)findViewById(R.id.idtvLevel06);
        tvLevel07=(TextView)findViewById(R.id.idtvLevel07);
        tvLevel08=(TextView)findViewById(R.id.idtvLevel08);
        tvLevel09=(TextView)findViewById(R.id.idtvLevel09);
        tvLevel10=(TextView)findViewById(R.id.idtvLevel10);
        tvLevel11=(TextView)findViewById(R.id.idtvLevel11);
        tvLevel12=(TextView)findViewById(R.id.idtvLevel12);
        tvLevel13=(TextView)findViewById(R.id.idtvLevel13);
        tvLevel14=(TextView)findViewById(R.id.idtvLevel14);
        tvLevel15=(TextView)findViewById(R.id.idtvLevel15);
        tvLevel16=(TextView)findViewById(R.id.idtvLevel16);
        tvLevel17=(TextView)findViewById(R.id.idtvLevel17);
        tvLevel18=(TextView)findViewById(R.id.idtvLevel18);
        tvLevel19=(TextView)findViewById(R.id.idtvLevel19);
        tvLevel20=(TextView)findViewById(R.id.idtvLevel20);
        tvWinAmt=(TextView)findViewById(R.id.idtvWinAmt);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The count is stored before the check, so the check sees the count before this run:
        // stored values 0, 2, 4 send a screen view, 1, 3 do not, and mTracker is only assigned on
        // those runs.
        Integer QPlayCount=clsUtility.getQuizPlayCount(this);
        clsUtility.setQuizPlayCount(this, QPlayCount+1);
        if(QPlayCount==0 || QPlayCount%2==0)
        {
            AnalyticsApplication application = (AnalyticsApplication) getApplication();
            mTracker = application.getDefaultTracker();
            mTracker.setScreenName("Quiz");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }

        //--- Question Language
        QLang=clsUtility.getQLang(this);

        //---Initiate the Quiz
        start_Quiz_Now();

        //---PREPARE INSTERSTITIAL AD
        prepare_InterstitialAd();

    }

    public void Click_RL_AnsA(View view){
        // All four answer handlers funnel into check_Ans with their letter, which is compared
        // against Ans.
        check_Ans(view,"A");
    }
    public void Click_RL_AnsB(View view){
        check_Ans(view,"B");
    }
    public void Click_RL_AnsC(View view){
        check_Ans(view,"C");
    }
    public void Click_RL_AnsD(View view){
        check_Ans(view,"D");
    }
    public void Click_LifeLine_5050_01(View view){
        // Both 50-50 handlers share this guard, so at most one 50-50 is applied per question even
        // though two are available per run.
        if(lifeLineRunning5050==1)
        {
            return;
        }
        lifeLineRunning5050=1;
        // Each lifeline view becomes unclickable for the rest of the run; only start_Quiz_Now
        // makes it clickable again.
        view.setClickable(false);
        view.setBackground(getResources().getDrawable(R.drawable.bg_border_lifeline_used));
        ivLife5001.setImageResource(R.drawable.life_used);
        click_Life_5050();
    }
    public void Click_LifeLine_5050_02(View view){
        if(lifeLineRunning5050==1)
        {
            return;
        }
        lifeLineRunning5050=1;
        view.setClickable(false);
        view.setBackground(getResources().getDrawable(R.drawable.bg_border_lifeline_used));
        ivLife5002.setImageResource(R.drawable.life_used);
        click_Life_5050();
    }
    public void Click_LifeLine_Flip_01(View view){
        //-----No flip once the question is answered: its pending step loads the next question
        if(!rlA.isClickable() && !rlB.isClickable() && !rlC.isClickable() && !rlD.isClickable()) { return; }
        //-----Stop Click for Double Click
        view.setClickable(false);
        view.setBackground(getResources().getDrawable(R.drawable.bg_border_lifeline_used));
        ivLifeFlip01.setImageResource(R.drawable.life_used);
        // Shares click_Life_Flip with the other flip handler, which replaces the question without
        // advancing the level.
        click_Life_Flip();
    }
    public void Click_LifeLine_Flip_02(View view){
        //-----No flip once the question is answered: its pending step loads the next question
        if(!rlA.isClickable() && !rlB.isClickable() && !rlC.isClickable() && !rlD.isClickable()) { return; }
        //-----Stop Click for Double Click
        view.setClickable(false);
        view.setBackground(getResources().getDrawable(R.drawable.bg_border_lifeline_used));
        ivLifeFlip02.setImageResource(R.drawable.life_used);
        click_Life_Flip();
    }

    private void start_Quiz_Now()
    {
        // Seen flags are checked before any question of the run is drawn, so all 22 possible draws
        // of a run find unseen rows.
        reset_Q_SeenFlag();
        tvWinAmt.setText("");
        // levelNo starts at 0 because show_Question raises it to 1 for the first question.
        levelNo=0;
        ivLife5001.setClickable(true);
        ivLife5002.setClickable(true);
        ivLifeFlip01.setClickable(true);
        ivLifeFlip02.setClickable(true);
        ivLife5001.setImageResource(R.drawable.life5050);
        ivLife5002.setImageResource(R.drawable.life5050);
        ivLifeFlip01.setImageResource(R.drawable.flip);
        ivLifeFlip02.setImageResource(R.drawable.flip);

        show_Question();
    }

    /**
     * The 22 here is the 20 levels plus the two flip lifelines. When fewer than 22 questions are
     * unseen, every flag is cleared so that a whole run can still draw unseen questions.
     */
    private void reset_Q_SeenFlag()
    {
        Integer TotalQ=0;
        SQLiteDatabase db = clsUtility.OpenSqLiteDatabase(this);
        // count(*) comes back as a string column and is parsed; if no row is read, TotalQ stays 0
        // and all flags are cleared.
        Cursor c = db.rawQuery("SELECT count(*) as num FROM tblQ where SeenFlag is null", null);
        if ( c!= null && c.moveToFirst()) {
            TotalQ = Integer.parseInt(c.getString(c.getColumnIndex("num")));
        }
        c.close();
        // Example: with 15 unseen rows, 15 < 22, so every row becomes unseen again before the run
        // starts.
        if(TotalQ<22){
            //---This will empty the SeenFlag for All Rows
            // So if Unseen Questions is less than 22 then
            // Reset all SeenFlag to start the Quiz again
            db.execSQL("Update tblQ set SeenFlag=null");
        }
        db.close();
    }
    private void show_Question()
    {
        Integer RowID=0;
        // The question block stays hidden for the two seconds before the delayed step below shows
        // it.
        llQABlock.setVisibility(View.INVISIBLE);

        SQLiteDatabase db = clsUtility.OpenSqLiteDatabase(this);
        // The corrections run once: setIsDbUpdateQuery is called right after them, which makes
        // this check fail on later draws.
        if(clsUtility.getIsDbUpdateQuery(this)==1)
        {
            //---Update Some Question which are Duplicate of each other as answer
            db.execSQL("update tblQ set AE='Aviary' where QE='In which place, Bees are kept' and id='8227'");
            db.execSQL("update tblQ set DE='Cave' where QE='Where does a ''Dog'' live' and id='8044'");
            db.execSQL("update tblQ set DE='Lion' where QE='''Leveret'' is the baby of ____' and id='8105'");
            clsUtility.setIsDbUpdateQuery(this);
        }
        // One random row among the unseen ones; the same flag update below keeps it from being
        // drawn again in this or a later run.
        Cursor cursor = db.rawQuery("SELECT * FROM tblQ where SeenFlag is null ORDER BY RANDOM() LIMIT 1", null);
        if ( cursor!= null && cursor.moveToFirst()) {
            RowID=Integer.parseInt(cursor.getString(cursor.getColumnIndex("ID")));
            String QE=cursor.getString(cursor.getColumnIndex("QE"));
            String QH=cursor.getString(cursor.getColumnIndex("QH"));
            // English uses the E columns unless the English question text is empty, then falls
            // back to the H columns with a notice; the other language does the reverse. QE and QH
            // are compared with equals, so they must be non-null here.
            if(QLang.toUpperCase().equals("ENGLISH"))
            {
                if(!QE.equals(""))
                {
                    tvQ.setText(cursor.getString(cursor.getColumnIndex("QE")));
                    tvA.setText(cursor.getString(cursor.getColumnIndex("AE")));
                    tvB.setText(cursor.getString(cursor.getColumnIndex("BE")));
                    tvC.setText(cursor.getString(cursor.getColumnIndex("CE")));
                    tvD.setText(cursor.getString(cursor.getColumnIndex("DE")));
                }
                else{
                    tvQ.setText(cursor.getString(cursor.getColumnIndex("QH")));
                    tvA.setText(cursor.getString(cursor.getColumnIndex("AH")));
                    tvB.setText(cursor.getString(cursor.getColumnIndex("BH")));
                    tvC.setText(cursor.getString(cursor.getColumnIndex("CH")));
                    tvD.setText(cursor.getString(cursor.getColumnIndex("DH")));
                    Toast.makeText(this, "Sorry! This question is not available in English.", Toast.LENGTH_LONG).show();
                }
            }
            else {
                if(QH.equals(""))
                {
                    tvQ.setText(cursor.getString(cursor.getColumnIndex("QE")));
                    tvA.setText(cursor.getString(cursor.getColumnIndex("AE")));
                    tvB.setText(cursor.getString(cursor.getColumnIndex("BE")));
                    tvC.setText(cursor.getString(cursor.getColumnIndex("CE")));
                    tvD.setText(cursor.getString(cursor.getColumnIndex("DE")));
                    String strWarning_Hindi="\u092E\u093E\u095E \u0915\u0940\u091C\u093F\u090F! \u092F\u0939 \u092A\u094d\u0930\u0936\u094d\u0928 \u0939\u093f\u0902\u0926\u0940 \u092E\u0947\u0902 \u0909\u092A\u0932\u092C\u094D\u0927 \u0928\u0939\u0940\u0902 \u0939\u0948";
                    Toast.makeText(this, strWarning_Hindi, Toast.LENGTH_LONG).show();
                }
                else {
                    tvQ.setText(cursor.getString(cursor.getColumnIndex("QH")));
                    tvA.setText(cursor.getString(cursor.getColumnIndex("AH")));
                    tvB.setText(cursor.getString(cursor.getColumnIndex("BH")));
                    tvC.setText(cursor.getString(cursor.getColumnIndex("CH")));
                    tvD.setText(cursor.getString(cursor.getColumnIndex("DH")));
                }
            }
            // Upper-cased so that a lower-case answer letter in the row still matches the "A" to
            // "D" letters passed by the click handlers.
            Ans= cursor.getString(cursor.getColumnIndex("Ans")).toUpperCase();
        }
        cursor.close();
        // If no row was read, RowID stays 0 and the update targets id '0'.
        db.execSQL("Update tblQ set SeenFlag='Y' where id='"+RowID+"'");
        db.close();
        // Every option is restored to its normal look and made clickable, undoing the green, red
        // and 50-50 marks of the previous question.
        rlA.setBackground(getResources().getDrawable(R.drawable.bg_border_q_a));
        rlB.setBackground(getResources().getDrawable(R.drawable.bg_border_q_a));
        rlC.setBackground(getResources().getDrawable(R.drawable.bg_border_q_a));
        rlD.setBackground(getResources().getDrawable(R.drawable.bg_border_q_a));
        rlA.setClickable(true);
        rlB.setClickable(true);
        rlC.setClickable(true);
        rlD.setClickable(true);
        levelNo=levelNo+1;
        setScoreBoard_Level();
        // Reset here so the 50-50 guard applies per question, including a question brought in by a
        // flip.
        lifeLineRunning5050=0;
        // The runnable reads levelNo when it runs, two seconds later, so the event is logged as,
        // for example, "L-7" for the seventh level.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                llQABlock.setVisibility(View.VISIBLE);
                send_SreenName_to_Analytics_Tracker("L-" + Integer.toString(levelNo));
                // Trigger 0 means an ad is shown only at levels 6, 11 and 16.
                show_InterstitialAd_or_reLoad_byLevel(levelNo,0);
            }
        }, 2000);

    }

    private void check_Ans(View view,String strAnsGiven)
    {
        String strCorrect_Ans="";
        RelativeLayout RL_Win,RL_Loss;

        // Ans is already upper-case, and the handlers only pass upper-case letters.
        if((strAnsGiven.equals(Ans))) {  strCorrect_Ans = "Y"; } else {  strCorrect_Ans = "N"; }

        RL_Win = null;
        RL_Loss = null;

        // Only a wrong answer marks the chosen option red
        if (!strCorrect_Ans.equals("Y")) {
            if(strAnsGiven.equals("A")){RL_Loss=rlA;}else if(strAnsGiven.equals("B")){RL_Loss=rlB;}else if(strAnsGiven.equals("C")){RL_Loss=rlC;}else if(strAnsGiven.equals("D")){RL_Loss=rlD;}
        }

        // The correct option always turns green, so on a wrong answer the player sees both the red
        // choice and the green answer.
        if(Ans.equals("A")){RL_Win=rlA;}else if(Ans.equals("B")){RL_Win=rlB;}else if(Ans.equals("C")){RL_Win=rlC;}else if(Ans.equals("D")){RL_Win=rlD;}
        if(RL_Win != null) {RL_Win.setBackground(ActQuiz.this.getResources().getDrawable(R.drawable.bg_border_q_a_green)); }
        if (RL_Loss != null) { RL_Loss.setBackground(ActQuiz.this.getResources().getDrawable(R.drawable.bg_border_q_a_red)); }
        // Disabling all four stops further answers during the three-second pause and tells the
        // flip handlers the question is answered.
        rlA.setClickable(false);
        rlB.setClickable(false);
        rlC.setClickable(false);
        rlD.setClickable(false);

        play_Music(strCorrect_Ans);

        // A final copy is needed because the anonymous runnable below reads it.
        final String isAnsCorrect=strCorrect_Ans;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A quiz left with Back in the meantime saves no score and shows nothing more
                if(isFinishing()) { return; }
                if(isAnsCorrect.equals("N"))
                {
                        show_Win_or_Loss_Dialog(false);
                        //---show INTERSTITIAL AD,
                        show_InterstitialAd();
                }
                else {
                    // levelNo is the level just answered; below 20 the prize for it is shown and
                    // the next question drawn, at 20 the run ends as a win.
                    if (levelNo < 20) {
                        // Must run before show_Question, which raises levelNo; otherwise the prize
                        // of the next level would be shown.
                        setWinAmt_of_Level();
                        show_Question();
                    } else {
                        setWinAmt_of_Level();
                        show_Win_or_Loss_Dialog(true);
                        play_Music("W");
                    }
                }
            }
        }, 3000);
    }

    /**
     * Picks two distinct wrong options and greys them out; the two random numbers end up with intA
     * always a wrong option and intB moved off the correct one if needed.
     */
    private void click_Life_5050()
    {
        //1=A, 2 = B, 3 = C, 4 = D

        int intCorrectOne=0;
        if(Ans.equals("A")){ intCorrectOne= 1; } else if(Ans.equals("B")){intCorrectOne = 2;} else if(Ans.equals("C")){intCorrectOne = 3;} else if(Ans.equals("D")){intCorrectOne=4;}

        int intA;
        int intB;
        Random rndot = new Random();
        intA= rndot.nextInt(4) + 1;
        intB= rndot.nextInt(4) + 1;
        if(intA > 4) { intA = 4; }
        if(intB > 4) { intB = 4; }
        if(intA < 1) { intA = 1; }
        if(intB < 1) { intB = 1; }
        // Makes the two picks distinct: an equal pick moves intA up by one, or down from 4 to 3.
        if(intA == intB)
        {
            if(intA < 4)
            {
                intA=intA+1;
            }
            else
            {
                intA=intA-1;
            }
        }
        // After this swap intA is a wrong option in every case: either intB was already correct,
        // so the distinct intA is wrong, or the wrong intB becomes intA.
        if( ! (intB==intCorrectOne))
        {
            int TmpNo=0;
            TmpNo=intA;
            intA=intB;
            intB=TmpNo;
        }
        // intB is moved to a neighbour that is neither the correct option nor intA. Example: Ans
        // is C (3), picks 3 and 3; intA becomes 4, intB stays 3 (correct), 3+1 equals intA and 4
        // is not below 4, so intB becomes 2, and options B and D are greyed out.
        if(intB==intCorrectOne)
        {
            if(intB < 4)
            {
                if((intB+1)==(intA))
                {
                    if((intB+1) < 4)
                    {
                        intB=intB+2;
                    }
                    else
                    {
                        intB=intB-1;
                    }
                }
                else
                {
                    intB=intB+1;
                }

            }
            else if(intB==4)
            {
                if(intA==3)
                {
                    intB=intB-2;
                }
                else
                {
                    intB=intB-1;
                }
            }
        }

        RelativeLayout RL_A=null,RL_B=null;

        // intB sets RL_A and intA sets RL_B; the order makes no difference as both get the same
        // treatment.
        if(intB == 1) { RL_A = rlA; } else if(intB== 2) { RL_A = rlB;  } else if(intB== 3) {RL_A = rlC;   } else if(intB== 4) { RL_A = rlD;   }
        if(intA == 1) { RL_B = rlA; } else if(intA== 2) { RL_B = rlB;  } else if(intA== 3) {RL_B = rlC;   } else if(intA== 4) { RL_B = rlD;   }
        RL_A.setBackground(this.getResources().getDrawable(R.drawable.bg_border_q_a_5050));
        RL_B.setBackground(this.getResources().getDrawable(R.drawable.bg_border_q_a_5050));
        // Only these two options become unclickable, so a flip is still allowed after a 50-50 (see
        // the flip handlers' check).
        RL_A.setClickable(false);
        RL_B.setClickable(false);

    }
    private void click_Life_Flip()
    {
        // show_Question adds one back, so the replacement question is played at the same level and
        // a fresh unseen row is drawn.
        levelNo=levelNo-1;
        show_Question();
    }

    private void setScoreBoard_Level()
    {
        // Maps levelNo 1 to 20 to its label; show_Question only runs with levelNo in that range,
        // since check_Ans stops at level 20 and a flip keeps the level.
        TextView tvLevelL1=(levelNo==1)?tvLevel01: (levelNo==2)?tvLevel02: (levelNo==3)?tvLevel03: (levelNo==4)?tvLevel04: (levelNo==5)?tvLevel05:
                (levelNo==6)?tvLevel06: (levelNo==7)?tvLevel07: (levelNo==8)?tvLevel08: (levelNo==9)?tvLevel09: (levelNo==10)?tvLevel10:
                        (levelNo==11)?tvLevel11: (levelNo==12)?tvLevel12: (levelNo==13)?tvLevel13: (levelNo==14)?tvLevel14: (levelNo==15)?tvLevel15:
                                (levelNo==16)?tvLevel16: (levelNo==17)?tvLevel17: (levelNo==18)?tvLevel18: (levelNo==19)?tvLevel19: (levelNo==20)?tvLevel20:
                                        null;
        // Clearing all twenty first leaves only the current level highlighted.
        tvLevel01.setBackground(null);
        tvLevel02.setBackground(null);
        tvLevel03.setBackground(null);
        tvLevel04.setBackground(null);
        tvLevel05.setBackground(null);
        tvLevel06.setBackground(null);
        tvLevel07.setBackground(null);
        tvLevel08.setBackground(null);
        tvLevel09.setBackground(null);
        tvLevel10.setBackground(null);
        tvLevel11.setBackground(null);
        tvLevel12.setBackground(null);
        tvLevel13.setBackground(null);
        tvLevel14.setBackground(null);
        tvLevel15.setBackground(null);
        tvLevel16.setBackground(null);
        tvLevel17.setBackground(null);
        tvLevel18.setBackground(null);
        tvLevel19.setBackground(null);
        tvLevel20.setBackground(null);
        tvLevelL1.setBackground(getResources().getDrawable(R.drawable.bg_border_level_running));

    }

    private void setWinAmt_of_Level()
    {
        String[] strArray_Score_amt = getResources().getStringArray(R.array.score_array);
        // The array is indexed from 0, so level 1 reads the first prize and level 20 the
        // twentieth.
        tvWinAmt.setText(strArray_Score_amt[levelNo-1]);
    }

    private void show_Win_or_Loss_Dialog(boolean isWinner)
    {
        // Saves the run's result to tblScore and opens the result screen; no dialog is shown here
        // despite the name.
        String strPName=clsUtility.getPName(this);
        String strScore=tvWinAmt.getText().toString();
        // An empty prize means no level was completed, so the run is saved as score 0.
        if(strScore.equals("")) {strScore="0";}

        SQLiteDatabase db = OpenOrCreateLocalDatabase();

        boolean blnNewRecord = false;
        // blnNewRecord becomes true when the player already has a row with a score at least this
        // high, which is the case where the stored score is kept.
        Cursor crPlayers = db.rawQuery("Select count(*) as num from tblScore where PName=? and Score>=?", new String[]{strPName, strScore});
        if ( crPlayers!= null && crPlayers.moveToFirst()) { if(Integer.parseInt(crPlayers.getString(crPlayers.getColumnIndex("num")))>0) { blnNewRecord = true; } }
        crPlayers.close();

        // Example: stored 5000 and this run 10000 gives a count of 0, so the old row is replaced
        // by one with 10000; the replacement row restarts WinCount at 1 for a win or 0 otherwise.
        if(blnNewRecord==false)
        {
            Integer intWinCount=0;
            if(isWinner==true) { intWinCount=1; }
            db.execSQL("delete from tblScore where PName=?", new Object[]{strPName});
            db.execSQL("insert into tblScore (PName,Score,WinCount) values(?,?,?)", new Object[]{strPName, strScore, String.valueOf(intWinCount)});
        }
        else {
            // When the stored score stays, only a win is counted, by adding one to WinCount.
            if(isWinner==true)
            {
                db.execSQL("Update tblScore Set WinCount=WinCount+1 where PName=?", new Object[]{strPName});
            }
        }
        db.close();

        Intent intent_QuizWinOrLoss = new Intent(getApplicationContext(), ActQuizWinOrLoss.class);
        intent_QuizWinOrLoss.putExtra("PName", strPName);
        intent_QuizWinOrLoss.putExtra("WinAmt", strScore);
        intent_QuizWinOrLoss.putExtra("isWinner", isWinner);
        startActivity(intent_QuizWinOrLoss);
        // The quiz activity ends here, so the delayed step of check_Ans calling this method is the
        // last work of the run.
        ActQuiz.this.finish();



    }

    @Override
    public void onBackPressed() {

        new android.support.v7.app.AlertDialog.Builder(ActQuiz.this)
                .setTitle("Confirm")
                .setMessage("Are you sure to left the running Quiz?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The ad is shown only if one is loaded, then the quiz ends; the pending
                        // answer step sees isFinishing and does nothing.
                        show_InterstitialAd();
                        finish();
                    }
                })
                .setNegativeButton("No",null)
                .show();

    }

    private SQLiteDatabase OpenOrCreateLocalDatabase()
    {
        SQLiteDatabase db = null;
        try {
            db = ActQuiz.this.openOrCreateDatabase("dbLocal.db", ActQuiz.this.MODE_PRIVATE, null);
            // IF NOT EXISTS makes the table creation a no-op on every open after the first.
            db.execSQL("CREATE TABLE IF NOT EXISTS tblScore('PName' TEXT,'Score' NUMERIC,'WinCount' NUMERIC,'LossCount' NUMERIC,'WinDate' TEXT,'C1' TEXT,'C2' TEXT,'C3' TEXT,'C4' TEXT);");
        } catch (Exception e) {
        }
        return db;
    }


    private void prepare_InterstitialAd()
    {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(clsUtility.getsp_adsID01_Ins(this));
        // Only the failure callback has an effect: it sets isAdLoadFailed, which blocks every
        // later load request of this activity.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }
            @Override
            public void onAdFailedToLoad(int i) {
                isAdLoadFailed=true;
            }
            @Override
            public void onAdClosed() {

            }
        });

        load_InterstitialAd();
    }

    private void load_InterstitialAd()
    {
        // The count is raised on every call, even when no request is made. Example: a stored count
        // of 8 loads and saves 9; the next call sees 9 and makes no request.
        Integer intAdLoadCount = clsUtility.getPVCount(this);
        clsUtility.setPVCount(this, intAdLoadCount + 1);
        // The limit is checked against the count before this load
        if(intAdLoadCount <= 8) {
            if(!isAdLoadFailed) {
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
            }
        }
    }

    private void show_InterstitialAd()
    {
        if(mInterstitialAd != null) {
            // Nothing is shown when the ad has not finished loading; no new load is requested
            // here.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
    }

    private void show_InterstitialAd_or_reLoad()
    {
        // Shows a loaded ad right away, otherwise requests a load through the same count and
        // failure checks as load_InterstitialAd.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            load_InterstitialAd();
        }
    }

    // Shows a loaded ad at levels 6, 11 and 16, or at any level when intTriggerFrom is non-zero
    private void show_InterstitialAd_or_reLoad_byLevel(int nLevel, int intTriggerFrom)
    {
        // When no ad is loaded, a load is requested at any level, so an ad loaded earlier waits
        // for the next of levels 6, 11 or 16.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            if(nLevel==6 || nLevel==11 || nLevel==16 || intTriggerFrom != 0) {
                mInterstitialAd.show();
            }
        } else {
            load_InterstitialAd();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Logs a Firebase event with the level label under QueNo; the Analytics tracker is not used
     * here.
     */
    private void send_SreenName_to_Analytics_Tracker(String strTrackName)
    {
        Bundle params = new Bundle();
        params.putString("QueNo", strTrackName);
        mFirebaseAnalytics.logEvent("Que_logEvent", params);
    }

    private void play_Music(String Type)
    {
        try{
            // "Y" plays the correct-answer sound, "N" the wrong-answer sound and "W" the clap at
            // the end of a winning run.
            if(Type.equals("Y")) {
                mp = MediaPlayer.create(this,R.raw.correct_ans);
            }
            else if( Type.equals("N")){
                mp = MediaPlayer.create(this,R.raw.wrong_ans);
            }
            else if(Type.equals("W")){
                mp = MediaPlayer.create(this,R.raw.clap);
            }
            // The listener releases each player after its sound, so a player is created per sound
            // and none is reused.
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            mp.start();
        }
        catch (Exception ex)
        {
            // MediaPlayer.create returns null when it cannot create a player, and the exception
            // that follows is caught so a failed sound never interrupts the answer flow.
            ex.printStackTrace();
        }
    }


    public void func_Update_NewDB_Q_Seen_Flag()
    {
        try{

            // Runs only while the stored flag is "Y"; it is set to "N" at the end, and an
            // exception before that leaves it "Y" so the copy is retried on the next onCreate.
            if(clsUtility.getsp_UpdateDbQSeenFlag(this).equals("Y"))
            {
                // Starting the list with '0' keeps the IN list non-empty; seen IDs 12 and 40 give
                // '0','12','40'.
                String strSeenIDs = "'0'";
                SQLiteDatabase oldDb = clsUtility.OpenSqLiteDatabase_Old_SF(this);
                Cursor c = oldDb.rawQuery("SELECT ID FROM tblQ where SeenFlag is not null", null);
                if (c != null) {
                    c.moveToFirst();
                    while (c.isAfterLast() == false) {
                        strSeenIDs = strSeenIDs + ",'" + c.getString(c.getColumnIndex("ID")) + "'";
                        c.moveToNext();
                    }
                }
                c.close();
                oldDb.close();
                SQLiteDatabase newDb = clsUtility.OpenSqLiteDatabase(this);
                // Rows seen in the old database are marked seen in the new one, so a run does not
                // repeat questions already played before the new database arrived.
                newDb.execSQL("Update tblQ set SeenFlag='Y' where id in (" + strSeenIDs + ")");
                newDb.close();
                clsUtility.setsp_UpdateDbQSeenFlag(this, "N");
                Toast.makeText(this, "SF Updated", Toast.LENGTH_LONG).show();
            }
        }
        catch (Exception ex)
        {
            // Any failure in the copy is reported with a short notice and the quiz still starts.
            Toast.makeText(this,"SF Error.",Toast.LENGTH_SHORT).show();
        }

    }


}
