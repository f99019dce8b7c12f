package bravevo.gk.game.play.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;


import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Remote settings fetched on launch from the settings host stand-in, and the update notice. */
public class SettingsTest extends AppTest {
    @Test
    public void launchStoresNewSettingsOnly() throws Exception {
        // A new luVer stores its values, and the quiz's ad then uses the fetched ad id.
        serveSettings("[{\"luVer\":\"5\",\"newAppVer\":\"2.0\",\"adsID01_Ins\":\"ad-5\"}]");
        fetch("5");
        assertEquals("2.0 ad-5", stored());
        ShadowLog.clear();
        startQuiz();
        assertEquals("loaded ad-5", ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);

        // The same luVer is skipped; an object without luVer is skipped while the next is read.
        serveSettings("[{\"luVer\":\"5\",\"newAppVer\":\"3.0\"},{\"newAppVer\":\"4.0\"},{\"luVer\":\"6\",\"adsID01_Ins\":\"ad-6\"}]");
        fetch("6");
        assertEquals("2.0 ad-6", stored());

        // Empty values never overwrite stored ones.
        serveSettings("[{\"luVer\":\"7\",\"newAppVer\":\"\",\"adsID01_Ins\":\"\"}]");
        fetch("7");
        assertEquals("2.0 ad-6", stored());

        // With no server answering, the stored settings stay.
        host.stop();
        launch();
        Thread.sleep(500);
        idle(100);
        assertEquals("7", clsUtility.getsp_luVer(app));
        assertEquals("2.0 ad-6", stored());
    }

    @Test
    public void aNewerStoredVersionShowsTheUpdateNotice() throws Exception {
        for (String version : new String[]{"", "1.0"}) {
            clsUtility.setsp_newAppVer(app, version);
            MainActivity home = launch();
            idle(100);
            assertNull(shownText(home.getWindow().getDecorView(), "New update available."));
        }
        clsUtility.setsp_newAppVer(app, "2.0");
        MainActivity home = launch();
        idle(100);
        assertNotNull(shownText(home.getWindow().getDecorView(), "New update available."));
        shownText(home.getWindow().getDecorView(), "Update App").performClick();
        assertEquals("market://details?id=bravevo.gk.game.play.com", shadowOf(home).getNextStartedActivity().getDataString());
    }

    private void fetch(final String luVer) throws Exception {
        launch();
        waitUntil(() -> luVer.equals(clsUtility.getsp_luVer(app)));
    }

    private String stored() {
        return clsUtility.getsp_newAppVer(app) + " " + clsUtility.getsp_adsID01_Ins(app);
    }
}
