/*
 * Digit key 9 for the mobile-number entry: a click passes "9", the true flag and the stored input
 * to presenter.appendPhoneDigit.
 */
package app.cds.ui;

import android.view.View;
import android.widget.EditText;

public final class MobileKeyNineListener implements View.OnClickListener{
    public final Presenter presenter;
    public final EditText input;
    @Override
    public final void onClick(View v) {
        presenter.appendPhoneDigit("9",true, input);

    }
    public MobileKeyNineListener(Presenter presenter, EditText input) {
        this.presenter=presenter;
        this.input=input;
    }
}
