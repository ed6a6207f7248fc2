/*
 * Robolectric tests of the banner, the interstitials and the daily release check. setUp gives each
 * test a fresh process state and a local GameServer answering "{}", which tearDown stops. In the
 * "AdManager" preferences, curDateRV holds the day of the last release fetch and adType holds the
 * stored ad network.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import data.DbHelper;
import server.GameServer;
import talnetia.cylerio.ActivityMain;
import talnetia.cylerio.GameActivity;
import talnetia.cylerio.MyApp;
import talnetia.cylerio.R;
import talnetia.cylerio.TestSupport;

/** Banner and interstitial ads, and AdManager's day switch. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences adPrefs = app.getSharedPreferences("AdManager", Context.MODE_PRIVATE);
    /**
     * Same dd-MM-yyyy form as the stored curDateRV, so a test can mark today as already fetched.
     */
    private final String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
    private GameServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshProcess();
        server = TestSupport.startServer("{}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static ViewGroup adFrame(Activity activity) {
        return activity.findViewById(R.id.menu_but_ads);
    }

    /**
     * The banner is the frame's first child, a TextView whose text the tests compare.
     */
    private static String bannerText(Activity activity) {
        return ((TextView) adFrame(activity).getChildAt(0)).getText().toString();
    }

    @Test
    public void bannersInBothScreensAndInterstitialOnShowAd() {
        adPrefs.edit().putString("curDateRV", today).commit();
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        assertEquals("Реклама", bannerText(main));

        // Adds rows 1 to 100, so GameActivity can open level id 1.
        new DbHelper(app).addLevels(0, null);
        GameActivity game = Robolectric.buildActivity(GameActivity.class,
                new Intent(app, GameActivity.class).putExtra("ID", 1L)).setup().get();
        assertEquals("Реклама", bannerText(game));
        // Counts are taken relative to the value before, so shows from earlier tests do not affect
        // the result.
        int shown = InterstitialAd.shownCount();
        game.showAd();
        assertEquals(shown + 1, InterstitialAd.shownCount());
        for (int i = 0; i < 2; i++) { // each show is followed by a new interstitial, since one shows only once
            // Runs pending main-thread work so that the replacement interstitial is ready before
            // the next showAd call.
            shadowOf(Looper.getMainLooper()).idle();
            game.showAd();
        }
        assertEquals(shown + 3, InterstitialAd.shownCount());
    }

    @Test
    public void firstStartOfDayFetchesReleaseLaterStartsRunAds() throws Exception {
        ActivityMain first = Robolectric.buildActivity(ActivityMain.class).setup().get();
        assertEquals(today, adPrefs.getString("curDateRV", ""));
        // The first start of the day adds no banner; it fetches the release and sets curDateRV to
        // today.
        assertEquals(0, adFrame(first).getChildCount());
        // Blocks until the fetched release has opened its dialog on this activity.
        TestSupport.waitFor(() -> ReleaseVersionManagerTest.releaseDialog(first) != null);

        ActivityMain later = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // With today's stamp already stored, a later start shows the banner at once.
        assertEquals("Реклама", bannerText(later));

        // A stored network without a branch here (HUAWEI_ADS) shows no banner.
        adPrefs.edit().putInt("adType", AdNetwork.HUAWEI_ADS.ordinal()).commit();
        // Rereads adType from the preferences, so the next activity uses the changed network.
        MyApp.adManager.restoreAdType(app);
        ActivityMain huawei = Robolectric.buildActivity(ActivityMain.class).setup().get();
        assertEquals(0, adFrame(huawei).getChildCount());
    }
}
