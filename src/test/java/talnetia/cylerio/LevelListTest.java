/*
 * Checks the main menu's level list, from the catalog button through the grid's loading, locking
 * and paging, and the two ways of opening a level. Both the list and GameActivity are built from
 * the intent the previous screen started, so each step follows the app's own navigation. Grid
 * loading happens in the background and is awaited with TestSupport.waitFor.
 */
package talnetia.cylerio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static talnetia.cylerio.GameActivityTest.shows;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.game.Player;

/** The main menu's level list and opening a level from it or from "continue". */
@RunWith(RobolectricTestRunner.class)
public class LevelListTest {
    @Before public void setUp() throws Exception { TestSupport.freshProcess(); }

    /** Today's release check is marked done, so the main menu asks no server. */
    static void skipReleaseCheck() {
        // Today's date in dd-MM-yyyy, formatted with the JVM's default time zone and locale, is
        // stored as the day of the last check.
        RuntimeEnvironment.getApplication().getSharedPreferences("AdManager", 0).edit()
                .putString("curDateRV", new SimpleDateFormat("dd-MM-yyyy").format(new Date())).commit();
    }

    static ActivityMain menu() {
        skipReleaseCheck();
        return Robolectric.buildActivity(ActivityMain.class).setup().get();
    }

    static Intent next(android.app.Activity a, Class<?> expected) {
        // Takes the oldest intent the activity started and not yet taken, so each call sees the
        // next launch. With no launch, intent is null and the call below throws.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The menu's catalog button, then the list until its first 100 levels show. */
    static ActivityList list() throws Exception {
        ActivityMain menu = menu();
        menu.findViewById(R.id.catalogButton).performClick();
        ActivityList list = Robolectric.buildActivity(ActivityList.class, next(menu, ActivityList.class)).setup().get();
        GridView grid = list.findViewById(R.id.gridview);
        // Polls up to 10 s until the adapter exists and holds the first 100 levels.
        TestSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 100);
        return list;
    }

    static View item(ActivityList list, int position) {
        GridView grid = list.findViewById(R.id.gridview);
        // With a null convertView the adapter inflates a new view on each call, so two calls never
        // share a view.
        return grid.getAdapter().getView(position, null, grid);
    }

    @Test
    public void listLoadsLevelsOnFirstStartShowsThemAndAddsMore() throws Exception {
        Player p = new Player();
        // With maxLevel 3, levels 1 to 3 open: position 1 (level 2) shows as done, position 2
        // (level 3) as the current one, position 3 (level 4) as locked.
        p.maxLevel = 3;
        p.saveToPreferences(MyApp.settingsPrefs);
        ActivityList list = list();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The loading dialog was shown and is dismissed once the first page is in.
        assertFalse(progress.isShowing());
        Button add = list.findViewById(R.id.btn_add_itemlist);
        assertEquals("Еще +100 уровней (100/1000)", add.getText().toString());
        assertEquals(View.VISIBLE, item(list, 1).findViewById(R.id.doneImage).getVisibility());
        assertTrue(shows(item(list, 1).getBackground(), R.drawable.ic_launcher_fon));
        assertTrue(shows(item(list, 2).getBackground(), R.drawable.ic_launcher_fon_sel));
        View locked = item(list, 3);
        assertTrue(shows(locked.getBackground(), R.drawable.ic_launcher_fon_dis));
        assertEquals(View.GONE, locked.findViewById(R.id.doneImage).getVisibility());
        assertEquals("4", ((TextView) locked.findViewById(R.id.titleText)).getText().toString());
        GridView grid = list.findViewById(R.id.gridview);
        // The click goes through the grid's listener with the adapter's own item id.
        grid.performItemClick(locked, 3, grid.getAdapter().getItemId(3)); // a locked level stays shut
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals("Вы можете открывать уровни с 1 по 3", ShadowToast.getTextOfLatestToast());
        // The refused tap leaves the saved current level at 1.
        assertEquals(1, GameActivityTest.saved().currentLevel);

        add.performClick();
        // Adding a page shows the progress dialog again until 200 items are in.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TestSupport.waitFor(() -> grid.getAdapter().getCount() == 200);
        assertEquals("Еще +100 уровней (200/1000)", add.getText().toString());

        list.findViewById(R.id.back_ib).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void gridItemAndContinueOpenTheLevelsBoard() throws Exception {
        Player p = new Player();
        p.maxLevel = 2;
        p.saveToPreferences(MyApp.settingsPrefs);
        ActivityList list = list();
        GridView grid = list.findViewById(R.id.gridview);
        // Position 1 is level 2, which maxLevel 2 allows.
        grid.performItemClick(item(list, 1), 1, grid.getAdapter().getItemId(1));
        Intent tapped = next(list, GameActivity.class);
        assertEquals(2L, tapped.getLongExtra("ID", 0));

        // A new menu reads the saved current level, so continue must start the same ID 2 as the
        // tap.
        ActivityMain menu = menu(); // the tapped level is the one to continue
        menu.findViewById(R.id.continueButton).performClick();
        assertEquals(2L, next(menu, GameActivity.class).getLongExtra("ID", 0));

        // Built from the tapped intent, so the board is level 2's.
        GameActivity game = Robolectric.buildActivity(GameActivity.class, tapped).setup().get();
        GameActivityTest.idle();
        StringBuilder letters = new StringBuilder();
        for (board.cell.CellView tile : game.tiles) {
            letters.append(tile.getText());
            // Each tile must be laid out square.
            assertEquals(tile.getWidth(), tile.getHeight());
        }
        // Letters joined row by row: 16 letters on a 4×4 board.
        assertEquals("СОЛНЫРЕЦБКОРААВО", letters.toString());
        assertEquals(4, game.gridLayout.getColumnCount());
    }
}
