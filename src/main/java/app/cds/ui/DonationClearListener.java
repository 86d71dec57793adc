/*
 * Clear key of the custom donation number pad.
 */
package app.cds.ui;

import android.view.View;

import org.json.JSONObject;

public final class DonationClearListener implements View.OnClickListener {
    public final Presenter owner;
    public final JSONObject data;

    public DonationClearListener(Presenter presenter, JSONObject data) {
        this.owner = presenter;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        // The digits are reset before the update so it starts from "0" rather than the previous
        // entry.
        owner.customDonationDigits = "0";
        owner.updateCustomDonation("0", data);
    }
}
