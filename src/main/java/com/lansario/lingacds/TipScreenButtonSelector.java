package com.lansario.lingacds;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Drawable that fills with the given color when pressed, focused or active, and is white with a
 * border of that color otherwise.
 */
public class TipScreenButtonSelector extends StateListDrawable {

    /**
     * States are matched in the order they are added, so the empty state set used as the default
     * must stay last or it would catch every state.
     */
    public TipScreenButtonSelector(int color) {
        // Set Drawable If Referenced View Has Pressed State
        this.addState(new int[]{ android.R.attr.state_pressed }, createDrawable(color));
        // Set Drawable If Referenced View Has Focus State
        this.addState(new int[]{ android.R.attr.state_focused }, createDrawable(color));
        // Set Drawable If Referenced View Has Active State
        this.addState(new int[]{ android.R.attr.state_active }, createDrawable(color));
        // Set Default Drawable In Any Other State
        this.addState(new int[]{}, createDrawableDefault(color));
    }

    public GradientDrawable createDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE); // set the shape
        drawable.setCornerRadius(10); // set the corner radius
        // Two equal colors give a flat fill while still using the gradient API.
        drawable.setColors(new int[] {color, color}); // create array of colors ( color )
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT); // set the gradient type
        drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        // A one pixel outline in the same color, so the edge does not show against the fill.
        drawable.setStroke(1, color);
        return drawable;
    }

    public GradientDrawable createDrawableDefault(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE); // set the shape
        drawable.setCornerRadius(10); // set the corner radius
        // White fill for the idle state; only the outline carries the color.
        drawable.setColors(new int[] {Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF")}); // create array of colors ( color )
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT); // set the gradient type
        drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        drawable.setStroke(1, color);
        return drawable;
    }
}
