/*
 * Digit key 7 for the customer-number entry; the flag is built with Boolean.valueOf(false), which
 * is the same value as Boolean.FALSE in the sibling listeners.
 */
package app.cds.ui;

import android.view.View;
import android.widget.EditText;

public final class CustomerKeySevenListener implements View.OnClickListener {
   public final Presenter host;
   public final EditText input;

   @Override
   public final void onClick(View v) {
      host.appendPhoneDigit("7", Boolean.valueOf(false), this.input);
   }

   public CustomerKeySevenListener(Presenter host, EditText input) {
      this.host = host;
      this.input = input;
   }
}
