/*
 * Runnable that parses a JSON string into a receipt object and passes it to the service's current
 * Presenter for the receipt screen. It does nothing if either is null.
 */
package app.cds.ui;

import com.lansario.lingacds.RemoteService;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowReceiptScreenTask implements Runnable {
    public final RemoteService service;
    public final String json;

    public ShowReceiptScreenTask(RemoteService service, String json) {
        this.service = service;
        this.json = json;
    }

    @Override
    public void run() {
        if (service.presenter != null && json != null) {
            try {
                JSONObject receipt = new JSONObject(json);
                service.presenter.showReceiptScreen(receipt);
            } catch (JSONException e) {
                // Malformed JSON is rethrown unchecked because run cannot throw JSONException.
                throw new RuntimeException(e);
            }
        }
    }
}
