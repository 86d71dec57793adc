/*
 * Runnable that removes the view tagged creditCardOverlay from the activity's content frame, if it
 * is present. It changes views, so it must run on the UI thread.
 */
package app.cds.ui;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public final class RemoveOverlayRunnable implements Runnable {
    public final Presenter presenter;

    public RemoveOverlayRunnable(Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        ViewGroup rootView = (ViewGroup) presenter.getWindow().getDecorView().findViewById(android.R.id.content);
        View overlay = rootView.findViewWithTag("creditCardOverlay");
        if (overlay != null) {
            rootView.removeView(overlay);
        } else {
            // A missing overlay is not an error, so a second run only logs.
            Log.i("CDSActivity", "No overlay to remove");
        }
    }
}
