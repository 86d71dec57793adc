package app.cds.ui;

import android.view.View;

import org.json.JSONObject;

public final class TipKeySixListener implements View.OnClickListener {

    public TipKeySixListener(Presenter activity, JSONObject fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Sends "6" to the tip entry, where DonationKeySixListener sends it to the donation entry.
        activity.updateCustomTip("6", fragment);
    }

    public final Presenter activity;
    public final JSONObject fragment;
}
