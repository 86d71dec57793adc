/*
 * Confirms a custom tip typed on the number pad. The digits kept in presenter.customTipDigits are
 * parsed and added to the base amount, the displayed tip becomes selectedTip and is broadcast to
 * the POS, and then either the tip data is sent or the tip screen is rebuilt with the new amounts.
 * An Exception anywhere in that work is only printed, and the digit buffer is emptied after the
 * try either way.
 */
package app.cds.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import java.text.NumberFormat;

import org.json.JSONObject;

public final class TipPadConfirmListener implements View.OnClickListener {
    public final Presenter presenter;
    public final int amountCents;
    public final JSONObject data;
    public final boolean closeAfter;
    public final Context context;
    public final Button confirmButton;
    public final JSONObject receipt;

    public TipPadConfirmListener(
            Presenter presenter,
            int amountCents,
            JSONObject data,
            boolean closeAfter,
            Context context,
            Button confirmButton,
            JSONObject receipt
    ) {
        this.presenter = presenter;
        this.amountCents = amountCents;
        this.data = data;
        this.closeAfter = closeAfter;
        this.context = context;
        this.confirmButton = confirmButton;
        this.receipt = receipt;
    }

    @Override
    public final void onClick(View view) {

        try {
            int tipCents = 0;
            // Parsed with the default locale's NumberFormat; for example "250" gives 250, and with
            // amountCents 1000 totalCents is 1250, formatted from the string "1250".
            Number parsedNumber = NumberFormat.getInstance().parse(presenter.customTipDigits);
            if (parsedNumber != null) {
                tipCents = parsedNumber.intValue();
            }
            int totalCents = tipCents + amountCents;
            String totalString = String.valueOf(totalCents);
            String formattedTotal = presenter.formatAmount(totalString, data);
            String formattedBase = presenter.formatAmount(String.valueOf(amountCents), data);
            String displayedTip = presenter.formattedTipDisplay;
            // The display string, not the parsed number, is what becomes selectedTip and goes to
            // the POS.
            presenter.selectedTip = displayedTip;
            presenter.sendPosBroadcast("SYNC_TIP_FROM_CDS", displayedTip);
            if (closeAfter) {
                presenter.sendTipData(context);
            } else {
                confirmButton.setTextColor(presenter.themeColor);
                presenter.showTipScreen(receipt);
                presenter.updateTipAmounts(
                        formattedTotal,
                        formattedBase,
                        presenter.formattedTipDisplay
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Leaves the buffer as "" after each confirm; TipPadOpenListener and TipPadCloseListener
        // set it back to "0" before the pad is used again.
        presenter.customTipDigits = "";
    }
}
