package bravevo.gk.game.play.com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import settingshost.SettingsHost;

/**
 * Starts every screen as the app does: the home screen from the manifest's launcher entry, the
 * others from the intents the screens send. The settings host stand-in serves a test's own folder.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Rule
    public TemporaryFolder settingsFolder = new TemporaryFolder();
    SettingsHost host;
    Context app;

    @Before
    public void startHost() throws Exception {
        app = RuntimeEnvironment.getApplication();
        host = new SettingsHost(settingsFolder.getRoot());
        host.useAsProxy();
        for (int sound : new int[]{R.raw.correct_ans, R.raw.wrong_ans, R.raw.clap})
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + sound),
                    new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowLog.clear();
    }

    @After
    public void stopHost() {
        host.stop();
    }

    void serveSettings(String json) throws Exception {
        Files.write(new File(settingsFolder.getRoot(), "zzzBraveVo_1.0.txt").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    MainActivity launch() throws Exception {
        Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return (MainActivity) Robolectric.buildActivity(Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class), start).setup().get();
    }

    /** The activity that {@code from} started, which must be of class {@code type}, set up. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts a quiz from the home screen and waits until its first question shows. */
    ActQuiz startQuiz() throws Exception {
        MainActivity home = launch();
        home.findViewById(R.id.idbtnStartQuiz).performClick();
        ActQuiz quiz = next(home, ActQuiz.class);
        idle(2000);
        return quiz;
    }

    /** Clicks a button of the latest dialog, an AlertDialog. */
    static void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle(0);
    }

    static View option(ActQuiz quiz, String letter) {
        return "A".equals(letter) ? quiz.rlA : "B".equals(letter) ? quiz.rlB : "C".equals(letter) ? quiz.rlC : quiz.rlD;
    }

    static String wrong(ActQuiz quiz) {
        return "A".equals(quiz.Ans) ? "B" : "A";
    }

    /** Taps an option and waits for what follows it: the next question, or the result screen. */
    static void answer(ActQuiz quiz, String letter) {
        option(quiz, letter).performClick();
        idle(3000);
        idle(2000);
    }

    /** Answers right up to {@code level} (exclusive), then wrong; level 21 wins. Returns the result screen. */
    ActQuizWinOrLoss play(int level) throws Exception {
        ActQuiz quiz = startQuiz();
        for (int i = 1; i < level && i <= 20; i++)
            answer(quiz, quiz.Ans);
        if (level <= 20)
            answer(quiz, wrong(quiz));
        return next(quiz, ActQuizWinOrLoss.class);
    }

    /** Lets the main looper run until {@code done} holds, for at most 10 s of real time. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle(10);
            Thread.sleep(20);
        }
    }

    /** The shown TextView whose text is {@code text} in the view tree under {@code view}, or null. */
    static TextView shownText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString()))
            return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = shownText(((ViewGroup) view).getChildAt(i), text);
            if (found != null)
                return found;
        }
        return null;
    }

    /** Runs {@code sql} on the app's database file {@code name}; a select gives its first row's first column. */
    String sql(String name, String sql, String... args) {
        SQLiteDatabase db = app.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
        try {
            if (sql.startsWith("select"))
                return DatabaseUtils.stringForQuery(db, sql, args);
            db.execSQL(sql, args);
            return null;
        } finally {
            db.close();
        }
    }
}
