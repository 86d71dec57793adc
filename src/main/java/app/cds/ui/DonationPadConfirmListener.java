/*
 * Confirms a custom donation from the number pad: it captures the entered text and value, clears
 * the digits and shows the donation screen again. It then records them as the selected "custom"
 * donation, refreshes the total from payAmount and passes true with the donation color to
 * styleContinueButton.
 */
package app.cds.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lansario.lingacds.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies the entered custom donation amount and returns to the donation screen.
 */
public final class DonationPadConfirmListener implements View.OnClickListener  {
    public final Presenter owner;
    public final JSONObject data;
    public final Context context;

    public DonationPadConfirmListener(Presenter owner, JSONObject data, Context context) {
        this.owner = owner;
        this.data = data;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        // Read before the screen switch so the values applied are those shown on the pad.
        String donationText = this.owner.formattedDonationDisplay;
        double donationAmount = this.owner.customDonationValue;
        this.owner.customDonationDigits = "";

        try {
            this.owner.showDonationScreen(this.data, this.context);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        // Set after showDonationScreen, so anything that call assigns to these fields is replaced.
        this.owner.selectedDonationText = donationText;
        this.owner.selectedDonationAmount = donationAmount;
        this.owner.selectedDonationType = "custom";

        // Looked up after the screen switch, so both views come from the donation screen just
        // shown.
        TextView totalView = this.owner.findViewById(R.id.donation_selected_total);
        this.owner.updateDonationTotal(totalView, this.owner.payAmount, this.owner.selectedDonationAmount);

        Button continueButton = this.owner.findViewById(R.id.donation_continue_button);
        this.owner.styleContinueButton(continueButton, true, this.owner.donationColor);
    }
}
