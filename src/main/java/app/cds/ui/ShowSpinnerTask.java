/*
 * Posts a tip-opening runnable with the given message to the remote service's handler, but only
 * when the service has a presenter.
 */
package app.cds.ui;

import android.util.Log;

import com.lansario.lingacds.RemoteService;
import com.lansario.lingacds.RemoteService.Receiver;

public final class ShowSpinnerTask implements Runnable {
    public final Receiver receiver;
    public final String message;

    public ShowSpinnerTask(Receiver receiver, String message) {
        this.receiver = receiver;
        this.message = message;
    }

    @Override
    public final void run() {
        RemoteService remoteService = receiver.service;
        // When the presenter is null, nothing is posted and only an error log entry is written.
        if (remoteService.presenter != null) {
            remoteService.handler.post(new OpenTipRunnable(remoteService, message));
        } else {
            Log.e("CDS_SHOW_SPINNER", "");
        }
    }
}
