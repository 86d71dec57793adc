/*
 * Digit key 3 on the custom donation pad; each click forwards "3" and the pad JSON object to
 * presenter.updateCustomDonation.
 */
package app.cds.ui;

import android.view.View;

import org.json.JSONObject;

public final class DonationKeyThreeListener implements View.OnClickListener {
    public final Presenter presenter;
    public final JSONObject data;

    public DonationKeyThreeListener(Presenter presenter, JSONObject data) {
        this.presenter = presenter;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        this.presenter.updateCustomDonation("3", this.data);
    }
}
