/*
 * Handles a tap on the first tip choice. It selects tip 1 through the presenter, broadcasts the
 * resulting selected tip as a SYNC_TIP_FROM_CDS update, restyles the five tip buttons and records
 * the choice. presenter.selectedTipIndex and presenter.selectedTipButton are shared with the other
 * tip listeners. Their values decide whether clearSelectedTip runs on a later tap.
 */
package app.cds.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TipOneClickListener implements View.OnClickListener {
    public final Presenter presenter;
    public final JSONArray tipsArray;
    public final JSONObject tipData;
    public final Button firstButton;
    public final RectButtonBackground firstBackground;
    public final Button secondButton;
    public final Button thirdButton;
    public final RectButtonBackground thirdBackground;
    public final Button fourthButton;
    public final RectButtonBackground fourthBackground;
    public final Button fifthButton;
    public final RectButtonBackground fifthBackground;
    public final ColorStateList firstTextColor;
    public final ColorStateList secondTextColor;
    public final ColorStateList thirdTextColor;
    public final ColorStateList fourthTextColor;
    /**
     * When this is false, the tap only selects and syncs, and no tip data is sent.
     */
    public final boolean launchPayment;

    public TipOneClickListener(Presenter presenter, JSONArray tipsArray, JSONObject tipData, Button firstButton, RectButtonBackground firstBackground, Button secondButton, Button thirdButton, RectButtonBackground thirdBackground, Button fourthButton, RectButtonBackground fourthBackground, Button fifthButton, RectButtonBackground fifthBackground, ColorStateList firstTextColor, ColorStateList secondTextColor, ColorStateList thirdTextColor, ColorStateList fourthTextColor, boolean launchPayment) {
        this.presenter = presenter;
        this.tipsArray = tipsArray;
        this.tipData = tipData;
        this.firstButton = firstButton;
        this.firstBackground = firstBackground;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.thirdBackground = thirdBackground;
        this.fourthButton = fourthButton;
        this.fourthBackground = fourthBackground;
        this.fifthButton = fifthButton;
        this.fifthBackground = fifthBackground;
        this.firstTextColor = firstTextColor;
        this.secondTextColor = secondTextColor;
        this.thirdTextColor = thirdTextColor;
        this.fourthTextColor = fourthTextColor;
        this.launchPayment = launchPayment;
    }

    @Override
    public final void onClick(View view) {
        // This must come first, because the broadcast below sends presenter.selectedTip as it
        // stands after this call.
        this.presenter.selectTip(this.tipsArray, 1, this.tipData);

        String updateType = "SYNC_TIP_FROM_CDS";
        this.presenter.sendPosBroadcast(updateType, this.presenter.selectedTip);
        // Highlight the chosen button and reset the others
        this.firstButton.setBackground(this.firstBackground.buildColoredRect(this.presenter.themeColor));
        // buildColoredRect returns a new filled rectangle in the theme color, so the stored
        // state-list background itself is left unchanged.
        this.firstButton.setTextColor(Color.WHITE);
        // The other buttons get stored state-list backgrounds and text colors, each shifted by one
        // position. For example, secondButton takes firstBackground and firstTextColor.
        this.secondButton.setBackground(this.firstBackground);
        this.thirdButton.setBackground(this.thirdBackground);
        this.fourthButton.setBackground(this.fourthBackground);
        this.fifthButton.setBackground(this.fifthBackground);
        this.secondButton.setTextColor(this.firstTextColor);
        this.thirdButton.setTextColor(this.secondTextColor);
        this.fourthButton.setTextColor(this.thirdTextColor);
        this.fifthButton.setTextColor(this.fourthTextColor);

        // The old choice is cleared only when one exists (index not -1), it differs from this one
        // and a button is recorded. From index 2, the check 2 != 1 holds, so it clears. From index
        // 1 or -1, it skips.
        if (this.presenter.selectedTipIndex != -1 && 1 != this.presenter.selectedTipIndex && this.presenter.selectedTipButton != null) {
            presenter.clearSelectedTip();
        }
        // These values are set after the clear, so the next tap compares against tip 1.
        this.presenter.selectedTipIndex = 1;
        this.presenter.selectedTipButton = this.firstButton;

        // When the flag is set, the tip data goes on at once, using the presenter's own context.
        if (launchPayment) presenter.sendTipData(presenter.context);
    }
}
