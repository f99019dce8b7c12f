/*
 * Calls clsUtility.msgBox_YesNo directly on a launched home screen, then reads the shown
 * AlertDialog's title and message through its Robolectric shadow.
 */
package bravevo.gk.game.play.com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The clsUtility helpers that no screen reaches. */
public class UtilityTest extends AppTest {
    @Test
    public void yesNoBoxShowsTheCallersHeadingAndMessage() throws Exception {
        clsUtility.msgBox_YesNo(launch(), "Leave?", "Your answers stay saved.");
        ShadowAlertDialog shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Leave?", shown.getTitle().toString());
        assertEquals("Your answers stay saved.", shown.getMessage().toString());
    }
}
