/*
 * Starts ActivityMain against a GameServer answering "{}" and checks the store dialog opened from
 * the main menu. It checks the dialog's four rows, the rewarded row adding hints, a purchase
 * crediting hints only once BillingClient reports it paid, and the menu's hint counter refreshing
 * on close and resume. It also checks that a game's hint button opens the store when no hints are
 * left.
 */
package dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.game.Player;
import billing.BillingClient;
import data.DbHelper;
import server.GameServer;
import talnetia.cylerio.ActivityMain;
import talnetia.cylerio.GameActivity;
import talnetia.cylerio.R;
import talnetia.cylerio.TestSupport;

/** The store dialog and the main menu's hint counter. */
@RunWith(RobolectricTestRunner.class)
public class StoreDialogTest {
    private GameServer server;
    private ActivityController<ActivityMain> controller;
    private ActivityMain activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshProcess();
        server = TestSupport.startServer("{}");
        controller = Robolectric.buildActivity(ActivityMain.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private TextView counter() {
        return activity.findViewById(R.id.count_indications_tv);
    }

    /**
     * Reads hints from saved preferences through a new Player, so only persisted changes count.
     */
    private int savedHints() {
        Player player = new Player();
        player.loadFromPreferences(activity.getSharedPreferences("settings", 0));
        return player.hints;
    }

    /** Opens the store with the menu's store button and returns its list. */
    private ListView openStore() {
        ((ViewGroup) counter().getParent()).getChildAt(1).performClick();
        // Idling commits the fragment transaction, so the dialog can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        StoreDialog dialog = (StoreDialog) activity.getSupportFragmentManager().findFragmentByTag("store_fragment");
        ListView list = dialog.requireView().findViewById(R.id.store_lv);
        // Populating the ListView's items lets getChildAt return row views without a layout pass.
        shadowOf(list).populateItems();
        return list;
    }

    private void click(ListView list, int position) {
        // The row's position is passed as both position and id.
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rewardedRowAddsFiveHintsAndClosingRefreshesCounter() {
        assertEquals(View.VISIBLE, counter().getVisibility());
        // The counter starts at the default 50 hints.
        assertEquals("50", counter().getText().toString());
        ListView list = openStore();
        assertEquals(4, list.getCount());
        // The icon StoreDialog sets by its resource number resolves.
        assertNotNull(((android.widget.ImageView) list.getRootView().findViewById(R.id.icon_popup_iv)).getDrawable());

        // The rewarded row adds 5 hints: 50 becomes 55.
        click(list, 0);
        assertEquals("Получены подсказки", ShadowToast.getTextOfLatestToast());
        assertEquals(55, savedHints());

        ((View) list.getRootView()).findViewById(R.id.close_ib).performClick();
        // Idling lets the close remove the fragment, after which the menu counter shows the new
        // total.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("store_fragment"));
        assertEquals("55", counter().getText().toString());
    }

    @Test
    public void purchaseCreditsHintsOnlyWhenPaid() {
        ListView list = openStore();
        // While BillingClient is not marked paid, a purchase row credits nothing and hints stay
        // 50.
        click(list, 1);
        assertEquals(50, savedHints());

        BillingClient.setPaid(true);
        // Once paid, this purchase adds 50 hints, giving 100.
        click(list, 2);
        assertEquals(100, savedHints());
    }

    @Test
    public void gameHintButtonWithNoHintsOpensStore() {
        Player player = new Player();
        player.hints = 0;
        // Hints are saved as 0 so the game's hint button has none to spend.
        player.saveToPreferences(activity.getSharedPreferences("settings", 0));
        // Adds the first batch of levels so that level ID 1 exists for GameActivity.
        new DbHelper(activity).addLevels(0, null);
        GameActivity game = Robolectric.buildActivity(GameActivity.class,
                new Intent(activity, GameActivity.class).putExtra("ID", 1L)).setup().get();
        game.findViewById(R.id.bodyhelp).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no hints left, the hint button opens the store inside the game activity.
        assertNotNull(game.getSupportFragmentManager().findFragmentByTag("store_fragment"));
    }

    @Test
    public void counterShowsHintsALevelSaved() {
        // Hints are saved while the activity is paused; resuming re-reads them, and the counter
        // shows 7.
        controller.pause();
        Player player = new Player();
        player.hints = 7;
        player.saveToPreferences(activity.getSharedPreferences("settings", 0));
        controller.resume();
        assertTrue(counter().isShown());
        assertEquals("7", counter().getText().toString());
    }
}
