/*
 * Digit key 5 for the customer-number entry: a click passes "5" to presenter.appendPhoneDigit,
 * together with the false flag that all Customer listeners use and the stored EditText.
 */
package app.cds.ui;

import android.view.View;
import android.widget.EditText;

public final class CustomerKeyFiveListener implements View.OnClickListener {
    public final Presenter presenter;
    public final EditText editText;

    public CustomerKeyFiveListener(Presenter presenter, EditText editText) {
        this.presenter = presenter;
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        this.presenter.appendPhoneDigit("5", Boolean.FALSE, this.editText);
    }
}
