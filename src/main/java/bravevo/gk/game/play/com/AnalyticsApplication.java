package bravevo.gk.game.play.com;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The app's Application: it holds the one analytics Tracker that the quiz screen reports to.
 */
public class AnalyticsApplication extends Application {
    private Tracker mTracker;

    /**
     * Makes the Tracker on first use and hands back the same one afterwards.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(getString(R.string.ga_trackingId));
        }
        return mTracker;
    }
}
