package app.cds.ui;

import android.view.View;

import org.json.JSONException;

public final class CustomerNameCloseListener implements View.OnClickListener {
    public final Presenter owner;

    public CustomerNameCloseListener(Presenter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.customerNumber = "";
        try {
            // showMainScreen declares no checked exception; this keeps the JSONException handler legal
            if (false) {
                throw (JSONException) null;
            }
            this.owner.showMainScreen(false);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
