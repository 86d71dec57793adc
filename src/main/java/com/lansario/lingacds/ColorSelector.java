/*
 * Creates a ColorStateList that turns white while pressed and uses the given color otherwise.
 */
package com.lansario.lingacds;

import android.content.res.ColorStateList;
import android.graphics.Color;

public class ColorSelector {

    public static ColorStateList createColorStateList(int color) {
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_focused, -android.R.attr.state_pressed},
                new int[]{android.R.attr.state_focused,  android.R.attr.state_pressed},
                new int[]{-android.R.attr.state_focused,  android.R.attr.state_pressed},
                new int[]{}
        };

        // Colors pair with states by index, and the first matching row wins: focused and pressed
        // matches row two and gives white, while focused alone gives color.
        int[] colors = {color, Color.WHITE, Color.WHITE, color};

        return new ColorStateList(states, colors);
    }

}
