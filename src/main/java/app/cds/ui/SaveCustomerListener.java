/*
 * On click, broadcasts a CDS_CUSTOMER_SAVE action with the host's customerNumber as phoneNumber,
 * then has the host show the customer success screen for this order.
 */
package app.cds.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

public final class SaveCustomerListener implements View.OnClickListener {
   public final Presenter host;
   public final Context context;
   public final JSONObject order;

   @Override
   public final void onClick(View v) {
	   try {
		   Intent intent = new Intent();
		   intent.setAction("SEND_DATA_TO_POS");
		   intent.putExtra("action", "CDS_CUSTOMER_SAVE");
		   intent.putExtra("data", "");
		   intent.putExtra("phoneNumber", host.customerNumber);
		   // Limits delivery to receivers inside this app's own package.
		   intent.setPackage(context.getPackageName());
		   context.sendBroadcast(intent);
		   host.showCustomerSuccessScreen(order);

	   } catch (JSONException e) {
		   e.printStackTrace();
	   }
   }

   public SaveCustomerListener(Presenter host, Context context, JSONObject order) {
      this.host = host;
      this.context = context;
      this.order = order;
   }
}
