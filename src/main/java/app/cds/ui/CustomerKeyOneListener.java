/*
 * Digit key 1 for the customer-number entry: each click hands "1", Boolean.FALSE and the captured
 * EditText to presenter.appendPhoneDigit; the listener itself keeps no per-click state.
 */
package app.cds.ui;

import android.view.View;
import android.widget.EditText;

public final class CustomerKeyOneListener implements View.OnClickListener {
    public final Presenter presenter;
    public final EditText editText;

    public CustomerKeyOneListener(Presenter presenter, EditText editText) {
        this.presenter = presenter;
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        this.presenter.appendPhoneDigit("1", Boolean.FALSE, this.editText);
    }
}
