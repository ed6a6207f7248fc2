/*
 * Drives ActivityMain's lifecycle to check when a session exits and when it re-enters. Exiting
 * shows as WIN_COUNT_PER_SESSION reset to 0 and an ACTION_USER_PRESENT receiver registered on the
 * application. Entering removes that receiver and collects server credits, which shows as hints
 * rising by the credited amount.
 */
package app.cylerio.support;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.PowerManager;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import server.GameServer;
import stats.Analytics;
import talnetia.cylerio.*;

@RunWith(RobolectricTestRunner.class)
public class SessionTrackingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Intent userPresent = new Intent(Intent.ACTION_USER_PRESENT);
    private GameServer server;
    private ActivityController<ActivityMain> main;

    @Before public void setUp() throws Exception {
        TestSupport.freshProcess();
        server = TestSupport.startServer("{}");
        server.addCredit("acmegames.cylerio", 5);
        main = Robolectric.buildActivity(ActivityMain.class).setup();
        // 55 is the starting 50 hints plus the 5-hint credit added above, so the initial entry has
        // finished before the test continues.
        TestSupport.waitFor(() -> Analytics.player.hints == 55); // entering checked the credits
        // Setting the count to 3 after entering makes a later reset to 0 visible.
        MyApp.settingsPrefs.edit().putInt("WIN_COUNT_PER_SESSION", 3).commit();
    }

    @After public void tearDown() { server.stop(); }

    /**
     * The -1 default tells a missing key apart from a reset to 0.
     */
    private int wins() { return MyApp.settingsPrefs.getInt("WIN_COUNT_PER_SESSION", -1); }

    /** The last screen stopped exits; starting again enters. */
    @Test
    public void lastScreenStoppedExits() {
        // Pausing alone is not an exit, so the count stays 3. Only stopping the last screen resets
        // it.
        main.pause();
        assertEquals(3, wins());
        main.stop();
        assertEquals(0, wins());
        assertTrue(shadowOf(app).hasReceiverForIntent(userPresent));
        main.start().resume();
        assertFalse(shadowOf(app).hasReceiverForIntent(userPresent));
    }

    /** A screen-off pause exits; the user coming back re-enters. */
    @Test
    public void screenOffPauseExitsAndForegroundReEnters() throws Exception {
        PowerManager power = app.getSystemService(PowerManager.class);
        // A non-interactive PowerManager makes the following pause look like the screen turning
        // off, which counts as an exit on its own.
        shadowOf(power).setIsInteractive(false);
        main.pause();
        assertEquals(0, wins());
        shadowOf(power).setIsInteractive(true);
        main.resume();
        // A fresh 5-hint credit makes re-entry observable: hints go from 55 to 60 only after the
        // USER_PRESENT broadcast triggers entering.
        server.addCredit("acmegames.cylerio", 5);
        app.sendBroadcast(userPresent);
        TestSupport.waitFor(() -> Analytics.player.hints == 60);
        assertFalse(shadowOf(app).hasReceiverForIntent(userPresent));
    }
}
