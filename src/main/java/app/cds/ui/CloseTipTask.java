/*
 * Hides the progress loader on the service's presenter, and IntentDispatcher posts it for
 * CLOSE_TIP_LOADER; with no presenter it only logs an error.
 */
package app.cds.ui;

import android.util.Log;

import com.lansario.lingacds.RemoteService.Receiver;

public final class CloseTipTask implements Runnable {
    public final Receiver receiver;

    @Override
    public final void run() {
        if (receiver.service.presenter != null) {
            receiver.service.presenter.hideProgressLoader();
        } else {
            Log.e("CLOSE_TIP_LOADER", "presentation is null. Cannot CLOSE tip screen.");
        }
    }

    public CloseTipTask(Receiver receiver) {
        this.receiver=receiver;
    }
}
