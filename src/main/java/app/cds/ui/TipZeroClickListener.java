/*
 * Click handler for the first of five tip buttons, which selects tip index 0. It records the
 * choice in the Presenter and syncs it to the POS by broadcast. It then gives the clicked button
 * the theme fill with white text and returns the other four buttons to their stored backgrounds
 * and text colors. Finally it marks this button as selected and, if sendTip is set, sends the tip
 * data.
 */
package app.cds.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TipZeroClickListener implements View.OnClickListener {
    public final Presenter presenter;
    /**
     * The tip options that selectTip reads index 0 from.
     */
    public final JSONArray tips;
    public final JSONObject tipData;
    public final Button firstButton;
    /**
     * Each background field holds a button's unselected look, and the first one also builds the
     * theme-colored fill for the selected state.
     */
    public final RectButtonBackground firstBackground;
    public final Button secondButton;
    public final RectButtonBackground secondBackground;
    public final Button thirdButton;
    public final RectButtonBackground thirdBackground;
    public final Button fourthButton;
    public final RectButtonBackground fourthBackground;
    public final Button fifthButton;
    public final RectButtonBackground fifthBackground;
    /**
     * Text colors restored on the four other buttons when this one is chosen.
     */
    public final ColorStateList secondTextColors;
    public final ColorStateList thirdTextColors;
    public final ColorStateList fourthTextColors;
    public final ColorStateList fifthTextColors;
    /**
     * When false, the choice is recorded and drawn but sendTipData is not called.
     */
    public final boolean sendTip;

    public TipZeroClickListener(Presenter presenter, JSONArray tips, JSONObject tipData, Button firstButton, RectButtonBackground firstBackground, Button secondButton, RectButtonBackground secondBackground, Button thirdButton, RectButtonBackground thirdBackground, Button fourthButton, RectButtonBackground fourthBackground, Button fifthButton, RectButtonBackground fifthBackground, ColorStateList secondTextColors, ColorStateList thirdTextColors, ColorStateList fourthTextColors, ColorStateList fifthTextColors, boolean sendTip) {
        this.presenter = presenter;
        this.tips = tips;
        this.tipData = tipData;
        this.firstButton = firstButton;
        this.firstBackground = firstBackground;
        this.secondButton = secondButton;
        this.secondBackground = secondBackground;
        this.thirdButton = thirdButton;
        this.thirdBackground = thirdBackground;
        this.fourthButton = fourthButton;
        this.fourthBackground = fourthBackground;
        this.fifthButton = fifthButton;
        this.fifthBackground = fifthBackground;
        this.secondTextColors = secondTextColors;
        this.thirdTextColors = thirdTextColors;
        this.fourthTextColors = fourthTextColors;
        this.fifthTextColors = fifthTextColors;
        this.sendTip = sendTip;
    }

    @Override
    public final void onClick(View view) {
        presenter.selectTip(tips, 0, tipData);
        // Broadcast after selectTip, so it sends selectedTip as that call leaves it.
        presenter.sendPosBroadcast("SYNC_TIP_FROM_CDS", presenter.selectedTip);
        // The clicked button gets the theme-colored fill and white text.
        firstButton.setBackground(firstBackground.buildColoredRect(presenter.themeColor));
        firstButton.setTextColor(Color.WHITE);
        secondButton.setBackground(secondBackground);
        thirdButton.setBackground(thirdBackground);
        fourthButton.setBackground(fourthBackground);
        fifthButton.setBackground(fifthBackground);
        secondButton.setTextColor(secondTextColors);
        thirdButton.setTextColor(thirdTextColors);
        fourthButton.setTextColor(fourthTextColors);
        fifthButton.setTextColor(fifthTextColors);
        // A previous selection other than this button is cleared first, but only if a button is
        // recorded for it. For example, index 3 with a button set calls clearSelectedTip, while
        // index 0 or -1 (none) leaves it alone.
        int i = presenter.selectedTipIndex;
        if (!(i == -1 || i == 0 || presenter.selectedTipButton == null)) {
            presenter.clearSelectedTip();
        }
        // Set after the check above, which must still see the previous index and button.
        presenter.selectedTipIndex = 0;
        presenter.selectedTipButton = firstButton;
        if (sendTip) {
            presenter.sendTipData(presenter.context);
        }
    }
}
