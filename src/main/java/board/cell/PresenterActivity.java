/*
 * Activity base that builds its presenter in onCreate after the parent's setup; presenter stays
 * null until then.
 */
package board.cell;

import android.os.Bundle;

import app.ui.AdActivity;

public abstract class PresenterActivity<V extends BaseView, P extends Presenter<V>> extends AdActivity implements BaseView {

     public P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    protected abstract P createPresenter();
}
