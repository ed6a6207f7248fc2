/*
 * Base presenter holding the view it drives, open to subclasses.
 */
package board.cell;

public class Presenter<V extends BaseView> {

    public V view;

    public Presenter(V view) {
        this.view = view;
    }
}
