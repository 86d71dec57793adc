/*
 * Click handler for the tip pad's four key. It passes "4" and the stored data to the Presenter's
 * updateCustomTip, which handles the custom tip entry.
 */
package app.cds.ui;

import android.view.View;

import org.json.JSONObject;

public final class TipKeyFourListener implements View.OnClickListener {
    public final Presenter presenter;
    public final JSONObject data;

    public TipKeyFourListener(Presenter presenter, JSONObject data) {
        this.presenter = presenter;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        this.presenter.updateCustomTip("4", this.data);
    }
}
