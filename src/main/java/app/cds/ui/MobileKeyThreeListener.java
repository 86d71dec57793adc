/*
 * Digit key 3 for the mobile-number entry: onClick calls presenter.appendPhoneDigit with "3",
 * Boolean.TRUE and the EditText captured at construction.
 */
package app.cds.ui;

import android.view.View;
import android.widget.EditText;

public final class MobileKeyThreeListener implements View.OnClickListener {
    public final Presenter presenter;
    public final EditText editText;

    public MobileKeyThreeListener(Presenter presenter, EditText editText) {
        this.presenter = presenter;
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        this.presenter.appendPhoneDigit("3", Boolean.TRUE, this.editText);
    }
}
