package bravevo.gk.game.play.com;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Result screen shown after a quiz. It reads the player name, amount and outcome from the
 * launching intent.
 */
public class ActQuizWinOrLoss extends AppCompatActivity {
    // Reference varaibale start
    Button btnRetryQuiz,btnScore;
    // Reference varaibale end


    // On Create start

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // request for full screen start
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The title request above must stay before setContentView, because Android rejects window
        // features once content is set.
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // request for full screen end

        setContentView(R.layout.act_quiz_win_or_loss);


        // Getting data from intent start
        Bundle extras = getIntent().getExtras();
        String PName 		= extras.getString("PName");
        String WinAmt		= extras.getString("WinAmt");
        // When the extra is absent this defaults to false, so the loss layout is shown.
        boolean isWinner  = extras.getBoolean("isWinner",false);
        // Getting data from intent end


        //Identifying Controls start
        TextView tvPName   	  = (TextView) findViewById(R.id.idtvPNameDialog);
        TextView tvWinAmt  	  = (TextView) findViewById(R.id.idtvWinAmtDialog);
        TextView tvWinnerTxt  = (TextView) findViewById(R.id.idtvWinnerTxtDialog);

        ImageView ivTrophy    = (ImageView) findViewById(R.id.idivTrophy);


        btnRetryQuiz     	  = (Button) findViewById(R.id.idbtnRetryQuiz);
        btnScore   		  	  = (Button) findViewById(R.id.idbtnScore);
        //Identifying Controls end


        // Display UI Start
        tvPName.setText(PName);
        tvWinAmt.setText(WinAmt);

        // A winner gets larger text, a "Play Again" label and a visible trophy. Otherwise the
        // trophy is set to GONE, so it takes no layout space.
        if (isWinner) {
            tvWinnerTxt.setText("Congratulations, You Won!");
            btnRetryQuiz.setText("Play Again");
            tvWinnerTxt.setTextSize(22);
        }
    else{
            tvWinnerTxt.setText("Well played and Play again.");
            ivTrophy.setVisibility(View.GONE);
        }

        // Display UI End

        func_btnRetryQuiz_OnClick();
        // Button Click - Play Again
        func_btnScore_OnClick();
        // Button Click -  Score
    }

    // On Create end




    private void func_btnRetryQuiz_OnClick() {
        btnRetryQuiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling act quiz page start
                Intent gotoPage = new Intent(getApplicationContext(), ActQuiz.class);
                startActivity(gotoPage);
                // Finishing removes this result from the back stack, so Back from the new quiz
                // does not return here.
                finish();
                // Calling act quiz page end
            }
        });
    }



    private void func_btnScore_OnClick() {
        btnScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling act score page start
                Intent gotoPage = new Intent(getApplicationContext(), ActScore.class);
                startActivity(gotoPage);
                // Same as retry: the result screen is closed once the score board opens.
                finish();
                // Calling act score page end
            }
        });
    }



}
