package board.cell;

/**
 * Marker for views driven by a Presenter.
 */
public interface BaseView {
}
