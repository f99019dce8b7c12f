/*
 * Plays quizzes from the home screen and inspects ActQuiz's fields directly: Ans, levelNo, the
 * four option layouts and the lifeline images. It also reads two database files through sql(): the
 * question file QA and the score file dbLocal.db. Timing follows the screen: idle(2000) waits
 * until a question block shows, and idle(3000) after a tap waits until the next level or the
 * result screen. drawable() compares views by the resource id their image or background was
 * created from, so each assert names an R.drawable value.
 */
package bravevo.gk.game.play.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Quizzes started from the home screen. */
public class QuizTest extends AppTest {
    private static final String QA = "BraveVo_QA.sqlite";

    @Test
    public void startShowsAnUnseenQuestionAtLevelOneAfterTwoSeconds() throws Exception {
        MainActivity home = launch();
        home.findViewById(R.id.idbtnStartQuiz).performClick();
        ActQuiz quiz = next(home, ActQuiz.class);
        // The database version preference is already "4" when the quiz screen is set up, before
        // any question shows.
        assertEquals("4", clsUtility.getsp_DBVer(quiz));
        assertEquals(View.INVISIBLE, quiz.llQABlock.getVisibility());
        idle(2000);
        assertEquals(View.VISIBLE, quiz.llQABlock.getVisibility());
        assertEquals(R.drawable.bg_border_level_running, drawable(quiz.tvLevel01));
        assertNull(quiz.tvLevel02.getBackground());
        // Exactly one question is marked seen, and it is the shown one; in the default English
        // mode the screen shows the QE text.
        assertEquals("1", sql(QA, "select count(*) from tblQ where SeenFlag='Y'"));
        assertEquals("Y", sql(QA, "select SeenFlag from tblQ where QE=?", quiz.tvQ.getText().toString()));
    }

    @Test
    public void aNewDatabaseVersionKeepsTheOldFileAndItsSeenQuestions() throws Exception {
        startQuiz();
        // IDs 1 to 5 are marked seen and the stored version is set back to "3", so the next start
        // treats the bundled database as new. The old file is kept, and the five flags are still
        // set in the new one.
        sql(QA, "update tblQ set SeenFlag='Y' where ID<=5");
        clsUtility.setsp_DBVer(app, "3");
        startQuiz();
        assertTrue(app.getDatabasePath("BraveVo_QA_Old.sqlite").exists());
        assertEquals("4", clsUtility.getsp_DBVer(app));
        assertEquals("N", clsUtility.getsp_UpdateDbQSeenFlag(app));
        assertEquals("5", sql(QA, "select count(*) from tblQ where ID<=5 and SeenFlag='Y'"));
    }

    @Test
    public void seenFlagsAreClearedOnlyWhenFewerThanTwentyTwoAreUnseen() throws Exception {
        startQuiz();
        sql(QA, "update tblQ set SeenFlag=null");
        sql(QA, "update tblQ set SeenFlag='Y' where ID<=8");
        // With 8 questions seen, the flags stay and one more is marked, giving 9. With 9 seen, the
        // flags are cleared before the new question is marked, giving 1; the two counts sit on
        // either side of the limit in the test's name.
        startQuiz();
        assertEquals("9", sql(QA, "select count(*) from tblQ where SeenFlag='Y'"));
        sql(QA, "update tblQ set SeenFlag=null");
        sql(QA, "update tblQ set SeenFlag='Y' where ID<=9");
        startQuiz();
        assertEquals("1", sql(QA, "select count(*) from tblQ where SeenFlag='Y'"));
    }

    @Test
    public void aQuestionShowsInTheOtherLanguageWhenItsTextIsEmpty() throws Exception {
        clsUtility.setQLang(app, "Hindi");
        // In Hindi mode the first question matches the QH column, and no toast is shown.
        assertEquals("1", shownIn("QH", startQuiz()));
        assertNull(ShadowToast.getTextOfLatestToast());

        // With every QH empty, the QE text is shown instead, and a fixed toast in the chosen
        // language says so.
        sql(QA, "update tblQ set QH=''");
        assertEquals("1", shownIn("QE", startQuiz()));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("\u0939\u093f\u0902\u0926\u0940 \u092E\u0947\u0902 \u0909\u092A\u0932\u092C\u094D\u0927 \u0928\u0939\u0940\u0902 \u0939\u0948"));

        clsUtility.setQLang(app, "English");
        // QH takes the English text and QE is emptied, so English mode falls back to QH and toasts
        // in English.
        sql(QA, "update tblQ set QH=QE, QE=''");
        assertEquals("1", shownIn("QH", startQuiz()));
        assertEquals("Sorry! This question is not available in English.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRightAnswerMovesUpAndAWrongOneEndsTheQuizAsALoss() throws Exception {
        ActQuiz quiz = startQuiz();
        String first = quiz.tvQ.getText().toString();
        option(quiz, quiz.Ans).performClick();
        assertEquals(R.drawable.bg_border_q_a_green, drawable(option(quiz, quiz.Ans)));
        // While the answer is shown, all four options are unclickable, so a second tap can't
        // score.
        assertFalse(quiz.rlA.isClickable() || quiz.rlB.isClickable() || quiz.rlC.isClickable() || quiz.rlD.isClickable());
        idle(3000);
        // After 3 s the prize for level 1 (100) is shown and level 2 is running with another
        // question.
        assertEquals("100", quiz.tvWinAmt.getText().toString());
        assertEquals(2, quiz.levelNo);
        assertEquals(R.drawable.bg_border_level_running, drawable(quiz.tvLevel02));
        assertNotEquals(first, quiz.tvQ.getText().toString());
        idle(2000);

        String wrong = wrong(quiz);
        option(quiz, wrong).performClick();
        assertEquals(R.drawable.bg_border_q_a_red, drawable(option(quiz, wrong)));
        assertEquals(R.drawable.bg_border_q_a_green, drawable(option(quiz, quiz.Ans)));
        idle(3000);
        assertTrue(quiz.isFinishing());
        ActQuizWinOrLoss result = next(quiz, ActQuizWinOrLoss.class);
        // The last reached prize is passed on. The default of true in the next line makes a
        // missing extra fail the test.
        assertEquals("100", result.getIntent().getStringExtra("WinAmt"));
        assertFalse(result.getIntent().getBooleanExtra("isWinner", true));
    }

    @Test
    public void aRightAnswerAtLevelTwentyWins() throws Exception {
        // play(21) answers all 20 levels right, and the top prize is 70000000.
        ActQuizWinOrLoss result = play(21);
        assertEquals("70000000", result.getIntent().getStringExtra("WinAmt"));
        assertTrue(result.getIntent().getBooleanExtra("isWinner", false));
    }

    @Test
    public void eachFiftyFiftyGreysTwoWrongOptionsOnce() throws Exception {
        ActQuiz quiz = startQuiz();
        quiz.ivLife5001.performClick();
        assertGreyedTwoWrong(quiz);
        assertUsed(quiz.ivLife5001);
        // A second 50-50 on the same question does nothing: the image stays clickable and
        // unchanged. It only works on the next question.
        quiz.ivLife5002.performClick();
        assertTrue(quiz.ivLife5002.isClickable());
        assertEquals(R.drawable.life5050, drawable(quiz.ivLife5002));

        answer(quiz, quiz.Ans);
        quiz.ivLife5002.performClick();
        assertGreyedTwoWrong(quiz);
        assertUsed(quiz.ivLife5002);
    }

    @Test
    public void fiftyFiftyNeverGreysTheRightOption() throws Exception {
        ActQuiz quiz = startQuiz();
        for (String right : new String[]{"A", "B", "C", "D"})
            for (int i = 0; i < 50; i++) {
                // Runs 200 calls, 50 with each letter as the answer. Resetting lifeLineRunning5050
                // and the option clickability lets the handler run again on the same question as
                // if fresh.
                quiz.Ans = right;
                quiz.lifeLineRunning5050 = 0;
                for (String letter : new String[]{"A", "B", "C", "D"})
                    option(quiz, letter).setClickable(true);
                quiz.Click_LifeLine_5050_01(quiz.ivLife5001);
                assertGreyedTwoWrong(quiz);
            }
    }

    @Test
    public void eachFlipShowsAnotherQuestionAtTheSameLevelOnce() throws Exception {
        ActQuiz quiz = startQuiz();
        // The first question is answered first, so both flips happen at level 2 and must keep it.
        answer(quiz, quiz.Ans);
        for (ImageView flip : new ImageView[]{quiz.ivLifeFlip01, quiz.ivLifeFlip02}) {
            String before = quiz.tvQ.getText().toString();
            flip.performClick();
            idle(2000);
            assertEquals(2, quiz.levelNo);
            assertNotEquals(before, quiz.tvQ.getText().toString());
            assertUsed(flip);
        }
    }

    @Test
    public void backAsksAndYesLeavesWithoutAScore() throws Exception {
        ActQuiz quiz = startQuiz();
        quiz.onBackPressed();
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(quiz.isFinishing());
        quiz.onBackPressed();
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(quiz.isFinishing());
        // No dbLocal.db file exists afterwards, so leaving by Back saved no score.
        assertFalse(app.getDatabasePath("dbLocal.db").exists());
    }

    @Test
    public void aHigherScoreReplacesThePlayersRowAndAWinAtTheSameScoreCountsAgain() throws Exception {
        // A loss at level 1 stores 0. Two right answers give 200, and the lower 100 that follows
        // keeps it. A win stores 70000000 x1, a second win at the same score makes x2, and a lower
        // score after that changes nothing. Through all of it there is only ever one row for
        // Player-1.
        play(1);
        assertEquals("0 x0", score());
        play(3);
        assertEquals("200 x0", score());
        play(2);
        assertEquals("200 x0", score());
        play(21);
        assertEquals("70000000 x1", score());
        play(21);
        assertEquals("70000000 x2", score());
        play(4);
        assertEquals("70000000 x2", score());
        assertEquals("1", sql("dbLocal.db", "select count(*) from tblScore"));
    }

    @Test
    public void adsAndAnalyticsRunThroughTheStandIns() throws Exception {
        ActQuiz quiz = startQuiz();
        // The ad is loaded at quiz start with the default unit id, and one screen view is sent.
        assertEquals("[loaded interstitial-ad-unit-default]", logs("InterstitialAd"));
        assertEquals("[UA-00000000-0 screenview Quiz]", logs("Tracker"));
        for (int level = 1; level < 6; level++)
            answer(quiz, quiz.Ans);
        // After five right answers the loaded ad has been shown once. By then six Firebase events
        // are logged, one of them naming L-6.
        assertEquals("[loaded interstitial-ad-unit-default, shown interstitial-ad-unit-default]", logs("InterstitialAd"));
        assertEquals(6, ShadowLog.getLogsForTag("FirebaseAnalytics").size());
        assertTrue(logs("FirebaseAnalytics").contains("Que_logEvent Bundle[{QueNo=L-6}]"));

        // The second quiz of a visit, started from the result screen, sends no screen hit.
        answer(quiz, wrong(quiz));
        ActQuizWinOrLoss result = next(quiz, ActQuizWinOrLoss.class);
        result.findViewById(R.id.idbtnRetryQuiz).performClick();
        next(result, ActQuiz.class);
        assertEquals(1, ShadowLog.getLogsForTag("Tracker").size());
    }

    private String shownIn(String column, ActQuiz quiz) {
        // A count of "1" means the shown question text came from that column.
        return sql(QA, "select count(*) from tblQ where " + column + "=?", quiz.tvQ.getText().toString());
    }

    private String score() {
        // Builds the text "Score xWinCount" in SQL, for example "200 x0".
        return sql("dbLocal.db", "select Score||' x'||WinCount from tblScore where PName=?", "Player-1");
    }

    private static String logs(String tag) {
        java.util.List<String> messages = new java.util.ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            messages.add(item.msg);
        // The list's own string form, for example "[loaded ad-5]".
        return messages.toString();
    }

    private static int drawable(View view) {
        // An ImageView is judged by its image, any other view by its background.
        return shadowOf(view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground()).getCreatedFromResId();
    }

    private static void assertUsed(ImageView lifeline) {
        assertFalse(lifeline.isClickable());
        assertEquals(R.drawable.life_used, drawable(lifeline));
    }

    /**
     * Exactly two options must be greyed, neither of them the right one, and each with the 50-50
     * background.
     */
    private static void assertGreyedTwoWrong(ActQuiz quiz) {
        int greyed = 0;
        for (String letter : new String[]{"A", "B", "C", "D"})
            if (!option(quiz, letter).isClickable()) {
                greyed++;
                assertNotEquals(quiz.Ans, letter);
                assertEquals(R.drawable.bg_border_q_a_5050, drawable(option(quiz, letter)));
            }
        assertEquals(2, greyed);
    }
}
