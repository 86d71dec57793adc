package app.cds.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Button background that fills with the border color when pressed, focused or active, and
 * otherwise shows white with a thin border outline.
 */
public class RectButtonBackground extends StateListDrawable {

    public RectButtonBackground(int borderColor) {
        // Set the background color when the button is pressed, focused or active
        addState(new int[]{android.R.attr.state_pressed}, buildColoredRect(borderColor));
        // State lists match the first entry that fits, so the empty default set must stay last or
        // it would hide these.
        addState(new int[]{android.R.attr.state_focused}, buildColoredRect(borderColor));
        addState(new int[]{android.R.attr.state_active}, buildColoredRect(borderColor));

        // Set the background when the button is not active
        GradientDrawable defaultState = new GradientDrawable();
        defaultState.setShape(GradientDrawable.RECTANGLE);
        defaultState.setCornerRadius(10);
        defaultState.setColors(new int[]{Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF")});
        defaultState.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        defaultState.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        defaultState.setStroke(1, borderColor);  // 1px outline in the border color
        // An empty state set matches every state, so this is the fallback and has to be added
        // after the specific states.
        addState(new int[]{}, defaultState);  // Default background
    }

    /**
     * Builds a fresh drawable on each call, so callers can set it on one button without sharing
     * state with others.
     */
    public GradientDrawable buildColoredRect(int borderColor) {
        GradientDrawable coloredRect = new GradientDrawable();
        coloredRect.setShape(GradientDrawable.RECTANGLE);
        coloredRect.setCornerRadius(10);
        // Both gradient stops are the same color, which gives a solid fill.
        coloredRect.setColors(new int[]{borderColor, borderColor});
        coloredRect.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        coloredRect.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        coloredRect.setStroke(1, borderColor);  // stroke in the same color as the fill
        return coloredRect;
    }
}
