/*
 * Drives the home screen through its buttons and Back, each test starting it with launch() and
 * then checking one of four outcomes: the stored preferences through clsUtility, the intent the
 * screen started, the latest toast, or the question database through sql(). The reset test depends
 * on its order of steps. Its first reset runs before any quiz, so no question database exists yet.
 * The quiz it then starts is what creates that database and marks a question as seen.
 */
package bravevo.gk.game.play.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** The home screen's buttons and its Back. */
public class HomeTest extends AppTest {
    /**
     * The store page in the market scheme, which both Rate It and Back's negative button open.
     */
    private static final String STORE_PAGE = "market://details?id=bravevo.gk.game.play.com";

    @Test
    public void playerNameIsStoredTrimmedWithoutApostrophesOrAsDefault() throws Exception {
        MainActivity home = launch();
        // Each pair is the typed text and the name expected to be stored. "  O'Neil " loses its
        // apostrophe and outer spaces and becomes "ONeil". " ' " is left empty by the same steps,
        // so the default "Player-1" is stored.
        for (String[] typedAndStored : new String[][]{{"  O'Neil ", "ONeil"}, {" ' ", "Player-1"}}) {
            String shown = clsUtility.getPName(home);
            home.findViewById(R.id.idbtnPName).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            EditText name = dialog.findViewById(R.id.idetPName);
            // The edit box is prefilled with the stored name, so on the second pass it must show
            // "ONeil" from the first pass.
            assertEquals(shown, name.getText().toString());
            assertTrue(((TextView) dialog.findViewById(R.id.textDialog)).getText().toString().contains("Life lines"));
            name.setText(typedAndStored[0]);
            // The button with this id is the one that saves the name; the asserts below check the
            // stored value and that the dialog closed.
            dialog.findViewById(R.id.declineButton).performClick();
            assertEquals(typedAndStored[1], clsUtility.getPName(home));
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void startQuizStoresTheCheckedLanguage() throws Exception {
        MainActivity home = launch();
        // Clicking the radio button alone is not checked; the language is asserted only after
        // Start Quiz is pressed.
        home.findViewById(R.id.idrbHindi).performClick();
        home.findViewById(R.id.idbtnStartQuiz).performClick();
        assertEquals("Hindi", clsUtility.getQLang(home));
        next(home, ActQuiz.class);
    }

    @Test
    public void scoreOpensTheScoreBoard() throws Exception {
        MainActivity home = launch();
        home.findViewById(R.id.idbtnScore).performClick();
        next(home, ActScore.class);
    }

    @Test
    public void resetClearsSeenFlagsOnlyOnceTheDatabaseExists() throws Exception {
        // On a fresh launch there is no question database yet, so even Yes only toasts that there
        // is nothing to reset.
        assertEquals("Nothing to reset...", reset(launch(), DialogInterface.BUTTON_POSITIVE));
        startQuiz();
        assertEquals("1", seen());
        // No keeps the flags, so the count stays at 1.
        reset(launch(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("1", seen());
        // Yes, once the database exists, clears the flags: seen() counts non-null SeenFlag values
        // and drops back to 0.
        assertEquals("Reset Done", reset(launch(), DialogInterface.BUTTON_POSITIVE));
        assertEquals("0", seen());
    }

    @Test
    public void rateShareAndPrivacyOpenTheirPages() throws Exception {
        MainActivity home = launch();
        home.findViewById(R.id.idbtnRateIt).performClick();
        // getNextStartedActivity removes the intent it returns, so each button's intent is read
        // right after its own click.
        assertEquals(STORE_PAGE, shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.idbtnShareIt).performClick();
        // Share starts a chooser, and the actual send intent travels inside it as EXTRA_INTENT.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Kids Quiz (GK)", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=bravevo.gk.game.play.com"));
        home.findViewById(R.id.idbtnPrivacyPolicy).performClick();
        assertEquals("https://privacy-policy.example/p/blog-page.html", shadowOf(home).getNextStartedActivity().getDataString());

        // With no store app, only a browser handles the page: Rate It falls back to the web store page.
        shadowOf(home.getApplication()).checkActivities(true);
        // checkActivities(true) makes startActivity fail for any intent that no registered
        // activity resolves. The market-scheme intent therefore fails, while this browser is added
        // so that the http page does resolve.
        ShadowPackageManager packages = shadowOf(home.getPackageManager());
        ComponentName browser = new ComponentName("web.browser", "web.browser.Browser");
        packages.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        // Only the http scheme is registered, so the market scheme stays unresolved.
        web.addDataScheme("http");
        packages.addIntentFilterForActivity(browser, web);
        home.findViewById(R.id.idbtnRateIt).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=bravevo.gk.game.play.com",
                shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void backOffersRateAndQuit() throws Exception {
        MainActivity home = launch();
        home.onBackPressed();
        // On Back's dialog, the negative button opens the store page and keeps the home screen
        // open; the positive button finishes it.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(STORE_PAGE, shadowOf(home).getNextStartedActivity().getDataString());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
    }

    private static String reset(Activity home, int button) {
        // Toasts are cleared first, so a click that shows no toast returns null instead of an
        // earlier toast's text.
        ShadowToast.reset();
        home.findViewById(R.id.idbtnResetQFlag).performClick();
        click(button);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Counts the questions whose seen flag is set to any value; a reset is expected to set the
     * flags back to null.
     */
    private String seen() {
        return sql("BraveVo_QA.sqlite", "select count(*) from tblQ where SeenFlag is not null");
    }
}
