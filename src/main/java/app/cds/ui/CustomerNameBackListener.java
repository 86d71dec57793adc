/*
 * Back button that returns to the customer-number screen by calling
 * presenter.showCustomerNumberScreen with the context and the JSON object captured at
 * construction.
 */
package app.cds.ui;

import android.content.Context;
import android.view.View;

import org.json.JSONObject;

public final class CustomerNameBackListener implements View.OnClickListener {
    public final Presenter presenter;
    public final Context context;
    /**
     * The same JSONObject reference is passed on every click; no copy is made here.
     */
    public final JSONObject data;

    public CustomerNameBackListener(Presenter presenter, Context context, JSONObject data) {
        this.presenter = presenter;
        this.context = context;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        this.presenter.showCustomerNumberScreen(this.context, this.data);
    }
}
