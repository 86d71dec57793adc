/*
 * Back button on the donation screen: a click calls presenter.cancelCustomerFlow with the stored
 * context and true, which is the same call DonationCloseListener makes.
 */
package app.cds.ui;

import android.content.Context;
import android.view.View;

public final class DonationBackListener implements View.OnClickListener {
    public final Presenter presenter;
    public final Context context;

    public DonationBackListener(Presenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        this.presenter.cancelCustomerFlow(this.context, true);
    }
}
