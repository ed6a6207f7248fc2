/*
 * Starts ActivityMain against a GameServer answering "{}" and checks three things. Pending server
 * credits are paid into hints once. VK sharing first logs in and then pays a reward when posting.
 * A Twitter share result shows a toast. Hints are read back through a fresh Player loaded from the
 * "settings" preferences, so the checks see saved values, not in-memory state.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.game.Player;
import rewards.RewardChecker;
import server.GameServer;
import talnetia.cylerio.ActivityMain;
import talnetia.cylerio.R;
import talnetia.cylerio.TestSupport;

/** Credits on entering the app, VK and Twitter sharing. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    private GameServer server;
    private ActivityMain activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshProcess();
        server = TestSupport.startServer("{}");
        // Not the day's first start, so no release dialog is fetched.
        RuntimeEnvironment.getApplication().getSharedPreferences("AdManager", 0).edit()
                .putString("curDateRV", new SimpleDateFormat("dd-MM-yyyy").format(new Date())).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Loads a new Player from saved preferences, so only hints that were actually persisted count.
     */
    private int savedHints() {
        Player player = new Player();
        player.loadFromPreferences(activity.getSharedPreferences("settings", 0));
        return player.hints;
    }

    @Test
    public void creditsAreAddedOnEnteringTheAppOnce() throws Exception {
        // Two credits, 30 and 20, on top of the starting 50 give 100. Each credit shows its own
        // toast, and the one for 20 comes last.
        server.addCredit("acmegames.cylerio", 30);
        server.addCredit("acmegames.cylerio", 20);
        activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // Credits are collected in the background, so the test waits for both toasts before
        // checking.
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(100, savedHints());
        assertEquals(activity.getString(R.string.ntf_common_credit_indication_format, 20),
                ShadowToast.getTextOfLatestToast());

        // A second check pays nothing: hints stay 100 and no third toast appears, so credits are
        // not paid twice.
        RewardChecker.check(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, savedHints());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    /**
     * Idles the looper first, so pending fragment transactions are committed before looking the
     * dialog up by tag.
     */
    private Fragment vkDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag("VK_SHARE_DIALOG");
    }

    /** Presses the VK dialog's post button. */
    private void post() {
        // Scans the dialog root's direct children for the button labelled Отправить. contentEquals
        // is used because getText returns a CharSequence.
        ViewGroup root = (ViewGroup) vkDialog().requireView();
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof Button && "Отправить".contentEquals(((Button) child).getText())) {
                child.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void vkShareLogsInThenPostCreditsReward() throws Exception {
        activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // With no image and a reward of 10, and no VK login yet, the activity starts VK's login
        // activity for a result instead of opening the dialog.
        activity.shareToVk("Cylerio", null, "Я прошёл уровень", "https://example.org", true, 10);
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(com.vk.sdk.VKSdk.ACTION_LOGIN, login.intent.getAction());
        assertEquals(com.vk.sdk.VKSdk.REQUEST_CODE, login.requestCode);

        // Returning RESULT_OK to the login request lets the activity go on to open the share
        // dialog.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        post();
        assertEquals(activity.getString(R.string.ntf_facebook_succeed_reward_format, 10),
                ShadowToast.getTextOfLatestToast());
        // 50 starting hints plus the 10 reward give 60.
        assertEquals(60, savedHints());
        assertNull(vkDialog());

        // Logged in now: an image that fails to load still opens the dialog, and its post pays too.
        String missing = activity.getSharedPreferences("settings", 0).getString("server_url", null) + "level.png";
        // This image URL is not expected to load. The test shows that the dialog still opens and
        // pays the reward of 5.
        activity.shareToVk("Cylerio", missing, "Я прошёл уровень", "https://example.org", true, 5);
        // Opening waits on the image attempt, so the test polls for the dialog.
        TestSupport.waitFor(() -> vkDialog() != null);
        post();
        assertEquals(activity.getString(R.string.ntf_facebook_succeed_reward_format, 5),
                ShadowToast.getTextOfLatestToast());
        // 60 plus the 5 reward give 65.
        assertEquals(65, savedHints());
    }

    @Test
    public void twitterResultShowsToast() {
        activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        Intent tweet = new Intent(Intent.ACTION_SEND);
        // The activity reacts to a RESULT_OK under request code 941 with the Twitter success
        // toast.
        activity.startActivityForResult(tweet, 941);
        shadowOf(activity).receiveResult(tweet, Activity.RESULT_OK, null);
        assertEquals(activity.getString(R.string.ntf_twitter_succeed), ShadowToast.getTextOfLatestToast());
    }
}
