/*
 * Customer phone keypad key: each click sends the digit "3" to the presenter along with the field
 * it was built with.
 */
package app.cds.ui;

import android.view.View;
import android.widget.EditText;

/**
 * Keypad key that appends "3" with the flag FALSE.
 */
public final class CustomerKeyThreeListener implements View.OnClickListener {
    public final Presenter presenter;
    public final EditText amountField;

    public CustomerKeyThreeListener(Presenter presenter, EditText amountField) {
        this.presenter = presenter;
        this.amountField = amountField;
    }

    @Override
    public final void onClick(View view) {
        // The Customer keys pass FALSE here, while the Mobile keys make the same call with TRUE.
        this.presenter.appendPhoneDigit("3", Boolean.FALSE, this.amountField);
    }
}
