/*
 * Wired to the number pad's "3" button by TipPadOpenListener; a click calls updateCustomTip with
 * "3" and the payload given at construction.
 */
package app.cds.ui;

import android.view.View;

import org.json.JSONObject;

public final class TipKeyThreeListener implements View.OnClickListener {
    public final Presenter owner;
    public final JSONObject data;

    public TipKeyThreeListener(Presenter presenter, JSONObject data) {
        this.owner = presenter;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        owner.updateCustomTip("3", data);
    }
}
