/*
 * Key "1" of the custom donation number pad; the field named fragment holds the JSONObject that
 * DonationPadOpenListener passes as padData, and each click hands it on.
 */
package app.cds.ui;

import android.view.View;

import org.json.JSONObject;

public final class DonationKeyOneListener implements View.OnClickListener {

    public DonationKeyOneListener(Presenter activity, JSONObject fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Sends "1" to the donation entry.
        activity.updateCustomDonation("1", fragment);
    }

    public final Presenter activity;
    public final JSONObject fragment;
}
