/*
 * Runnable that parses a JSON string and passes it to the service's current Presenter as an order
 * screen update, with false as the second argument. Nothing happens if the Presenter or the string
 * is null.
 */
package app.cds.ui;

import com.lansario.lingacds.RemoteService;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateOrderScreenTask implements Runnable {
    public final RemoteService service;
    public final String payload;

    public UpdateOrderScreenTask(RemoteService service, String payload) {
        this.service = service;
        this.payload = payload;
    }

    @Override
    public void run() {
        Presenter ui = service.presenter;
        if (ui != null && payload != null) {
            try {
                ui.updateOrderScreen(new JSONObject(payload), false);
            } catch (JSONException e) {
                // The trace is printed before the error is rethrown unchecked, which fails the
                // task.
                e.printStackTrace();
                throw new RuntimeException(e);
            }
        }
    }
}
