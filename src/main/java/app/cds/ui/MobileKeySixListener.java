/*
 * Keeps a presenter and an EditText fixed at construction; every click hands the key "6" and that
 * field to the presenter's appendPhoneDigit, and the listener keeps no other state.
 */
package app.cds.ui;

import android.view.View;
import android.widget.EditText;

/**
 * Keypad key that appends "6" with the flag TRUE.
 */
public final class MobileKeySixListener implements View.OnClickListener {
    public final Presenter presenter;
    public final EditText amountField;

    public MobileKeySixListener(Presenter presenter, EditText amountField) {
        this.presenter = presenter;
        this.amountField = amountField;
    }

    @Override
    public final void onClick(View view) {
        this.presenter.appendPhoneDigit("6", Boolean.TRUE, this.amountField);
    }
}
