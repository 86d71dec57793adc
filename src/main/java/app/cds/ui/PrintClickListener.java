/*
 * Print button: it sends a SEND_DATA_TO_POS broadcast carrying the action PRINT_TO_POS and a true
 * data flag, then shows the thank-you screen in print mode.
 */
package app.cds.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

public final class PrintClickListener implements View.OnClickListener{
    public final Presenter presenter;
    public final Context context;
    public final JSONObject payload;
    @Override
    public final void onClick(View v) {
        try {
            Intent intent = new Intent();
            intent.setAction("SEND_DATA_TO_POS");
            // Limiting the intent to this app's own package means only receivers inside the app
            // get it.
            intent.setPackage(context.getPackageName());
            intent.putExtra("action", "PRINT_TO_POS");
            intent.putExtra("data", true);

            context.sendBroadcast(intent);

            presenter.showThankYouScreen(payload,"print");
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }
    public PrintClickListener(Presenter presenter, Context context, JSONObject payload) {
        this.presenter=presenter;
        this.context=context;
        this.payload=payload;
    }
}
