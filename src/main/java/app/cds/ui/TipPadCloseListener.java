/*
 * Click handler that closes the custom tip pad. It resets the entered digits to "0" and empties
 * the formatted display text, then redraws the tip screen from the stored order data.
 */
package app.cds.ui;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

public final class TipPadCloseListener implements View.OnClickListener {
   public final Presenter host;
   public final JSONObject order;

   @Override
   public final void onClick(View v) {
	   host.customTipDigits = "0";
	   host.formattedTipDisplay = "";
	   try {
		   host.showTipScreen(order);
	   } catch (JSONException e) {
		   throw new RuntimeException(e);
	   }
   }

   public TipPadCloseListener(Presenter host, JSONObject order) {
      this.host = host;
      this.order = order;
   }
}
