/*
 * Opens the progress loader on the service's presenter. It passes the action on unchanged or, when
 * the action looks like a JSON object, passes its inner action field.
 */
package app.cds.ui;

import android.util.Log;

import com.lansario.lingacds.RemoteService;

import org.json.JSONObject;

public final class OpenTipRunnable implements Runnable {
    public final RemoteService service;
    public final String action;

    @Override
    public final void run() {
        try {
            String processedAction = action;

            // Only strings whose trimmed form starts with { are parsed. For example,
            // {"action":"X"} becomes X, and an object without an action key keeps the whole
            // string.
            if (action != null && action.trim().startsWith("{")) {
                JSONObject jsonData = new JSONObject(action);
                processedAction = jsonData.optString("action", action);
            }

            if (service.presenter != null) {
                service.presenter.showProgressLoader(processedAction);
            } else {
                Log.e("OPEN_TIP_LOADER", "presentation is null. Cannot OPEN tip screen.");
            }

        } catch (Exception e) {
            // If parsing fails, the raw action string is still shown, so a malformed payload does
            // not stop the loader from opening.
            Log.e("OPEN_TIP_LOADER", "Error parsing data: " + e.getMessage());
            if (service.presenter != null) {
                service.presenter.showProgressLoader(action);
            }
        }
    }

    public OpenTipRunnable(RemoteService service, String action) {
        this.service=service;
        this.action=action;
    }
}
