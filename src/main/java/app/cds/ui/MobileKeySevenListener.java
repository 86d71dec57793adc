/*
 * Digit key 7 for the mobile-number entry; each click forwards "7", true and the input field to
 * presenter.appendPhoneDigit.
 */
package app.cds.ui;

import android.view.View;
import android.widget.EditText;

public final class MobileKeySevenListener implements View.OnClickListener{
    public final Presenter presenter;
    public final EditText input;
    @Override
    public final void onClick(View view) {
        presenter.appendPhoneDigit("7",true, input);
    }
    public MobileKeySevenListener(Presenter presenter, EditText input) {
            this.presenter=presenter;
            this.input=input;
    }
}
