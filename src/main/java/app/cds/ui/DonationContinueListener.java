/*
 * Continue button for a selected donation: it sends the presenter's selected donation text, amount
 * and type through sendDonationData with the false flag, then returns to the main screen.
 */
package app.cds.ui;

import android.content.Context;
import android.view.View;

public final class DonationContinueListener implements View.OnClickListener {
    public final Presenter presenter;
    public final Context context;

    public DonationContinueListener(Presenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        // The selection fields are read before returnToMainScreenSafely runs.
        presenter.sendDonationData(this.context, presenter.selectedDonationText, presenter.selectedDonationAmount, presenter.selectedDonationType, false);
        this.presenter.returnToMainScreenSafely();
    }
}
