/*
 * Click handler that ends the customer flow through the presenter, passing its context and a false
 * flag.
 */
package app.cds.ui;

import android.content.Context;
import android.view.View;

public final class ReturnToPosClickListener implements View.OnClickListener {
    public final Presenter presenter;
    public final Context context;

    public ReturnToPosClickListener(Presenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        this.presenter.cancelCustomerFlow(this.context, false);
    }
}
