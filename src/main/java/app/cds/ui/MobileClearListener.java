/*
 * Clear key for the mobile-number entry: it empties presenter.mobileNumberInput and blanks the
 * TextView directly, without going through appendPhoneDigit as the Customer clear key does.
 */
package app.cds.ui;

import android.view.View;
import android.widget.TextView;

public final class MobileClearListener implements View.OnClickListener {

    public MobileClearListener(Presenter activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public final void onClick(View view) {
        activity.mobileNumberInput = "";
        textView.setText("");
    }

    public final Presenter activity;
    public final TextView textView;
}
