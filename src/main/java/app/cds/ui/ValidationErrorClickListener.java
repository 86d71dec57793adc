/*
 * Turns a validation message into the customer-details screen that can fix it. On click, the
 * stored message is compared with fixed texts, and the presenter is asked to show the name,
 * number, email or mobile screen using the stored context and data. A message that matches none of
 * them makes the click do nothing.
 */
package app.cds.ui;

import android.content.Context;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

public final class ValidationErrorClickListener implements View.OnClickListener {
    public final Presenter presenter;
    public final String message;
    public final Context context;
    public final JSONObject data;

    public ValidationErrorClickListener(Presenter presenter, String message, Context context, JSONObject data) {
        this.presenter = presenter;
        this.message = message;
        this.context = context;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        // equals compares exactly and is case-sensitive, so any other wording falls through every
        // branch.
        if (message.equals("Enter name")) {
            presenter.showCustomerNameScreen(context, data);
        } else if (message.equals("Enter a valid number")) {
            presenter.showCustomerNumberScreen(context, data);
        } else if (message.equals("Enter a valid email address")) {
            // A JSONException from the email screen is only printed, and the click then ends
            // without any other effect.
            try {
                presenter.showCustomerEmailScreen(context, data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (message.equals("Enter a valid text number") || message.equals("Enter valid country code")) {
            try {
                presenter.showCustomerMobileScreen(context, data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
