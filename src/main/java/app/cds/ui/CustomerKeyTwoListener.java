/*
 * Customer phone keypad key for "2".
 */
package app.cds.ui;

import android.view.View;
import android.widget.EditText;

public final class CustomerKeyTwoListener implements View.OnClickListener {

    public CustomerKeyTwoListener(Presenter activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        // Calls appendPhoneDigit with false and the EditText stored at construction, like the
        // other Customer digit keys.
        activity.appendPhoneDigit("2", false, editText);
    }

    public final Presenter activity;
    public final EditText editText;
}
