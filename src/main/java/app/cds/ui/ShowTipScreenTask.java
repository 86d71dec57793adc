/*
 * Runnable that parses a JSON string and has the service's current Presenter show the tip screen
 * with it. A null Presenter or string makes it do nothing.
 */
package app.cds.ui;

import com.lansario.lingacds.RemoteService;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowTipScreenTask implements Runnable {
    public final RemoteService service;
    public final String json;

    public ShowTipScreenTask(RemoteService service, String json) {
        this.service = service;
        this.json = json;
    }

    @Override
    public void run() {
        Presenter ui = service.presenter;
        if (ui != null && json != null) {
            try {
                ui.showTipScreen(new JSONObject(json));
            } catch (JSONException e) {
                // Malformed JSON fails the task with an unchecked exception.
                throw new RuntimeException(e);
            }
        }
    }
}
