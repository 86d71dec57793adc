/*
 * Close button on the donation screen; its click makes the same cancelCustomerFlow(context, true)
 * call as DonationBackListener, so back and close end the flow the same way.
 */
package app.cds.ui;

import android.content.Context;
import android.view.View;

public final class DonationCloseListener implements View.OnClickListener{
    public final Presenter presenter;
    public final Context context;
    @Override
    public final void onClick(View v) {
        presenter.cancelCustomerFlow(context, true);

    }
    public DonationCloseListener(Presenter presenter, Context context) {
        this.presenter=presenter;
        this.context=context;
    }
}
