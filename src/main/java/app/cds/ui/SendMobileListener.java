/*
 * Checks a country code and the mobile number stored in the Presenter. If both pass, it broadcasts
 * the combined number to this app's receivers and shows the SMS thank-you screen; otherwise it
 * shows an alert that names the check that failed.
 */
package app.cds.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public final class SendMobileListener implements View.OnClickListener {

    public SendMobileListener(Presenter activity, TextView textView1, EditText editText, Context context, JSONObject fragment) {
        this.activity = activity;
        this.textView1 = textView1;
        this.editText = editText;
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        try {
            String number = textView1.getText().toString();
            String countryCode = editText.getText().toString();

            // Pattern to validate phone number (E.164 format)
            String regex = "^\\+(?:[0-9] ?){6,14}[0-9]$";
            String contactNumber = activity.mobileNumberInput;

            java.util.regex.Pattern pattern = java.util.regex.Pattern.compile(regex);
            java.util.regex.Matcher matcher = pattern.matcher(countryCode + " " + contactNumber);

            // Only codes of 2 or 3 characters pass, so "+1" or "+44" is accepted while "1" or
            // "+441" is rejected; this check runs before the number check.
            if (countryCode.isEmpty() || countryCode.length() > 3 || countryCode.length() == 1) {
                activity.showAlert(context, "Enter valid country code", fragment);
            } else if (number.length() <= 6 || !matcher.matches()) {
                activity.showAlert(context, "Enter a valid text number", fragment);
            } else {
                contactNumber = countryCode + " " + contactNumber;
                Intent intent = new Intent();
                intent.setAction("SEND_DATA_TO_POS");
                intent.putExtra("action", "SEND_MOB_NO_TO_POS");
                intent.putExtra("data", contactNumber);
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);

                activity.showThankYouScreen(fragment, "sms");
            }

            // The stored input is cleared after every attempt, whether it showed an alert or sent
            // the number.
            activity.mobileNumberInput = "";
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final Presenter activity;
    public final TextView textView1;
    public final EditText editText;
    public final Context context;
    public final JSONObject fragment;
}
