/*
 * Builds a state-dependent oval button background: pressed, focused or active states show a shape
 * filled with the given color, and every other state shows a white fill with a 1-pixel outline in
 * that color.
 */
package com.lansario.lingacds;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class ButtonSelector extends StateListDrawable {

    public ButtonSelector(int color) {
        addState(new int[]{android.R.attr.state_pressed}, createDrawable(color));
        addState(new int[]{android.R.attr.state_focused}, createDrawable(color));
        addState(new int[]{android.R.attr.state_active}, createDrawable(color));
        // StateListDrawable uses the first state set that matches, and an empty set matches every
        // state, so this fallback must stay last or it would hide the colored states.
        addState(new int[]{}, createDrawableDefault(color));
    }

    private GradientDrawable createDrawable(int color) {
        GradientDrawable newDrawable = new GradientDrawable();
        newDrawable.setShape(GradientDrawable.OVAL);
        newDrawable.setCornerRadius(1000);
        // Both gradient stops have the same color, so the linear gradient draws a solid fill.
        newDrawable.setColors(new int[]{color, color});
        newDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        newDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        newDrawable.setStroke(1, color);
        return newDrawable;
    }

    private GradientDrawable createDrawableDefault(int color) {
        GradientDrawable newDrawable = new GradientDrawable();
        newDrawable.setShape(GradientDrawable.OVAL);
        newDrawable.setCornerRadius(1000);
        newDrawable.setColors(new int[]{Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF")});
        newDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        newDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        newDrawable.setStroke(1, color);
        return newDrawable;
    }
}
