/*
 * Drives a square word grid. It sizes the grid and its cells, builds CellViews and hands them to
 * the BoardView, gives out highlight colours in turn, and decides whether a cell may join the
 * current selection. The fixed list of 15 colours is loaded once in the constructor, and
 * colorIndex carries the rotation across nextColor calls.
 */
package board.cell;

import android.content.Context;

import talnetia.cylerio.R;
import talnetia.cylerio.amodules.GameGridLayout;

import java.util.ArrayList;
import java.util.List;

public class BoardPresenter extends Presenter<BoardView> {

     private int colorIndex = 0;
     private int limit = 0;
     private int limit2 = 0;
     private int limit3 = 0;
     private List<Integer> guessedColors = new ArrayList();

    public BoardPresenter(BoardView view) {
        super(view);
        this.guessedColors.add(ResourceUtils.getColor(R.color.gameplay_guessed_color_1));
        this.guessedColors.add(ResourceUtils.getColor(R.color.gameplay_guessed_color_2));
        this.guessedColors.add(ResourceUtils.getColor(R.color.gameplay_guessed_color_3));
        this.guessedColors.add(ResourceUtils.getColor(R.color.gameplay_guessed_color_4));
        this.guessedColors.add(ResourceUtils.getColor(R.color.gameplay_guessed_color_5));
        this.guessedColors.add(ResourceUtils.getColor(R.color.gameplay_guessed_color_6));
        this.guessedColors.add(ResourceUtils.getColor(R.color.gameplay_guessed_color_7));
        this.guessedColors.add(ResourceUtils.getColor(R.color.gameplay_guessed_color_8));
        this.guessedColors.add(ResourceUtils.getColor(R.color.gameplay_guessed_color_9));
        this.guessedColors.add(ResourceUtils.getColor(R.color.gameplay_guessed_color_10));
        this.guessedColors.add(ResourceUtils.getColor(R.color.gameplay_guessed_color_11));
        this.guessedColors.add(ResourceUtils.getColor(R.color.gameplay_guessed_color_12));
        this.guessedColors.add(ResourceUtils.getColor(R.color.gameplay_guessed_color_13));
        this.guessedColors.add(ResourceUtils.getColor(R.color.gameplay_guessed_color_14));
        this.guessedColors.add(ResourceUtils.getColor(R.color.gameplay_guessed_color_15));
    }

     /**
      * Needs the grid to be measured already, or the side is 0. For example, a 600x800 grid with
      * dim 5 gives side 600, then 600 / 5 - 5 * 2 = 110, so each cell plus its margins on both
      * sides fills one column.
      */
     public int computeCellSize(GameGridLayout gridLayout, int dim) {
        int side = Math.min(gridLayout.getMeasuredWidth(), gridLayout.getMeasuredHeight());
        gridLayout.getLayoutParams().width = side;
        gridLayout.getLayoutParams().height = side;
        return side / dim - Dimens.getSpacing() * 2; //reduce for margins
    }

    /**
     * The same size drives the layout params, the text size and the background bitmap, so they
     * stay in step.
     */
    public void addCell(Context context, int size, String text, int row, int col) {
        CellView cell = new CellView(context);
        cell.setText(text);
        cell.setSize(size);
        cell.setDefaultBg(size);
        cell.setPosition(row, col);
        this.view.addCell(cell); //add Cell to the view
    }

    /**
     * The index wraps before it is read, so the 16th call returns the first colour again.
     */
    public int nextColor() {
        if (this.colorIndex >= this.guessedColors.size()) {
            this.colorIndex = 0;
        }

        return this.guessedColors.get(this.colorIndex++);
    }

    /**
     * The candidate needs non-blank text and must not be filled yet. A filled selection blocks
     * everything, and no selection allows any such cell.
     */
    public boolean isAdjacentSelectable(CellView selected, CellView candidate) {
        boolean empty = candidate.getText().toString().trim().isEmpty();
        boolean selectable = false;
        if (!empty && !candidate.isFilled()) {
            if (selected != null && selected.isFilled()) {
                return false;

            } else if (selected == null) {
                return true;

            } else {
                // This is a Manhattan distance, so only the same cell or an orthogonal neighbour
                // passes; a diagonal such as (2,3) to (3,4) gives 2 and is rejected.
                int distance = Math.abs(selected.getRow() - candidate.getRow()) + Math.abs(selected.getCol() - candidate.getCol());
                if (distance < 2) {
                    selectable = true;
                }

                return selectable;
            }
        } else {
            return false;
        }
    }
}
