/*
 * Done action on the customer success screen, calling showMainScreen(false) exactly as the close
 * listener does and holding only the presenter.
 */
package app.cds.ui;

import android.view.View;

/**
 * Returns to the main screen when tapped.
 */
public final class CustomerSuccessDoneListener implements View.OnClickListener {
    public final Presenter presenter;

    public CustomerSuccessDoneListener(Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        presenter.showMainScreen(false);
    }
}
