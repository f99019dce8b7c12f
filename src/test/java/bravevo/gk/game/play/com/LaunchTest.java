/*
 * Runs one full launch against the settings files in SettingsHost.SETTINGS_FOLDER instead of the
 * per-test temporary folder. It presets counters, launches, and checks the first-launch
 * preferences. It then waits for the settings fetch, which completes off the main looper, and
 * prints the home screen's texts. Finally it relaunches to check that the stored language and the
 * update notice carry over.
 */
package bravevo.gk.game.play.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;

import settingshost.SettingsHost;

/**
 * The README's start: the home screen launched from the manifest's launcher entry, with the
 * settings host stand-in serving the settings files kept in stubs/settings-host.
 */
public class LaunchTest extends AppTest {
    @Test
    public void launchFromLauncher() throws Exception {
        // The host started in startHost is stopped before its replacement takes over as proxy;
        // stopHost later stops the replacement.
        host.stop();
        host = new SettingsHost(SettingsHost.SETTINGS_FOLDER);
        host.useAsProxy();
        // Non-default counters show what launch does to them: the play count ends at 0 and the
        // page-view count at 1, not 8.
        clsUtility.setQuizPlayCount(app, 5);
        clsUtility.setPVCount(app, 7);

        final MainActivity home = launch();
        assertFalse(home.getSupportActionBar().isShowing());
        assertEquals("Player-1", clsUtility.getPName(home));
        assertEquals(0, clsUtility.getQuizPlayCount(home));
        assertEquals(1, clsUtility.getPVCount(home));
        assertTrue(((RadioButton) home.findViewById(R.id.idrbEnglish)).isChecked());
        // waitUntil alternates looper idling with real sleeps for up to about 10 s, until the
        // fetched luVer is stored.
        waitUntil(() -> !clsUtility.getsp_luVer(home).equals(""));
        assertEquals("1.1", clsUtility.getsp_newAppVer(home));
        System.out.println("Home screen:" + texts(home.findViewById(R.id.coordinatorLayout)));
        System.out.println("Settings fetched: luVer " + clsUtility.getsp_luVer(home) + ", newAppVer "
                + clsUtility.getsp_newAppVer(home) + ", adsID01_Ins " + clsUtility.getsp_adsID01_Ins(home));

        clsUtility.setQLang(app, "Hindi");
        // The newAppVer stored by the first launch is what makes this second launch show the
        // update notice; idle(100) lets the notice appear first.
        MainActivity again = launch();
        idle(100);
        assertTrue(((RadioButton) again.findViewById(R.id.idrbHindi)).isChecked());
        assertNotNull(shownText(again.getWindow().getDecorView(), "New update available."));
        System.out.println("Next launch shows: New update available.");
    }

    /**
     * Collects the text of every TextView, buttons included, depth first, each in brackets.
     * Example: " [Start][Score]".
     */
    private static String texts(View view) {
        if (view instanceof TextView)
            return " [" + ((TextView) view).getText() + "]";
        String all = "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            all += texts(((ViewGroup) view).getChildAt(i));
        return all;
    }
}
