package app.cds.ui;

import android.view.View;
import android.widget.Button;

/**
 * Same as the round-up handler but forwards the donation as the "suggested" type.
 */
public final class SuggestedButtonListener implements View.OnClickListener {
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
      h.selectDonation(b, k, this.quantity, this.amount, "suggested", true);
   }

   public SuggestedButtonListener(Presenter host, Button button, String key, int quantity, double amount) {
      this.host = host;
      this.button = button;
      this.key = key;
      this.quantity = quantity;
      this.amount = amount;
   }
}
