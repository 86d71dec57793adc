/*
 * Parses a JSON message for RemoteService and routes it by its action field. Tip and donation
 * syncs update the presenter. A donation close resets the donation state and returns to the main
 * screen. Anything else is passed to showPresentation. A null message does nothing.
 */
package app.cds.ui;

import android.os.RemoteException;

import com.lansario.lingacds.RemoteService;

import org.json.JSONException;
import org.json.JSONObject;

public final class MessageHandlerTask implements Runnable{
    public final RemoteService service;
    public final String message;


    @Override
    public final void run() {
        if (message != null) {
            try {
                JSONObject json = new JSONObject(message);
                // A missing action becomes an empty string, which matches no branch, so the
                // message reaches showPresentation.
                String action = json.optString("action", "");

                if ("SYNC_TIP_TO_CDS".equals(action)) {
                    if (service.presenter != null) {
                        service.presenter.updateTipButtons(json);
                    }
                } else if ("SYNC_DONATION_TO_CDS".equals(action)) {
                    if (service.presenter != null) {
                        service.presenter.restoreDonationSelection(json);
                    }
                } else if ("CLOSE_CDS_DONATION".equals(action)) {
                    if (service.presenter != null) {
                        // The selected donation button is cleared before resetDonationState runs,
                        // and the screen changes only after both.
                        service.presenter.selectedDonationButton = null;
                        service.presenter.resetDonationState();
                        service.presenter.returnToMainScreenSafely();

                    }
                } else {
                    service.showPresentation(service.getApplicationContext(), json);
                }

            } catch (JSONException | RemoteException e) {
               // Parse and remote errors are only printed, and the message is dropped.
               e.getMessage();
               e.printStackTrace();
            }
        }
    }
    public MessageHandlerTask(RemoteService service,String message) {
        this.service=service;
        this.message=message;
    }
}
