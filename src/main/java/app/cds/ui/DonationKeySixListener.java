/*
 * Digit key 6 on the custom donation pad: onClick passes "6" and the JSONObject held in the field
 * named fragment to updateCustomDonation on the stored presenter.
 */
package app.cds.ui;

import android.view.View;

import org.json.JSONObject;

public final class DonationKeySixListener implements View.OnClickListener {

    public DonationKeySixListener(Presenter activity, JSONObject fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        activity.updateCustomDonation("6", fragment);
    }

    public final Presenter activity;
    public final JSONObject fragment;
}
