/*
 * Digit key 2 on the custom donation pad: a click calls presenter.updateCustomDonation with "2"
 * and the pad data captured when the pad was opened.
 */
package app.cds.ui;

import android.view.View;

import org.json.JSONObject;

public final class DonationKeyTwoListener implements View.OnClickListener {
    public final Presenter presenter;
    public final JSONObject data;

    public DonationKeyTwoListener(Presenter presenter, JSONObject data) {
        this.presenter = presenter;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        this.presenter.updateCustomDonation("2", this.data);
    }
}
