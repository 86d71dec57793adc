/*
 * Wires one keypad button to the presenter: each click forwards the digit "1", a TRUE flag and the
 * EditText held here to appendPhoneDigit.
 */
package app.cds.ui;

import android.view.View;
import android.widget.EditText;

public final class MobileKeyOneListener implements View.OnClickListener {
    public final Presenter owner;
    public final EditText amountField;

    public MobileKeyOneListener(Presenter owner, EditText amountField) {
        this.owner = owner;
        this.amountField = amountField;
    }

    @Override
    public final void onClick(View view) {
        this.owner.appendPhoneDigit("1", Boolean.TRUE, this.amountField);
    }
}
