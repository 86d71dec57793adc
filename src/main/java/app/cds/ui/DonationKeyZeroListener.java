/*
 * Digit key 0 on the custom donation pad; onClick sends a single "0" with the pad JSON object to
 * presenter.updateCustomDonation, separately from the double-zero key.
 */
package app.cds.ui;

import android.view.View;

import org.json.JSONObject;

public final class DonationKeyZeroListener implements View.OnClickListener{
    public final Presenter presenter;
    public final JSONObject payload;
    @Override
    public final void onClick(View v) {
        presenter.updateCustomDonation("0", payload);
    }

    public DonationKeyZeroListener(Presenter presenter, JSONObject payload){
        this.presenter=presenter;
        this.payload=payload;
    }
}
