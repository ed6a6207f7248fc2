/*
 * Runs ActivityMain under Robolectric against a local GameServer started by TestSupport with a
 * canned JSON answer. The app's start fetches release info off the main thread and, when the
 * answer parses, adds a ReleaseVersionDialog fragment. That fragment is found by scanning the
 * framework fragment manager. Each test stops its server in a finally block, so a failed assertion
 * does not leave it running for the next test.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.GameServer;
import talnetia.cylerio.ActivityMain;
import talnetia.cylerio.R;
import talnetia.cylerio.TestSupport;

/** Release info on the first start of a day, and requestVersion's results. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseVersionManagerTest {

    @Before
    public void setUp() throws Exception {
        // Reset before every test, because each test relies on the activity start being treated as
        // the day's first.
        TestSupport.freshProcess();
    }

    /** The release dialog shown in the activity, or null (its fragment manager also holds lifecycle's ReportFragment). */
    static View releaseDialog(Activity activity) {
        // Matches by type rather than by tag or position and returns the first
        // ReleaseVersionDialog found; null means none is attached.
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (fragment instanceof ReleaseVersionManager.ReleaseVersionDialog) {
                // Returns the fragment's root view, which the tests search for the title, deck,
                // link rows and close button.
                return fragment.getView();
            }
        }
        return null;
    }

    @Test
    public void firstStartShowsReleaseDialog() throws Exception {
        // The JSON carries a title (t), a deck text (d) and two empty entries in strs. The
        // expected views show that the number of strs entries decides how many link rows are
        // visible: two entries make bodyUrl1 and bodyUrl2 visible and leave bodyUrl3 gone.
        GameServer server = TestSupport.startServer("{\"t\":\"Версия 2\",\"d\":\"Новые уровни\",\"strs\":[{},{}]}");
        try {
            ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
            // The release request runs in the background, so the test polls until the dialog is
            // attached instead of checking once.
            TestSupport.waitFor(() -> releaseDialog(activity) != null);
            View view = releaseDialog(activity);
            assertEquals("Версия 2", ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
            assertEquals("Новые уровни", ((TextView) view.findViewById(R.id.tv_deck)).getText().toString());
            assertEquals(View.VISIBLE, view.findViewById(R.id.bodyUrl1).getVisibility());
            assertEquals(View.VISIBLE, view.findViewById(R.id.bodyUrl2).getVisibility());
            assertEquals(View.GONE, view.findViewById(R.id.bodyUrl3).getVisibility());

            view.findViewById(R.id.btn_close).performClick();
            // Idling the main looper lets the dismissal's fragment transaction run before the test
            // checks that the dialog is gone.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(releaseDialog(activity));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aLaterDayShowsTheDialogOnTheNewMenu() throws Exception {
        GameServer server = TestSupport.startServer("{\"t\":\"Версия 2\"}");
        try {
            ActivityController<ActivityMain> first = Robolectric.buildActivity(ActivityMain.class).setup();
            TestSupport.waitFor(() -> releaseDialog(first.get()) != null);
            // The first activity is fully torn down before the stored date is changed, so the next
            // start is a new activity.
            first.pause().stop().destroy();
            // Rewinding curDateRV to a past day makes the next start count as a later day's first
            // start; commit() writes synchronously, so the change is in place before the second
            // activity reads it.
            first.get().getSharedPreferences("AdManager", 0).edit().putString("curDateRV", "01-01-2000").commit();
            ActivityMain next = Robolectric.buildActivity(ActivityMain.class).setup().get();
            TestSupport.waitFor(() -> releaseDialog(next) != null);
        } finally {
            server.stop();
        }
    }

    /**
     * Reads the private status field by reflection, because the test needs the enum value and
     * RequestResult does not expose it here.
     */
    private static Object status(ReleaseVersionManager.RequestResult result) throws Exception {
        Field field = ReleaseVersionManager.RequestResult.class.getDeclaredField("status");
        field.setAccessible(true);
        return field.get(result);
    }

    @Test
    public void requestVersionCompleteOrNotParsed() throws Exception {
        // A body that is not valid JSON, used to produce the not-parsed outcome.
        GameServer bad = TestSupport.startServer("{\"t\": not json");
        // Stays null until started, so the finally block stops it only if it was created.
        GameServer good = null;
        try {
            // A first start whose answer does not parse shows no dialog.
            ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
            // Shutting down the executor and waiting up to 10 seconds for it to terminate lets the
            // first start's background request finish. Idling the looper then runs anything it
            // posted, so the null check below is not a race.
            ReleaseVersionManager.getExecutor().shutdown();
            assertTrue(ReleaseVersionManager.getExecutor().awaitTermination(10, TimeUnit.SECONDS));
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(releaseDialog(activity));

            List<NameValuePair> rv = Arrays.asList(new BasicNameValuePair("cmd", "rv"));
            ReleaseVersionManager manager = ReleaseVersionManager.getInstance(activity);
            // Called directly with an empty first argument and the single cmd=rv pair. The
            // malformed answer yields NOT_PARSED with no JSON.
            ReleaseVersionManager.RequestResult result = manager.requestVersion("", rv, true);
            assertEquals(ReleaseVersionManager.RequestResult.Status.NOT_PARSED, status(result));
            assertNull(result.getJson());

            // The COMPLETE result below shows that the next request reaches this newly started
            // server.
            good = TestSupport.startServer("{\"t\":\"Версия 2\"}");
            result = manager.requestVersion("", rv, true);
            assertEquals(ReleaseVersionManager.RequestResult.Status.COMPLETE, status(result));
            // The result's JSON is read as an object, and its t field holds the title sent by the
            // server.
            assertEquals("Версия 2", result.getJson().getAsJsonObject().get("t").getAsString());
        } finally {
            bad.stop();
            if (good != null) {
                good.stop();
            }
        }
    }
}
