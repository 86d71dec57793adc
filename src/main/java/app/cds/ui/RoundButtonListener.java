package app.cds.ui;

import android.view.View;
import android.widget.Button;

/**
 * Click handler for a round-up donation button; forwards its text, color and amount as the
 * "round" type.
 */
public final class RoundButtonListener implements View.OnClickListener {
   public final Presenter host;
   public final Button button;
   public final String donationText;
   public final int donationColor;
   public final double amount;

   @Override
   public final void onClick(View v) {
      host.selectDonation(button, donationText, donationColor, amount, "round", true);
   }

   public RoundButtonListener(Presenter host, Button button, String donationText, int donationColor, double amount) {
      this.host = host;
      this.button = button;
      this.donationText = donationText;
      this.donationColor = donationColor;
      this.amount = amount;
   }
}
