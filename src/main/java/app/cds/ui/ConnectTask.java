/*
 * Handles a connect or disconnect request against RemoteService. CONNECT checks overlay
 * permission, shows the presentation or reuses an existing presenter, and reports the outcome
 * through sendConnectResult; any other action disconnects. JSON and remote failures are reported
 * as a failed connect result.
 */
package app.cds.ui;

import android.content.Context;
import android.os.RemoteException;

import com.lansario.lingacds.RemoteService;

import java.io.IOException;

import org.json.JSONException;

public class ConnectTask implements Runnable {
    public final RemoteService service;
    public final String action;

    public ConnectTask(RemoteService service, String action) {
        this.service = service;
        this.action = action;
    }

    @Override
    public void run() {
        try {
            if (action.equals("CONNECT")) {
                Context c = service.getApplicationContext();
                if (service.hasOverlayPermission(c)) {
                    // With no presenter yet, showPresentation builds one and this method sends no
                    // result itself; only the reuse paths report success directly.
                    if (service.presenter == null) {
                        service.showPresentation(c, null);
                    } else if (!service.presenter.isShowing()) {
                        service.presenter.show();
                        service.sendConnectResult(true, "");
                    } else {
                        service.sendConnectResult(true, "");
                    }
                } else {
                    service.sendConnectResult(false, "PLEASE ENABLE MANAGE OVERLAY PERMISSION FROM APP SETTINGS");
                }
            } else {
                service.disconnect();
            }

        } catch (JSONException | RemoteException e) {
            try {
                service.sendConnectResult(false, e.getMessage());
            } catch (RemoteException ex) {
                throw new RuntimeException(ex);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
