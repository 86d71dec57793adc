/*
 * Handles the tap that submits the customer number typed on the presenter's screen. A number that
 * is too short brings up an alert with the same data. A longer number is broadcast to the POS as a
 * check request, and the presenter then moves on to the customer-name screen.
 */
package app.cds.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.json.JSONObject;

public final class CustomerNumberListener implements View.OnClickListener {
    public final Presenter owner;
    public final Context context;
    public final JSONObject data;

    public CustomerNumberListener(Presenter owner, Context context, JSONObject data) {
        this.owner = owner;
        this.context = context;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        // The length test also covers the empty case: "12345" has five characters and gets the
        // alert, while "123456" passes.
        if (owner.customerNumber.isEmpty() || owner.customerNumber.length() < 6) {
            owner.showAlert(context, "Enter a valid number", data);
        } else {
            Intent intent = new Intent();
            intent.setAction("SEND_DATA_TO_POS");
            intent.putExtra("action", "CUSTOMER_NUMBER_CHECK");
            intent.putExtra("data", owner.customerNumber);
            // Setting the package limits delivery of the broadcast to receivers inside this app's
            // own package.
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
            owner.showCustomerNameScreen(context, data);
        }
    }
}
