/*
 * Holds the letter grid of a level and the player's swipe selection over it. setupBoard builds a
 * rows by columns grid from a Level, creates one Word per level word and links each of its cells
 * back to it. selectCell and unselectCell grow and shrink the selection one orthogonally adjacent
 * cell at a time, and checkSelection solves a word only when the selection is exactly that word's
 * cells in order. Solved words keep the stamp colour they were solved with, and saveProgress and
 * restoreProgress store those colours as a ';'-separated list in word order. Listeners hear about
 * each change, and solvedListener fires once every word is done.
 */
package app.game;

import android.util.Log;
import android.widget.Toast;

import app.cylerio.support.RandomColorPicker;
import app.ui.BitmapEntry;
import board.cell.CellView;
import talnetia.cylerio.GameActivity;
import levels.Level;
import levels.Point;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Vector;

public class Board {

    public String levelTitle;

    public interface BoardListener {
        void onSelectionCleared();

        void onBoardChanged();

        void onWordSelected();

        void onHintUsed();

        void onWordMismatch(String word);

        void onWordCompleted();

    }

    public interface SolvedListener {
        void onSolved();
    }

    /**
     * Indexed as grid.get(row).get(column).
     */
    public Vector<Vector<Cell>> grid = new Vector<Vector<Cell>>();
    private RandomColorPicker randomizer = new RandomColorPicker();// random colors
    public int rows = 0;
    public boolean removeMode = false;

    public int newStamp() {
        return randomizer.nextColor();
    }

    /**
     * Must stay below randomizer: field initialisers run in order, so moving it above would call
     * nextColor on a null randomizer. It colours cells as they are selected and is replaced after
     * each solved word, so every word gets its own colour.
     */
    public int stamp = newStamp();
    public Player player = new Player();
    public GameActivity activity;
    /**
     * Cells in swipe order. Each one after the first is an orthogonal neighbour of the one before
     * it.
     */
    public Vector<Cell> selection = new Vector<Cell>();
    public String typedText = "";
    public int columns = 0;
    
    /**
     * Read only through values(), to test whether the swiped text matches the text of any word.
     */
    public HashMap<Word,String> textByWord = new HashMap<Word,String>();
    public Vector<Word> words = new Vector<Word>();
    BoardListener listener;
    SolvedListener solvedListener;

    /**
     * The word a hint has started on. giveHint sets it and markWordSolved clears it.
     */
    public Word currentWord;

    public Board(final GameActivity act) {
        activity = act;
    }

    /**
     * Returns at the first unsolved word. An empty word list counts as solved at once.
     */
    private void checkAllSolved() {
        for (int i = 0; i < words.size(); i++) {
            if (!words.get(i).isDone()) {
                return;
            }
        }
        notifySolved();
    }

    /**
     * The word is marked and listeners are told before the all-solved check, so onWordCompleted
     * fires before onSolved.
     */
    private void finishWord(Word word) {
        markWordSolved(word);
        notifyWordFinished();
        checkAllSolved();
        typedText = "";
    }

    private void notifySelectionChanged() {
        if (listener != null) {
            listener.onWordSelected();
        }
    }

    private void notifySolved() {
        if (solvedListener != null) {
            solvedListener.onSolved();
        }
    }

    private void notifySelectionCleared() {
        if (listener != null) {
            listener.onSelectionCleared();
        }
    }

    private void notifyWordFinished() {
        if (listener != null) {
            listener.onWordCompleted();
        }
    }

    /**
     * Setting selected makes every cell of the word active, so selectCell refuses them from now
     * on. A null word throws on word.cells, and the exception is only logged.
     */
    private void markWordSolved(Word word) {
        try {
            Vector<Cell> cells = word.cells;
            for (int i = 0; i < cells.size(); i++) {
                Cell cell = cells.get(i);
                cell.selected = true;
                cell.available = true;
                cell.highlighted = false;
                cell.color = stamp;
            }

            word.doneStamp = stamp;
            // Each solved word keeps the old stamp, and the next selection gets a fresh colour.
            stamp = newStamp();

            currentWord = null;
            word.done = true;

        } catch (Exception e) {
            Log.d("Data", " setDoneWord " + e);
        }
    }

    /**
     * For example, with three words, "12;-;34;" splits to ["12","-","34"], so words 0 and 2 are
     * solved with colours 12 and 34 and word 1 is skipped. Entries past words.size() are ignored,
     * "" restores nothing, and a non-numeric entry throws NumberFormatException out of this
     * method.
     */
    public void restoreProgress(String progress) {

        if (progress != null) {
            String[] doneValues = progress.split(";");

            for (int t = 0; t < doneValues.length; t++) {
                if (t < words.size()) {
                    String stampValue = doneValues[t];
                    if (stampValue.equals("-") || stampValue.isEmpty()) {
                        // not a done word
                        continue;
                    }
                    // The saved colour becomes stamp just long enough for markWordSolved to apply
                    // it; that method then replaces stamp with a fresh one.
                    stamp = Integer.parseInt(stampValue);
                    markWordSolved(words.get(t));
                }
            }
        }
    }

    /**
     * Expects a fresh Board, because rows are appended to grid and not replaced, and a non-empty
     * entries list, because nextInt(0) throws. Each point's x is a column and y is a row. The g-th
     * letter of the text goes to the g-th point, so the text must be at least as long as the point
     * list. Where words share a cell, the later word overwrites that cell's word and colour.
     */
    public void setupBoard(final Level level,
            final List<BitmapEntry> entries) {

        Vector<levels.Word> levelWords = level.words;

        this.rows = level.height;
        this.columns = level.width;

        for (int row = 0; row < rows; row++) {

            Vector<Cell> rowCells = new Vector<Cell>();
            this.grid.add(rowCells);

            for (int col = 0; col < columns; col++) {
                Cell cell = new Cell();
                rowCells.add(cell);
            }
        }

        for (int i = 0; i < levelWords.size(); i++) {
            levels.Word levelWord = levelWords.get(i);
            Vector<Point> points = levelWords.get(i).cells;
            Word word = new Word();
            word.text = levelWord.text;
            // Each word independently gets a random entry, which supplies both its image and its
            // colour.
            int colorIndex = new Random().nextInt(entries.size());
            word.index = colorIndex;
            word.setImage(entries.get(colorIndex).getBitmap());
            word.color = entries.get(colorIndex).getColor();

            for (int g = 0; g < points.size(); g++) {
                Point point = points.get(g);
                int x = point.x;
                int y = point.y;
                Cell cell = this.grid.get(y).get(x);
                cell.word = word;
                cell.letter = levelWord.text.charAt(g);
                cell.column = x;
                cell.row = y;
                cell.color = word.color;

                word.cells.add(cell);
            }

            textByWord.put(word, levelWord.text);
            words.add(word);
        }
    }

    /**
     * Takes row first and returns null outside the grid instead of throwing.
     */
    public Cell cellAt(final int row, final int col) {
        if (row < 0 || row >= this.rows || col < 0 || col >= this.columns) {
            return null;
        }

        return this.grid.get(row).get(col);
    }

    /**
     * With a started word, the first cell that is not yet highlighted is revealed; if that is the
     * word's last cell (index 3 of a 4-letter word), the word is finished. With no started word,
     * the first unsolved word becomes currentWord and its first cell is revealed. In both cases
     * one hint is spent and onBoardChanged fires.
     */
    public boolean giveHint() {
        if (player.getHints() <= 0) {
            return false;
        }

        int letter = 0;

        if (this.currentWord != null) {
            // если уже длр этого слова что то заполнено

            if (player.getHints() < 1) {
                // типа сказки кончены)
                return false;
            }

            // выбираем неоткрытую букву
            Vector<Cell> wordCells = this.currentWord.cells;

            for (letter = 0; letter < wordCells.size(); letter++) {

                if (wordCells.get(letter).highlighted) {
                    continue;
                }
                wordCells.get(letter).highlighted = true;

                // reveal this letter
                selectCell(wordCells.get(letter).column,
                        wordCells.get(letter).row);
                revealCell(wordCells.get(letter).column,
                        wordCells.get(letter).row);

                // кола что слово открыто больше нет букв
                if ((letter) == wordCells.size() - 1) {
                    Toast.makeText(activity, "Открыто слово: " + this.currentWord.text, Toast.LENGTH_SHORT).show();
                    // As in checkSelection, the next swipe starts from an empty selection.
                    selection.clear();
                    finishWord(this.currentWord);

                } else {
                    Toast.makeText(activity, "Открыта буква: "+wordCells.get(letter).letter, Toast.LENGTH_SHORT).show();
                    notifyLetterHinted();
                }
                break;
            }

        } else {
            // выбираем первое слово из несделанных и первую букву
            for (int i = 0; i < words.size(); i++) {
                Word word = words.get(i);
                if (word.isDone()) {
                    continue;
                }
                this.currentWord = word;
                word.cells.get(letter).highlighted = true;
                // stamp is set to the activity's new selection colour, so selectCell paints the
                // cell in the same colour revealCell gives the tile. selectedTiles is reset before
                // revealCell adds to it.
                activity.selectionColor = activity.presenter.nextColor();
                stamp = activity.selectionColor;
                selectCell(word.cells.get(letter).column, word.cells.get(letter).row);
                activity.selectedTiles = new ArrayList<>();
                revealCell(word.cells.get(letter).column, word.cells.get(letter).row);
                Toast.makeText(activity, "Открыта буква: " + word.cells.get(0).letter, Toast.LENGTH_SHORT).show();

                break;
            }
            letter = 1;
        }

        Log.w("xData", "helpLetter " + letter);
        player.spendHints(1);
        notifyBoardChanged();
        return true;
    }

    /**
     * In remove mode, tapping a cell solves the whole word that cell belongs to, uses up one undo
     * and leaves remove mode.
     */
    public void undoSelection(Cell cell) {
        finishWord(cell.word);
        removeMode = false;
        player.undos--;
        notifyBoardChanged();
    }

    /**
     * Rejects positions outside the grid and cells that are already selected or revealed. Remove
     * mode is checked before adjacency, so any free cell works there. Otherwise the cell must
     * share a column with the last selected cell and be one row away, or share a row and be one
     * column away. From (col 2, row 3), (2,4) is accepted but the diagonal (3,4) is not.
     */
    public void selectCell(int column, int row) {

        if (column < 0 || column >= this.columns || row < 0 || row >= this.rows) {
            return;
        }

        Cell cell = cellAt(row, column);

        // filter some cells, if this is selected or revealed, it's means mark as impossible to select
        if (cell.isActive()) {
            return;
        }

        if (this.removeMode) {
            // remove mode don't need anything more, just remove
            undoSelection(cell);
            return;
        }

        if (!selection.isEmpty()//not first
        ) {
            Cell lastOne = selection.lastElement();
            // must be near to last cell
            if (!(lastOne.column == column && Math.abs(row - lastOne.row) == 1
                    || lastOne.row == row && Math.abs(column - lastOne.column) == 1)) {
                return;
            }
        }

        addToSelection(cell);
    }

    /**
     * A step back in a swipe: the cell leaves the selection, and its letter typedText, when it is
     * the selection's last cell.
     */
    public void unselectCell(int column, int row) {
        Cell cell = cellAt(row, column);
        if (!selection.isEmpty() && selection.lastElement() == cell) {
            selection.remove(cell);
            cell.selected = false;
            cell.color = -1;
            // Drops the last letter, which relies on typedText having grown one letter per
            // selected cell in addToSelection.
            typedText = typedText.substring(0, typedText.length() - 1);
            notifySelectionChanged();
        }
    }

    /**
     * Scans the activity's tile views in order. Only the first tile at that position is painted
     * with selectionColor and recorded in selectedTiles; if no tile matches, nothing happens.
     */
    public void revealCell(int column, int row) {
        for(CellView c: this.activity.tiles) {
            if (c.getCol() == column && c.getRow() == row) {
                c.setSelectedBg(activity.selectionColor);
                activity.selectedTiles.add(c);
                break;
            }
        }
    }

    public void notifyWordMismatch(String string) {
        if (listener != null) {
            listener.onWordMismatch(string);
        }
    }

    public void notifyLetterHinted() {
        if (listener != null) {
            listener.onHintUsed();
        }
    }

    public void notifyBoardChanged() {
        if (listener != null) {
            listener.onBoardChanged();
        }
    }

    /**
     * Does no checks itself, so callers must first check range, activity and adjacency.
     */
    public void addToSelection(Cell cell) {
        cell.selected = true;
        cell.available = false;
        cell.color = stamp;
        selection.add(cell);
        this.typedText += cell.letter;

        notifySelectionChanged();
        notifyBoardChanged();
    }

    public void setListener(BoardListener listener) {
        this.listener = listener;
    }

    public void setSolvedListener(SolvedListener listener) {
        this.solvedListener = listener;
    }

    /**
     * For three words where only the first is solved with colour 12, this gives "12;-;-;". When
     * every word is solved it returns "", and with no words allSolved stays true, so that also
     * returns "". restoreProgress treats "" as no progress.
     */
    public String saveProgress() {

        StringBuilder builder = new StringBuilder();
        boolean allSolved = true;
        for (int i = 0; i < this.words.size(); i++) {
            Word word = this.words.get(i);
            if (word.done) {
                builder.append(word.doneStamp);
                builder.append(";");
            } else {
                builder.append("-" + ";");
                allSolved = false;
            }
        }

        if (allSolved) {
            return "";
        }

        if (builder.length() > 0) {
            return builder.toString();
        }

        return null;
    }

    public void checkSelection() {
        if (selection.isEmpty()) {
            return;
        }

        this.typedText = "";

        // The swiped text is rebuilt from the cells, not taken from typedText, which has just been
        // cleared.
        StringBuilder builder = new StringBuilder(selection.size());
        for (int i = 0; i < selection.size(); i++) {

            builder.append(selection.get(i).letter);
        }

        String text = builder.toString();

        // The text matching some word is not enough. The first cell's word must have the same
        // length, and every selected cell must be that word's cell at the same position. A
        // reversed swipe, or the same letters elsewhere on the grid, falls through to the
        // mismatch.
        if (textByWord.values().contains(text)) {

            Word word = selection.get(0).word;

            if (word.cells.size() == selection.size()) {
                boolean match = true;
                Vector<Cell> wordCells = word.cells;
                for (int i = 0; i < selection.size(); i++) {

                    if (selection.get(i) != wordCells.get(i)) {
                        match = false;
                        break;
                    }
                }

                if (match) {
                    // Points equal the word length, added only while playing the highest unlocked
                    // level. Replaying an earlier level scores nothing.
                    if (player.maxLevel == player.currentLevel) {
                        player.score += word.cells.size();
                    }

                    notifyBoardChanged();
                    // The selection is cleared before finishWord, so selection listeners already
                    // see it empty.
                    selection.clear();
                    finishWord(word);
                    return;
                }
            }

            // Only reached when the text is some word's text but the cells are wrong. A text
            // matching no word clears silently.
            notifyWordMismatch(text);
        }

        // A failed selection loses its colour and selected flag so the cells can be swiped again.
        for (int i = 0; i < selection.size(); i++) {
            Cell cell = selection.get(i);
            cell.color = -1;
            cell.selected = false;
        }

        notifySelectionCleared();
        selection.clear();
    }
}
