package app.cds.ui;

import android.view.View;

import org.json.JSONException;

/**
 * Returns to the main screen with false.
 */
public final class ThanksCloseClickListener implements View.OnClickListener {
    public final Presenter presenter;

    public ThanksCloseClickListener(Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        Presenter presenter = this.presenter;
        try {
            // showMainScreen declares no checked exception; this keeps the JSONException handler legal
            if (false) {
                throw (JSONException) null;
            }
            presenter.showMainScreen(false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
