/*
 * Removes the view tagged "creditCardOverlay" from the activity's content root and shows the main
 * screen with false, logging an error when no such view exists.
 */
package app.cds.ui;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public final class HideCreditCardImageRunnable implements Runnable {
    public final Presenter presenter;

    public HideCreditCardImageRunnable(Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        ViewGroup rootView = (ViewGroup) presenter.getWindow().getDecorView().findViewById(android.R.id.content);
        View overlay = rootView.findViewWithTag("creditCardOverlay");
        // The main-screen call happens before the lookup result is checked, so it runs whether or
        // not an overlay is found.
        presenter.showMainScreen(false);

        if (overlay != null) {
            rootView.removeView(overlay);
        } else {
            Log.e("CDSActivity", "No overlay to remove");
        }
    }
}
