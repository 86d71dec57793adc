/*
 * Click handler for the no-print choice. It broadcasts a SEND_DATA_TO_POS intent with action
 * NOT_PRINT_TO_POS and a true data flag, then shows the thank-you screen for the stored data in
 * noprint mode.
 */
package app.cds.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

public final class NoPrintClickListener implements View.OnClickListener {
    public final Presenter presenter;
    public final Context context;
    public final JSONObject data;

    public NoPrintClickListener(Presenter presenter, Context context, JSONObject data) {
        this.presenter = presenter;
        this.context = context;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        try {
            Intent intent = new Intent();
            intent.setAction("SEND_DATA_TO_POS");
            intent.putExtra("action", "NOT_PRINT_TO_POS");
            intent.putExtra("data", true);
            context.sendBroadcast(intent);
            presenter.showThankYouScreen(data, "noprint");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
