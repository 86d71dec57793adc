/*
 * Key "9" of the custom donation pad: each click calls updateCustomDonation with "9" and the JSON
 * data DonationPadOpenListener supplies as its pad data.
 */
package app.cds.ui;

import android.view.View;

import org.json.JSONObject;

public final class DonationKeyNineListener implements View.OnClickListener {
    public final Presenter owner;
    public final JSONObject data;

    public DonationKeyNineListener(Presenter presenter, JSONObject data) {
        this.owner = presenter;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        owner.updateCustomDonation("9", data);
    }
}
