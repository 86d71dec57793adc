/*
 * On tap, clears the stored mobile number, broadcasts TEXT_BACK_SELECTED with a back flag set to
 * true, and returns the Presenter to the receipt screen.
 */
package app.cds.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

public final class TextBackListener implements View.OnClickListener {

    public TextBackListener(Presenter activity, Context context, JSONObject fragment) {
        this.activity = activity;
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The input is cleared before the broadcast, so it is reset even if showing the receipt
        // screen fails.
        activity.mobileNumberInput = "";
        try {
            Intent intent = new Intent();
            intent.setAction("SEND_DATA_TO_POS");
            intent.putExtra("action", "TEXT_BACK_SELECTED");
            intent.putExtra("back", true);
            context.sendBroadcast(intent);

            activity.showReceiptScreen(fragment);
        } catch (JSONException e) {
            // Here a JSONException is rethrown unchecked, so it ends the click instead of being
            // printed and ignored.
            throw new RuntimeException(e);
        }
    }

    public final Presenter activity;
    public final Context context;
    public final JSONObject fragment;
}
