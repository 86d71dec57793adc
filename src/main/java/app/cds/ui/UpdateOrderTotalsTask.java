/*
 * Runnable that parses a JSON string and hands it to the service's current Presenter to update the
 * order totals, passing false as the second argument. A null Presenter or string skips it.
 */
package app.cds.ui;

import com.lansario.lingacds.RemoteService;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateOrderTotalsTask implements Runnable {
    public final RemoteService service;
    public final String json;

    public UpdateOrderTotalsTask(RemoteService service, String json) {
        this.service = service;
        this.json = json;
    }

    @Override
    public void run() {
        Presenter ui = service.presenter;
        if (ui != null && json != null) {
            try {
                ui.updateOrderTotals(new JSONObject(json), false);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
