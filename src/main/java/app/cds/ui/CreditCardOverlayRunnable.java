/*
 * Builds a full-screen overlay on top of the Presenter's content view: a translucent black layer
 * with an image centered on it, looked up by drawable name, and then hides the progress loader.
 * Before adding the new overlay it finds the previous one by its tag and removes it, so repeated
 * runs leave only one. It changes views, which Android allows only on the UI thread, so it is
 * posted there as a Runnable.
 */
package app.cds.ui;

import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public final class CreditCardOverlayRunnable implements Runnable {

    public CreditCardOverlayRunnable(Presenter activity, String imageKey) {
        this.activity = activity;
        this.imageKey = imageKey;
    }

    @Override
    public final void run() {
        // android.R.id.content is the frame that holds the activity's layout, so the overlay is
        // added as its last child and sits above everything already there.
        android.view.ViewGroup root = (android.view.ViewGroup) activity.getWindow()
                .getDecorView()
                .findViewById(android.R.id.content);

        // Remove existing overlay if present
        android.view.View existing = root.findViewWithTag("creditCardOverlay");
        if (existing != null) {
            root.removeView(existing);
        }

        // Root container with tag
        FrameLayout overlay = new FrameLayout(activity.getContext());
        overlay.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        overlay.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        // The next run uses this tag to find and remove this overlay, so the same string must stay
        // in both places.
        overlay.setTag("creditCardOverlay");

        // Dark background layer
        View darkBg = new View(activity.getContext());
        darkBg.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        darkBg.setBackgroundColor(Color.argb(217, 0, 0, 0)); // 0.85 alpha, about 217

        // ImageView centered
        ImageView imageView = new ImageView(activity.getContext());
        FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        imageView.setLayoutParams(imgParams);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Set drawable if imageKey is valid
        if (!imageKey.isEmpty()) {
            // getIdentifier returns 0 when this package has no drawable by that name, and the next
            // check catches that case.
            int resId = activity.getResources().getIdentifier(imageKey, "drawable", activity.getContext().getPackageName());
            if (resId != 0) {
                imageView.setImageResource(resId);
            } else {
                Log.w("CDSActivity", "No drawable found for imageKey: " + imageKey);
            }
        }

        // Compose layers
        overlay.addView(darkBg);
        // Children draw in the order they are added, so the image, added after the dark layer,
        // appears above it.
        overlay.addView(imageView);
        root.addView(overlay);
        activity.hideProgressLoader();
    }

    public final Presenter activity;
    public final String imageKey;
}
