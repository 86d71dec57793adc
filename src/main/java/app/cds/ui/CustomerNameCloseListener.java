/*
 * Closes the customer name step and returns to the main screen.
 */
package app.cds.ui;

import android.view.View;

public final class CustomerNameCloseListener implements View.OnClickListener {
    public final Presenter owner;

    public CustomerNameCloseListener(Presenter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Cleared first so that later phone entry starts from empty.
        this.owner.customerNumber = "";
        this.owner.showMainScreen(false);
    }
}
