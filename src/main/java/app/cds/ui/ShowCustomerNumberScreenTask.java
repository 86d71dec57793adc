/*
 * Runnable that parses a JSON string and moves the service's current Presenter to the customer
 * number screen, making its window touchable again first. Nothing happens when no Presenter is
 * shown or the string is null.
 */
package app.cds.ui;

import android.view.WindowManager;

import com.lansario.lingacds.RemoteService;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowCustomerNumberScreenTask implements Runnable {
    public final RemoteService service;
    public final String json;

    public ShowCustomerNumberScreenTask(RemoteService service, String json) {
        this.service = service;
        this.json = json;
    }

    @Override
    public void run() {
        // The Presenter is read when the task runs, so a display dismissed since the task was
        // built is skipped.
        Presenter ui = service.presenter;
        if (ui != null && json != null) {
            try {
                JSONObject data = new JSONObject(json);
                // Clearing FLAG_NOT_TOUCHABLE lets the window receive touches on the number
                // screen.
                ui.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                ui.orderScreenShown = false;
                ui.showCustomerNumberScreen(ui.context, data);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
