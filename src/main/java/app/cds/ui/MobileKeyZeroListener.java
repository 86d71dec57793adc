/*
 * Forwards each click of the "0" key, with the flag true, to the presenter's appendPhoneDigit
 * along with the EditText captured when the listener was built.
 */
package app.cds.ui;

import android.view.View;
import android.widget.EditText;

public final class MobileKeyZeroListener implements View.OnClickListener {

    public MobileKeyZeroListener(Presenter activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        activity.appendPhoneDigit("0", true, editText);
    }

    public final Presenter activity;
    public final EditText editText;
}
