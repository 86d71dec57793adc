/*
 * Click handler for choosing a text receipt. It broadcasts a TEXT_RECEIPT_SELECTED action under
 * SEND_DATA_TO_POS, then has the Presenter show the customer mobile screen with the same data.
 */
package app.cds.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

public final class TextReceiptClickListener implements View.OnClickListener {
    public final Presenter presenter;
    public final Context context;
    public final JSONObject data;

    public TextReceiptClickListener(Presenter presenter, Context context, JSONObject data) {
        this.presenter = presenter;
        this.context = context;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        try {
            Intent intent = new Intent();
            // SEND_DATA_TO_POS is the action that RemoteService's Receiver registers for.
            intent.setAction("SEND_DATA_TO_POS");
            intent.putExtra("action", "TEXT_RECEIPT_SELECTED");
            context.sendBroadcast(intent);
            presenter.showCustomerMobileScreen(context, data);
        } catch (JSONException e) {
            // A JSONException from building the mobile screen is only logged, and the broadcast
            // has already gone out.
            e.printStackTrace();
        }
    }
}
