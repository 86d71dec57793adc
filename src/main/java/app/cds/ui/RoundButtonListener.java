package app.cds.ui;

import android.view.View;
import android.widget.Button;

/**
 * Click handler for a round-up donation button; forwards its fixed key, quantity and amount as the
 * "round" type.
 */
public final class RoundButtonListener implements View.OnClickListener {
   public final Presenter host;
   public final Button button;
   public final String key;
   public final int quantity;
   public final double amount;

   @Override
   public final void onClick(View v) {
      Presenter h = this.host;
      Button b = this.button;
      String k = this.key;
      h.selectDonation(b, k, this.quantity, this.amount, "round", true);
   }

   public RoundButtonListener(Presenter host, Button button, String key, int quantity, double amount) {
      this.host = host;
      this.button = button;
      this.key = key;
      this.quantity = quantity;
      this.amount = amount;
   }
}
