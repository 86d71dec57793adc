package app.cds.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Round button background: filled with the border color when pressed, focused or active, and white
 * with a thin outline otherwise.
 */
public class PillButtonBackground extends StateListDrawable {

    public PillButtonBackground(int borderColor) {
        // Set the background color when the button is pressed, focused or active
        addState(new int[]{android.R.attr.state_pressed}, buildColoredPill(borderColor));
        addState(new int[]{android.R.attr.state_focused}, buildColoredPill(borderColor));
        addState(new int[]{android.R.attr.state_active}, buildColoredPill(borderColor));

        // Set the background when the button is not active
        GradientDrawable defaultState = new GradientDrawable();
        // OVAL ignores the corner radius, so the shape follows the button bounds: a circle for
        // square keys, an ellipse otherwise.
        defaultState.setShape(GradientDrawable.OVAL);
        defaultState.setCornerRadius(1000);  // Fully rounded corner radius
        defaultState.setColors(new int[]{Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF")});
        defaultState.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        defaultState.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        defaultState.setStroke(1, borderColor);  // 1px outline in the border color
        // The empty state set matches everything, so it must be added last or the pressed fill
        // would never show.
        addState(new int[]{}, defaultState);  // Default background
    }

    /**
     * A new drawable on each call, so views never share one instance.
     */
    public final GradientDrawable buildColoredPill(int borderColor) {
        GradientDrawable coloredPill = new GradientDrawable();
        coloredPill.setShape(GradientDrawable.OVAL);
        coloredPill.setCornerRadius(1000);  // Fully rounded corner radius
        coloredPill.setColors(new int[]{borderColor, borderColor});
        coloredPill.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        coloredPill.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        coloredPill.setStroke(1, borderColor);  // stroke in the same color as the fill
        return coloredPill;
    }
}
