/*
 * Digit key 4 for the customer-number entry, forwarding "4", false and the stored field to
 * appendPhoneDigit on the presenter held in the activity field.
 */
package app.cds.ui;

import android.view.View;
import android.widget.EditText;

public final class CustomerKeyFourListener implements View.OnClickListener {

    public CustomerKeyFourListener(Presenter activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        activity.appendPhoneDigit("4", false, editText);
    }

    public final Presenter activity;
    public final EditText editText;
}
