/*
 * View contract the presenter uses to add each created cell.
 */
package board.cell;

public interface BoardView extends BaseView {
    void addCell(CellView cell);
}
