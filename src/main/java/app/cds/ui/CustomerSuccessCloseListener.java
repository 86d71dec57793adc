/*
 * Click handler for the customer success screen that calls showMainScreen(false), holding no state
 * besides the presenter.
 */
package app.cds.ui;

import android.view.View;

/**
 * Returns to the main screen, same as CustomerSuccessDoneListener.
 */
public final class CustomerSuccessCloseListener implements View.OnClickListener {
    public final Presenter presenter;

    public CustomerSuccessCloseListener(Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        presenter.showMainScreen(false);
    }
}
