package app.cds.ui;

import com.lansario.lingacds.ProgressBarView;

/**
 * A simple Runnable to animate the spinner by updating the view's internal
 * angle state and invalidating the view to trigger a redraw.
 */
public class SpinnerRunnable implements Runnable {

    // The view this runnable is animating
    public final ProgressBarView view;

    /**
     * @param view The ProgressBarView to be animated.
     */
    public SpinnerRunnable(ProgressBarView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Keeps the angle in [0, 360) provided angleStep is smaller than 360; for example 350 + 20
        // = 370 becomes 10.
        view.angle += view.angleStep;
        if (view.angle >= 360.0f) {
            view.angle -= 360.0f;
        }

        // Request a redraw of the view
        view.invalidate();

        // Re-post the runnable with a delay to create the animation loop.
        // ~60fps (1000ms / 60fps)
        view.postDelayed(this, 16);
    }
}
