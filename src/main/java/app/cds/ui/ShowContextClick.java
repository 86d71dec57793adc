package app.cds.ui;

import android.content.Context;
import android.view.View;

/**
 * Click listener that cancels the customer flow, passing the context and true.
 */
public final class ShowContextClick implements View.OnClickListener{
    public final Presenter presenter;
    public final Context context;
    @Override
    public final void onClick(View v) {
        Presenter presenter=this.presenter;
        Context context=this.context;
        presenter.cancelCustomerFlow(context, true);

    }
    public ShowContextClick(Presenter presenter, Context context) {
        this.presenter=presenter;
        this.context=context;
    }
}
