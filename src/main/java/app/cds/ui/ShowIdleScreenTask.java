/*
 * Runnable that parses a JSON string and tells the service's current Presenter to show its idle
 * screen. It is skipped when no Presenter is shown or the string is null.
 */
package app.cds.ui;

import com.lansario.lingacds.RemoteService;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowIdleScreenTask implements Runnable {
    public final RemoteService service;
    public final String json;

    public ShowIdleScreenTask(RemoteService service, String json) {
        this.service = service;
        this.json = json;
    }

    @Override
    public void run() {
        Presenter ui = service.presenter;
        if (ui != null && json != null) {
            try {
                JSONObject data = new JSONObject(json);
                // A missing or non-boolean fromOrderScreen value counts as false.
                ui.showIdleScreen(data.optBoolean("fromOrderScreen", false));
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
