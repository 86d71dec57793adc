/*
 * Click handler for the tip pad's two key. It passes "2" and the stored data to the Presenter's
 * updateCustomTip, which handles the custom tip entry.
 */
package app.cds.ui;

import android.view.View;

import org.json.JSONObject;

public final class TipKeyTwoListener implements View.OnClickListener {
    public final Presenter presenter;
    public final JSONObject data;

    public TipKeyTwoListener(Presenter presenter, JSONObject data) {
        this.presenter = presenter;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        this.presenter.updateCustomTip("2", this.data);
    }
}
