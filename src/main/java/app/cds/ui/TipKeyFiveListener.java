/*
 * Keeps a presenter and a JSONObject, stored as activity and fragment, set once in the
 * constructor; each click passes "5" and that object to updateCustomTip.
 */
package app.cds.ui;

import android.view.View;

import org.json.JSONObject;

public final class TipKeyFiveListener implements View.OnClickListener {

    public TipKeyFiveListener(Presenter activity, JSONObject fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Sends "5" to the custom tip entry.
        activity.updateCustomTip("5", fragment);
    }

    public final Presenter activity;
    public final JSONObject fragment;
}
