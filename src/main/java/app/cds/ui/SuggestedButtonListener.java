/*
 * Click handler for a suggested donation button; forwards the button, its text, color and amount
 * to Presenter.selectDonation with the type "suggested" and true as the last argument.
 */
package app.cds.ui;

import android.view.View;
import android.widget.Button;

public final class SuggestedButtonListener implements View.OnClickListener {
   public final Presenter host;
   public final Button button;
   public final String donationText;
   public final int donationColor;
   public final double amount;

   @Override
   public final void onClick(View v) {
      host.selectDonation(button, donationText, donationColor, amount, "suggested", true);
   }

   public SuggestedButtonListener(Presenter host, Button button, String donationText, int donationColor, double amount) {
      this.host = host;
      this.button = button;
      this.donationText = donationText;
      this.donationColor = donationColor;
      this.amount = amount;
   }
}
