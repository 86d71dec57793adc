/*
 * Digit key 4 for the mobile-number entry; onClick sends "4", true and the input field to
 * presenter.appendPhoneDigit and keeps no state of its own.
 */
package app.cds.ui;

import android.view.View;
import android.widget.EditText;

public final class MobileKeyFourListener implements View.OnClickListener{
    public final Presenter presenter;
    public final EditText input;
    @Override
    public final void onClick(View v) {
        presenter.appendPhoneDigit("4",true, input);
    }
    public MobileKeyFourListener(Presenter presenter, EditText input) {
        this.presenter=presenter;
        this.input=input;
    }
}
