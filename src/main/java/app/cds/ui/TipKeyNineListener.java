/*
 * One of the custom tip number pad keys: the constructor stores the presenter and the payload
 * JSONObject, and every click hands "9" with that same payload to updateCustomTip.
 */
package app.cds.ui;

import android.view.View;

import org.json.JSONObject;

public final class TipKeyNineListener implements View.OnClickListener {

    public TipKeyNineListener(Presenter activity, JSONObject fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Sends the digit "9" to the custom tip entry.
        activity.updateCustomTip("9", fragment);
    }

    public final Presenter activity;
    public final JSONObject fragment;
}
