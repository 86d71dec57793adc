/*
 * Clear key for the customer-number entry: it resets presenter.customerNumber to an empty string,
 * then calls appendPhoneDigit with an empty digit, the false flag and the stored field.
 */
package app.cds.ui;

import android.view.View;
import android.widget.EditText;

public final class CustomerClearListener implements View.OnClickListener {
    public final Presenter presenter;
    public final EditText amountField;

    public CustomerClearListener(Presenter presenter, EditText amountField) {
        this.presenter = presenter;
        this.amountField = amountField;
    }

    @Override
    public final void onClick(View view) {
        this.presenter.customerNumber = "";
        this.presenter.appendPhoneDigit("", Boolean.FALSE, this.amountField);
    }
}
