/*
 * Reaches the result screen through play() and checks its texts, trophy and buttons. It also
 * inserts score rows directly to check the score board's order and format. Each button on the
 * result screen opens its next screen and finishes the result screen.
 */
package bravevo.gk.game.play.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

/** The result screen and the score board. */
public class ResultTest extends AppTest {
    @Test
    public void aWinAndALossShowTheirTextsAndLeadOn() throws Exception {
        ActQuizWinOrLoss win = play(21);
        // Win text, then player name and prize, each in brackets, as the texts helper joins them.
        assertEquals("Congratulations, You Won![Player-1][70000000]", texts(win));
        assertEquals("Play Again", ((Button) win.findViewById(R.id.idbtnRetryQuiz)).getText().toString());
        assertEquals(View.VISIBLE, win.findViewById(R.id.idivTrophy).getVisibility());
        win.findViewById(R.id.idbtnScore).performClick();
        next(win, ActScore.class);
        assertTrue(win.isFinishing());

        ActQuizWinOrLoss loss = play(1);
        assertEquals("Well played and Play again.[Player-1][0]", texts(loss));
        assertEquals(View.GONE, loss.findViewById(R.id.idivTrophy).getVisibility());
        loss.findViewById(R.id.idbtnRetryQuiz).performClick();
        next(loss, ActQuiz.class);
        assertTrue(loss.isFinishing());
    }

    @Test
    public void theScoreBoardListsScoresHighestFirstWithWinCounts() throws Exception {
        MainActivity home = launch();
        home.findViewById(R.id.idbtnScore).performClick();
        // The board is opened once before the insert so that dbLocal.db is in place; the rows show
        // on the second opening.
        next(home, ActScore.class);
        sql("dbLocal.db", "insert into tblScore (PName,Score,WinCount) values (?,?,?),(?,?,?),(?,?,?)",
                "Asha", "500", "0", "Ravi", "70000000", "2", "Dev", "500", "1");
        home.findViewById(R.id.idbtnScore).performClick();
        ListView list = next(home, ActScore.class).findViewById(R.id.idlvScore);
        String rows = "";
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows += ((TextView) row.findViewById(R.id.idtvPName)).getText() + " " + ((TextView) row.findViewById(R.id.idtvScore)).getText() + ";";
        }
        // The highest score comes first. Dev and Asha are tied at 500, and Dev, inserted later,
        // comes first. A row with wins shows "count x score"; a row with no wins shows only the
        // score.
        assertEquals("Ravi 2 x 70000000;Dev 1 x 500;Asha 500;", rows);
    }

    private static String texts(ActQuizWinOrLoss result) {
        return ((TextView) result.findViewById(R.id.idtvWinnerTxtDialog)).getText() + "[" + ((TextView) result.findViewById(R.id.idtvPNameDialog)).getText()
                + "][" + ((TextView) result.findViewById(R.id.idtvWinAmtDialog)).getText() + "]";
    }
}
