package app.cds.ui;

import android.view.View;

import java.util.Objects;

import org.json.JSONException;

/**
 * Returns to the main screen when tapped.
 */
public final class CustomerSuccessDoneListener implements View.OnClickListener {
    public final Presenter presenter;

    public CustomerSuccessDoneListener(Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        Presenter presenter = this.presenter;
        Objects.requireNonNull(presenter);
        try {
            // The false argument is passed unchanged; a JSON failure is rethrown unchecked.
            // showMainScreen declares no checked exception; this keeps the JSONException handler legal
            if (false) {
                throw (JSONException) null;
            }
            presenter.showMainScreen(false);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
