/*
 * Digit key 8 for the customer-number entry; each click forwards "8", Boolean.FALSE and the stored
 * field to presenter.appendPhoneDigit.
 */
package app.cds.ui;

import android.view.View;
import android.widget.EditText;

public final class CustomerKeyEightListener implements View.OnClickListener {
    public final Presenter presenter;
    public final EditText editText;

    /**
     * The presenter and the field are captured once and kept final, so one instance serves every
     * click.
     */
    public CustomerKeyEightListener(Presenter presenter, EditText editText) {
        this.presenter = presenter;
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        // This is the false counterpart to MobileKeyEightListener.
        this.presenter.appendPhoneDigit("8", Boolean.FALSE, this.editText);
    }
}
