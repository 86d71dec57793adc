/*
 * Handler task that IntentDispatcher posts for OPEN_TIP_LOADER. It checks for a presenter and then
 * posts an OpenTipRunnable, which checks again when it runs.
 */
package app.cds.ui;

import android.util.Log;

import com.lansario.lingacds.RemoteService.Receiver;

public final class OpenTipTask implements Runnable{
    public final Receiver receiver;
    public final String action;



    @Override
    public final void run() {
        if (receiver.service.presenter != null) {
            receiver.service.handler.post(new OpenTipRunnable(receiver.service, action));
        } else {
            Log.e("OPEN_TIP_LOADER", "presentation is null. Cannot OPEN tip screen.");
        }

    }

    public OpenTipTask(Receiver receiver,String action) {
        this.receiver=receiver;
        this.action=action;
    }


}
