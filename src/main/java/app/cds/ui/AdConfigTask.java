package app.cds.ui;

import com.lansario.lingacds.RemoteService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Simple Runnable that hands a JSON payload to the presenter.
 */
public class AdConfigTask implements Runnable {

    public final RemoteService service;
    public final String payload;

    /**
     * @param service The RemoteService instance (needed to access the presenter)
     * @param payload The raw JSON payload string.
     */
    public AdConfigTask(RemoteService service, String payload) {
        this.service = service;
        this.payload = payload;
    }

    @Override
    public void run() {
        // 1. Check if the presenter is currently attached
        Presenter presenter = service.presenter;
        // A payload arriving while no presenter is attached, or a null payload, is dropped without
        // retry.
        if (presenter != null && payload != null) {
            try {
                // 2. Convert the string payload back to a JSONObject
                JSONObject jsonPayload = new JSONObject(payload);

                // 3. Pass the JSONObject to the presenter to handle the update
                presenter.handleAdConfig(jsonPayload);
            } catch (JSONException e) {
                // Malformed JSON is rethrown as an unchecked exception on whichever thread runs
                // this.
                throw new RuntimeException(e);
            }
        }
    }
}
