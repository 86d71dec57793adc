/*
 * Close key of the custom donation pad: it discards the entry by resetting the digits to "0" and
 * the display to empty, then shows the donation screen again with the outer data.
 */
package app.cds.ui;

import android.content.Context;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

public final class DonationPadCloseListener implements View.OnClickListener {
    public final Presenter owner;
    public final JSONObject data;
    public final Context context;

    public DonationPadCloseListener(Presenter owner, JSONObject data, Context context) {
        this.owner = owner;
        this.data = data;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        owner.customDonationDigits = "0";
        owner.formattedDonationDisplay = "";
        // A JSONException from showDonationScreen is rethrown unchecked, ending the click with a
        // RuntimeException.
        try {
            owner.showDonationScreen(data, context);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
