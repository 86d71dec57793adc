/*
 * Holds only a presenter reference; each click makes a single showMainScreen(false) call on it,
 * and the listener keeps no other state.
 */
package app.cds.ui;

import android.view.View;

/**
 * Returns to the main screen with false.
 */
public final class ThanksCloseClickListener implements View.OnClickListener {
    public final Presenter presenter;

    public ThanksCloseClickListener(Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        presenter.showMainScreen(false);
    }
}
