/*
 * Runnable that hides the progress loader through the presenter of a RemoteService, and logs an
 * error instead when the service has none.
 */
package app.cds.ui;

import android.util.Log;

import com.lansario.lingacds.RemoteService;

public final class CloseTipRunnable implements Runnable {
    public final RemoteService service;

    public CloseTipRunnable(RemoteService remoteService) {
        this.service = remoteService;
    }

    @Override
    public final void run() {
        // The presenter is read when the task runs, not when it is built.
        Presenter presenter = this.service.presenter;
        if (presenter != null) {
            presenter.hideProgressLoader();
        } else {
            Log.e("CLOSE_TIP_LOADER", "presentation is null. Cannot CLOSE tip screen.");
        }
    }
}
