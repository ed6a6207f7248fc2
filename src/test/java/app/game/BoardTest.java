/*
 * Builds a Board over a 3x2 level whose rows spell АБВ and ВБА, hosted by a GameActivity that
 * GameActivityTest.open(1) opens once per test. Tests select cells and then call checkSelection.
 * They cover the message for a word found in the wrong place, scoring, hints spent one letter at a
 * time, and progress strings that survive saveProgress and restoreProgress.
 */
package app.game;

import static org.junit.Assert.*;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.ui.BitmapEntry;
import levels.Level;
import levels.Point;
import talnetia.cylerio.GameActivity;
import talnetia.cylerio.GameActivityTest;
import talnetia.cylerio.TestSupport;

/** Board's rules on a 3x2 level, АБВ over ВБА, hosted by a running GameActivity. */
@RunWith(RobolectricTestRunner.class)
public class BoardTest {
    @Before public void setUp() throws Exception { TestSupport.freshProcess(); }

    private GameActivity activity;

    /**
     * Places the word across all three columns of one row, left to right, so column x holds letter
     * x of the text.
     */
    private static levels.Word word(String text, int row) {
        levels.Word w = new levels.Word();
        w.text = text;
        for (int x = 0; x < 3; x++) {
            Point p = new Point();
            p.x = x;
            p.y = row;
            w.cells.add(p);
        }
        return w;
    }

    /**
     * The host activity is reused within a test, while the level and Board are rebuilt on each
     * call, so a restored board starts from a clean state.
     */
    private Board board() {
        if (activity == null) {
            activity = GameActivityTest.open(1);
        }
        Level level = new Level();
        level.width = 3;
        level.height = 2;
        level.words.add(word("АБВ", 0));
        level.words.add(word("ВБА", 1));
        Board board = new Board(activity);
        board.setupBoard(level, Collections.singletonList(new BitmapEntry(null, 7)));
        return board;
    }

    /**
     * Selects the given columns of one row in the given order, then checks the selection. The
     * order matters: 2, 1, 0 reads the row right to left.
     */
    private static void select(Board b, int row, int... columns) {
        for (int column : columns) {
            b.selectCell(column, row);
        }
        b.checkSelection();
    }

    @Test
    public void checkSelectionFindsMismatchesAndClears() {
        Board b = board();
        b.setListener(activity);
        // Read right to left, row 0 spells ВБА, a word that lies in row 1. The board shows the
        // elsewhere message, then clears the selection flag, the colour (-1) and the selection
        // list.
        select(b, 0, 2, 1, 0); // ВБА, but from АБВ's cells
        assertEquals("Слово ВБА есть, но в другом месте", ShadowToast.getTextOfLatestToast());
        assertFalse(b.cellAt(0, 0).selected);
        assertEquals(-1, b.cellAt(0, 2).color);
        assertTrue(b.selection.isEmpty());

        // АБ matches no word, so the selection is cleared without a toast and the toast count
        // stays at 1.
        select(b, 0, 0, 1); // АБ: no word, just cleared
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(b.cellAt(0, 0).selected);
        assertFalse(b.words.get(0).isDone());

        select(b, 0, 0, 1, 2); // АБВ
        assertTrue(b.words.get(0).isDone());
        assertTrue(b.cellAt(0, 1).selected);
        // Finding АБВ raises the score from 0 to 3.
        assertEquals(3, b.player.score);
        // Setting maxLevel to 2 makes level 1 an older level, so finding row 1's word marks it
        // done but leaves the score at 3.
        b.player.maxLevel = 2; // an older level earns no points
        select(b, 1, 0, 1, 2);
        assertTrue(b.words.get(1).isDone());
        assertEquals(3, b.player.score);
    }

    @Test
    public void giveHintSpendsHintsLetterByLetter() {
        Board b = board();
        b.player.hints = 0;
        // With no hints left, giveHint refuses and returns false.
        assertFalse(b.giveHint());

        b.player.hints = 3;
        // The first hint picks the first unfinished word as currentWord and opens its first
        // letter. Each call spends one hint, so 3 hints open А, then Б, then the rest of the word.
        assertTrue(b.giveHint());
        assertSame(b.words.get(0), b.currentWord);
        assertEquals("Открыта буква: А", ShadowToast.getTextOfLatestToast());
        assertTrue(b.giveHint());
        assertEquals("Открыта буква: Б", ShadowToast.getTextOfLatestToast());
        assertTrue(b.cellAt(0, 1).highlighted);
        assertFalse(b.words.get(0).isDone());
        assertTrue(b.giveHint());
        // The third hint opens the last letter, finishes the word and clears currentWord, leaving
        // 0 hints.
        assertEquals("Открыто слово: АБВ", ShadowToast.getTextOfLatestToast());
        assertTrue(b.words.get(0).isDone());
        assertNull(b.currentWord);
        assertEquals(0, b.player.getHints());
    }

    @Test
    public void progressRoundTrips() {
        Board b = board();
        // One field per word, each ending with ';'. A dash marks a word not yet found.
        assertEquals("-;-;", b.saveProgress());
        select(b, 1, 0, 1, 2);
        String save = b.saveProgress();
        // A found word is saved as its doneStamp.
        assertEquals("-;" + b.words.get(1).doneStamp + ";", save);

        Board restored = board();
        // Restoring on a fresh board marks row 1's word done and its cells selected, and saving
        // again gives the same string.
        restored.restoreProgress(save);
        assertFalse(restored.words.get(0).isDone());
        assertTrue(restored.words.get(1).isDone());
        assertTrue(restored.cellAt(1, 2).selected);
        assertEquals(save, restored.saveProgress());

        select(restored, 0, 0, 1, 2);
        // Once every word is found, saveProgress returns an empty string instead of per-word
        // fields.
        assertEquals("", restored.saveProgress()); // all found
    }
}
