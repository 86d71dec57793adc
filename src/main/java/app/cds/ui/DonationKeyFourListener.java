/*
 * Digit key 4 on the custom donation pad, calling presenter.updateCustomDonation with "4" and the
 * stored pad JSON object on every click.
 */
package app.cds.ui;

import android.view.View;

import org.json.JSONObject;

public final class DonationKeyFourListener implements View.OnClickListener {
    public final Presenter presenter;
    public final JSONObject data;

    public DonationKeyFourListener(Presenter presenter, JSONObject data) {
        this.presenter = presenter;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        this.presenter.updateCustomDonation("4", this.data);
    }
}
