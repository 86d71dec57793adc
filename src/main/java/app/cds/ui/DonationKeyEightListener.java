/*
 * Digit key 8 on the custom donation pad; onClick forwards "8", together with the pad JSON object
 * supplied by DonationPadOpenListener, to presenter.updateCustomDonation.
 */
package app.cds.ui;

import android.view.View;

import org.json.JSONObject;

public final class DonationKeyEightListener implements View.OnClickListener{
    public final Presenter presenter;
    public final JSONObject payload;
    @Override
    public final void onClick(View v) {
        presenter.updateCustomDonation("8", payload);
    }

    public DonationKeyEightListener(Presenter presenter,JSONObject payload){
        this.presenter=presenter;
        this.payload=payload;
    }
}
