/*
 * Backspace key for the mobile-number entry: it trims presenter.mobileNumberInput with
 * TextEdits.removeLastChar, then calls appendPhoneDigit with an empty digit and the true flag.
 */
package app.cds.ui;

import android.view.View;
import android.widget.EditText;

import app.common.text.util.TextEdits;

public final class MobileBackspaceListener implements View.OnClickListener {

    public MobileBackspaceListener(Presenter activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        // Trimming must come before that call so that it sees the shortened number.
        activity.mobileNumberInput = TextEdits.removeLastChar(activity.mobileNumberInput);
        activity.appendPhoneDigit("", true, editText);
    }

    public final Presenter activity;
    public final EditText editText;
}
