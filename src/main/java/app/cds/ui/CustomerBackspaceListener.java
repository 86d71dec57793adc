/*
 * Backspace key for the customer-number entry: it trims the presenter's shared customerNumber
 * string, then hands the stored field to appendPhoneDigit with an empty digit and the false flag.
 */
package app.cds.ui;

import android.view.View;
import android.widget.EditText;

import app.common.text.util.TextEdits;

public final class CustomerBackspaceListener implements View.OnClickListener {
    public final Presenter presenter;
    public final EditText editText;

    public CustomerBackspaceListener(Presenter presenter, EditText editText) {
        this.presenter = presenter;
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        // Trimming comes first so that the following call sees the shortened number.
        presenter.customerNumber = TextEdits.removeLastChar(presenter.customerNumber);
        presenter.appendPhoneDigit("", Boolean.FALSE, editText);
    }
}
