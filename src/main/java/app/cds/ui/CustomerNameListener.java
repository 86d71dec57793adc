/*
 * Handles a tap that saves the customer name. It reads the name field and outlines it in the
 * Presenter's theme color. If the name is empty it shows an alert; otherwise it broadcasts the
 * name with the stored customer number to this app's own receivers and shows the success screen.
 */
package app.cds.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lansario.lingacds.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class CustomerNameListener implements View.OnClickListener {

    public CustomerNameListener(Presenter activity, Context context, JSONObject fragment) {
        this.activity = activity;
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        EditText editText = activity.findViewById(R.id.cus_name);
        String name = editText.getText().toString();

        // Outline the field in the theme color
        int theme = activity.themeColor;
        // The outline is set before the empty check, so the field is outlined on both the alert
        // path and the save path; the stroke is 1 pixel wide.
        android.graphics.drawable.GradientDrawable drawable = new android.graphics.drawable.GradientDrawable();
        drawable.setStroke(1, theme);
        editText.setBackground(drawable);

        if (name.isEmpty()) {
            activity.showAlert(context, "Enter name", fragment);
            return;
        }

        try {
            Intent intent = new Intent();
            intent.setAction("SEND_DATA_TO_POS");
            intent.putExtra("action", "CDS_CUSTOMER_SAVE");
            intent.putExtra("data", name);
            intent.putExtra("phoneNumber", activity.customerNumber);
            // Setting the package keeps the broadcast inside this app.
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);

            activity.showCustomerSuccessScreen(fragment);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final Presenter activity;
    public final Context context;
    public final JSONObject fragment;
}
