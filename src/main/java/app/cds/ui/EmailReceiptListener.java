/*
 * On tap, broadcasts an EMAIL_RECEIPT_SELECTED action and then moves the Presenter to the customer
 * email screen for the same fragment.
 */
package app.cds.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

public final class EmailReceiptListener implements View.OnClickListener {

    public EmailReceiptListener(Presenter activity, Context context, JSONObject fragment) {
        this.activity = activity;
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        try {
            Intent intent = new Intent();
            intent.setAction("SEND_DATA_TO_POS");
            intent.putExtra("action", "EMAIL_RECEIPT_SELECTED");
            // The intent carries only the action extra; no customer data goes with it.
            context.sendBroadcast(intent);

            // If this throws JSONException, the trace is printed after the broadcast has already
            // gone out.
            activity.showCustomerEmailScreen(context, fragment);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final Presenter activity;
    public final Context context;
    public final JSONObject fragment;
}
