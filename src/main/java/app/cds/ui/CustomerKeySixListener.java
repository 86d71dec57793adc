/*
 * Digit key 6 for the customer-number entry: onClick forwards "6", false and the stored input
 * field to presenter.appendPhoneDigit, and keeps no state of its own.
 */
package app.cds.ui;

import android.view.View;
import android.widget.EditText;

public final class CustomerKeySixListener implements View.OnClickListener{
    public final Presenter presenter;
    public final EditText input;
    @Override
    public final void onClick(View v) {
        presenter.appendPhoneDigit("6",false, input);
    }

    public CustomerKeySixListener(Presenter presenter, EditText input) {
        this.presenter=presenter;
        this.input=input;
    }

}
