/*
 * Drives GameActivity through real touch events, clicks and lifecycle steps, then reads back
 * score, hint counter, toasts, cell state and drawn lines. Each test resets the static state in
 * setUp and seeds a Player through MyApp.settingsPrefs before it opens a level. The level rows are
 * added once per database. Touches go to the activity at each tile's on-screen centre, so its own
 * dispatch decides which cell is hit. Helpers here are shared with LevelListTest.
 */
package talnetia.cylerio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.game.Player;
import data.DbHelper;
import rewards.RewardChecker;
import server.GameServer;

/** The game screen, driven through GameActivity's views and touch events. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    /**
     * The app's static fields outlive each test in the same JVM, so they are reset before every
     * test.
     */
    @Before public void setUp() throws Exception { TestSupport.freshProcess(); }

    /**
     * Runs every task queued on the main looper, such as the posts that lay out the grid and mark
     * found words.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /**
     * Reads the player back from settings as a new Player would, to see what the app actually
     * saved.
     */
    static Player saved() {
        Player p = new Player();
        p.loadFromPreferences(MyApp.settingsPrefs);
        return p;
    }

    /** Fills the level rows once and starts GameActivity on row id. */
    static ActivityController<GameActivity> game(long id) {
        // The level rows are added only when the database is empty, so a second open in the same
        // test reuses them.
        DbHelper db = new DbHelper(RuntimeEnvironment.getApplication());
        if (db.isEmpty()) {
            db.addLevels(0, null);
        }
        ActivityController<GameActivity> c = Robolectric.buildActivity(GameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra("ID", id)).setup();
        idle(); // setupGrid, then the found words' marks
        return c;
    }

    public static GameActivity open(long id) { return game(id).get(); }

    /**
     * Each tile's visible rect must be non-empty, or its centre would be meaningless. One event
     * per tile is dispatched at that centre, with down and event time zero.
     */
    static void touch(GameActivity a, int action, int... tiles) {
        for (int t : tiles) {
            Rect r = new Rect();
            assertTrue(a.tiles.get(t).getGlobalVisibleRect(r));
            a.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, r.exactCenterX(), r.exactCenterY(), 0));
        }
    }

    /**
     * DOWN on the first tile, MOVE through every tile including the first, UP on the last, as a
     * finger would.
     */
    static void swipe(GameActivity a, int... tiles) {
        touch(a, MotionEvent.ACTION_DOWN, tiles[0]);
        touch(a, MotionEvent.ACTION_MOVE, tiles);
        touch(a, MotionEvent.ACTION_UP, tiles[tiles.length - 1]);
    }

    static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    /**
     * Drawables loaded from the same resource share one ConstantState, so identity tells which
     * image is shown.
     */
    static boolean shows(Drawable d, int res) {
        return d.getConstantState() == RuntimeEnvironment.getApplication().getDrawable(res).getConstantState();
    }

    /** Colours of the lines the board draws over its cells. */
    static List<Integer> lines(GameActivity a) {
        List<Integer> colours = new ArrayList<>();
        // A Canvas with no bitmap that records each drawLine's paint colour and does nothing for
        // other calls. The list thus counts the path segments between cells: n cells in a path
        // give n−1 lines.
        a.gridLayout.draw(new Canvas() {
            @Override public void drawLine(float x1, float y1, float x2, float y2, Paint p) { colours.add(p.getColor()); }
        });
        return colours;
    }

    @Test
    public void swipeOverAWordMarksItForGoodAndScores() {
        Player p = new Player();
        p.soundEnabled = false; // found words are marked whatever the sound setting
        p.saveToPreferences(MyApp.settingsPrefs);
        // Cells are numbered row by row from 0, so Л=0, И=1, С=2, Ч=3, П=4, А=5, Е=6, Л=7, А=8.
        GameActivity a = open(1); // Л И С / Ч П А / Е Л А
        touch(a, MotionEvent.ACTION_DOWN, 0);
        touch(a, MotionEvent.ACTION_MOVE, 0, 1, 2, 5);
        assertEquals("ЛИСА", text(a, R.id.tv_cur_sel_text));
        // Four cells 0, 1, 2, 5 joined by three segments while the finger is still down.
        assertEquals(3, lines(a).size());
        touch(a, MotionEvent.ACTION_UP, 5);
        // Releasing on ЛИСА scores 4.
        assertEquals("4", text(a, R.id.text_score_value));
        assertEquals(3, lines(a).size()); // the found word's path stays

        swipe(a, 3, 6); // ЧЕ is no word: cleared, no toast, no points
        for (int t = 0; t < 9; t++) {
            // Only ЛИСА's four cells stay filled; the failed ЧЕ swipe left cells 3 and 6 empty.
            assertEquals("tile " + t, t == 0 || t == 1 || t == 2 || t == 5, a.tiles.get(t).isFilled());
        }
        assertEquals("4", text(a, R.id.text_score_value));
        assertEquals(View.GONE, a.findViewById(R.id.tv_cur_sel_text).getVisibility());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void hintRevealsALetterAndStoreOpensWithNoneLeft() {
        Player p = new Player();
        p.hints = 1;
        p.saveToPreferences(MyApp.settingsPrefs);
        GameActivity a = open(1);
        assertEquals("1", text(a, R.id.count_indications_tv));
        // The single hint is spent on the first letter of a word.
        a.findViewById(R.id.bodyhelp).performClick();
        assertEquals("0", text(a, R.id.count_indications_tv));
        assertEquals("Открыта буква: Л", ShadowToast.getTextOfLatestToast());
        assertEquals("Л", text(a, R.id.tv_cur_sel_text));

        // With no hints left, the same button opens the store fragment instead, and the counter
        // stays at 0.
        a.findViewById(R.id.bodyhelp).performClick();
        idle();
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("store_fragment"));
        assertEquals("0", text(a, R.id.count_indications_tv));
    }

    @Test
    public void aWordFinishedByHintsLeavesTheNextSwipeItsOwnCells() {
        // Here ДЕРЕВО lies on cells 0, 4, 8, 12, 13, 14 and КНИГА on 1, 2, 3, 7, 6, so the two
        // words share no cell.
        GameActivity a = open(3); // Д К Н И / Е Л А Г / Р А М П / Е В О А
        // Six clicks reveal ДЕРЕВО's six letters one by one until the word completes.
        for (int i = 0; i < 6; i++) {
            a.findViewById(R.id.bodyhelp).performClick();
        }
        assertEquals("Открыто слово: ДЕРЕВО", ShadowToast.getTextOfLatestToast());
        // 50 hints, as an unsaved player's counter reads, minus the six spent, gives 44.
        assertEquals("44", text(a, R.id.count_indications_tv));
        swipe(a, 1, 2, 3, 7, 6); // КНИГА
        assertEquals("5", text(a, R.id.text_score_value));
    }

    @Test
    public void aStepBackInASwipeFindsTheWordItDraws() {
        GameActivity a = open(3);
        touch(a, MotionEvent.ACTION_DOWN, 5);
        // Traced: Л(5), А(6), back on Л(5) drops cell 6, then А(9), М(10), П(11), А(15) spells
        // ЛАМПА.
        touch(a, MotionEvent.ACTION_MOVE, 5, 6, 5, 9, 10, 11, 15); // Л, the wrong А, back, then АМПА
        touch(a, MotionEvent.ACTION_UP, 15);
        assertEquals("5", text(a, R.id.text_score_value));
        assertEquals(0, ShadowToast.shownToastCount());
        // Cell 6, left by the step back, is not part of the found word.
        assertFalse(a.tiles.get(6).isFilled());
    }

    @Test
    public void hintCounterFollowsTheStoreAndACredit() throws Exception {
        Player p = new Player();
        p.hints = 0;
        p.saveToPreferences(MyApp.settingsPrefs);
        // The server answers the release check with an empty JSON object.
        GameServer server = TestSupport.startServer("{}");
        try {
            GameActivity a = open(1);
            a.findViewById(R.id.bodyhelp).performClick();
            idle();
            View store = a.getSupportFragmentManager().findFragmentByTag("store_fragment").requireView();
            ListView list = store.findViewById(R.id.store_lv);
            shadowOf(list).populateItems();
            // The first store row is expected to be the rewarded ad, adding 5 hints to 0.
            list.performItemClick(list.getChildAt(0), 0, 0); // the rewarded ad: 5 hints
            store.findViewById(R.id.close_ib).performClick();
            idle();
            assertEquals("5", text(a, R.id.count_indications_tv));

            // A credit of 7 on the server raises the counter from 5 to 12 once a reward check
            // collects it.
            server.addCredit("acmegames.cylerio", 7);
            RewardChecker.check(a); // as on entering the app; the check that onResume started may take it first
            // The check finishes on a background thread, so the looper is idled until the counter
            // text changes.
            TestSupport.waitFor(() -> "12".equals(text(a, R.id.count_indications_tv)));
        } finally {
            server.stop();
        }
    }

    @Test
    public void soundButtonTogglesAndTheChoiceIsKept() {
        ActivityController<GameActivity> c = game(1);
        ImageView sound = c.get().findViewById(R.id.btn_sound);
        assertTrue(shows(sound.getDrawable(), R.drawable.btn_sound_on));
        sound.performClick();
        assertTrue(shows(sound.getDrawable(), R.drawable.btn_sound_off));
        // Pausing is what saves the choice, so the player is read back only after pause.
        c.pause();
        assertFalse(saved().soundEnabled);
        c.stop().destroy();

        // A new GameActivity must start from the saved off state; a second click turns it back on.
        sound = open(1).findViewById(R.id.btn_sound);
        assertTrue(shows(sound.getDrawable(), R.drawable.btn_sound_off));
        sound.performClick();
        assertTrue(shows(sound.getDrawable(), R.drawable.btn_sound_on));
    }

    @Test
    public void lastWordLevelsUpBurstsAndEndDialogLeadsOn() {
        GameActivity a = open(1);
        ViewGroup content = a.findViewById(android.R.id.content);
        // The child count before play, so the level-up views added later can be told apart.
        int views = content.getChildCount();
        swipe(a, 0, 1, 2, 5); // ЛИСА
        // ПЧЕЛА on cells 4, 3, 6, 7, 8 fills the last five of the nine cells, so it is the level's
        // last word.
        swipe(a, 4, 3, 6, 7, 8); // ПЧЕЛА
        // The end dialog waits for the bursts, so it is absent while they run.
        assertNull(a.getFragmentManager().findFragmentByTag("mEndGame"));
        assertTrue(content.getChildCount() >= views + 2); // the two level-up bursts
        // Letting the looper run ends both bursts, which removes their views and then shows the
        // end dialog.
        idle(); // the bursts end
        assertEquals(views, content.getChildCount());
        DialogFragment end = (DialogFragment) a.getFragmentManager().findFragmentByTag("mEndGame");
        end.getDialog().findViewById(R.id.dialog_btn_inlist).performClick();
        assertTrue(a.isFinishing());
        // The list button only finishes the activity; it starts nothing.
        assertNull(shadowOf(a).getNextStartedActivity());

        a.showEndGameDialog();
        // executePendingTransactions makes the dialog fragment findable by tag at once instead of
        // after the next loop.
        a.getFragmentManager().executePendingTransactions();
        end = (DialogFragment) a.getFragmentManager().findFragmentByTag("mEndGame");
        end.getDialog().findViewById(R.id.dialog_btn_nextgame).performClick();
        // The next-game button starts GameActivity for level row 2.
        assertEquals(2L, LevelListTest.next(a, GameActivity.class).getLongExtra("ID", 0));
        Player p = saved();
        assertEquals(2, p.maxLevel);
        assertEquals(2, p.currentLevel);
        // Finishing the level leaves 51 hints, one more than a new player's 50.
        assertEquals(51, p.hints);
    }

    @Test
    public void foundWordsAndPlayerSurviveLeavingTheLevel() {
        // Cells row by row: С0 О1 Л2 Н3 / Ы4 Р5 Е6 Ц7 / Б8 К9 О10 Р11 / А12 А13 В14 О15; РЫБА is
        // 5, 4, 8, 12.
        ActivityController<GameActivity> c = game(2); // С О Л Н / Ы Р Е Ц / Б К О Р / А А В О
        swipe(c.get(), 5, 4, 8, 12); // РЫБА
        List<Integer> colours = lines(c.get());
        // Full teardown, so the reopened level must rebuild its state from storage alone.
        c.pause().stop().destroy();

        GameActivity a = open(2);
        for (int t = 0; t < 16; t++) {
            assertEquals("tile " + t, t == 5 || t == 4 || t == 8 || t == 12, a.tiles.get(t).isFilled());
        }
        // Same line colours in the same order mean the found path is redrawn as it was.
        assertEquals(colours, lines(a));
        assertEquals("4", text(a, R.id.text_score_value));
        assertEquals("50", text(a, R.id.count_indications_tv));
    }

    /**
     * Counts the direct children of main_layout that are TextViews with no id, which is how the
     * falling letters are told apart from the layout's own views.
     */
    static int fallingLetters(Activity a) {
        ViewGroup main = a.findViewById(R.id.main_layout);
        int n = 0;
        for (int i = 0; i < main.getChildCount(); i++) {
            View v = main.getChildAt(i);
            n += v instanceof TextView && v.getId() == View.NO_ID ? 1 : 0;
        }
        return n;
    }

    @Test
    public void lettersFallUnlessAnimationIsDisabled() {
        // Without this the main menu would ask the server for a release.
        LevelListTest.skipReleaseCheck();
        for (boolean off : new boolean[] { false, true }) {
            MyApp.settingsPrefs.edit().putBoolean("animation_disable", off).commit();
            // The same count is expected on the main menu and on the game screen: 15 with
            // animation on, 0 with it off.
            assertEquals(off ? 0 : 15, fallingLetters(Robolectric.buildActivity(ActivityMain.class).setup().get()));
            assertEquals(off ? 0 : 15, fallingLetters(open(1)));
        }
    }
}
