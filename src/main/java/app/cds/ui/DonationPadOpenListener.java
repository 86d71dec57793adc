/*
 * Opens the custom donation number pad. On click it swaps the presenter's content to the
 * number-pad layout, resets the custom-donation entry, themes the twelve pad keys and binds each
 * one to a listener, then sets up the continue button. The key listeners all receive padData and
 * feed presenter.updateCustomDonation. The close and continue buttons receive data and the context
 * instead. The layout has to be set before any of the view lookups.
 */
package app.cds.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lansario.lingacds.ColorSelector;
import com.lansario.lingacds.R;

import org.json.JSONObject;

public final class DonationPadOpenListener implements View.OnClickListener {
    public final Presenter presenter;
    public final Context context;
    public final JSONObject data;
    public final JSONObject padData;
    public final int padMode;

    public DonationPadOpenListener(Presenter presenter, Context context, JSONObject data, JSONObject padData, int padMode) {
        this.presenter = presenter;
        this.context = context;
        this.data = data;
        this.padData = padData;
        this.padMode = padMode;
    }

    @Override
    public final void onClick(View view) {
        // The layout must be in place before the findViewById calls below, because every view they
        // look up comes from it.
        presenter.setContentView(R.layout.linga_numberpad);
        // The entry is reset to the digits "0", an empty display string and a value of 0.0, then
        // updateCustomDonation is called with no digit so the pad starts from that state.
        presenter.customDonationDigits = "0";
        presenter.formattedDonationDisplay = "";
        presenter.customDonationValue = 0.0d;
        presenter.updateCustomDonation("", padData);
        // This amount container is used only for the outline stroke further down.
        LinearLayout linearLayout = (LinearLayout) presenter.findViewById(R.id.numberpad_amount);
        ((Button) presenter.findViewById(R.id.numberpad_close)).setOnClickListener(new DonationPadCloseListener(presenter, data, context));
        Button button = (Button) presenter.findViewById(R.id.number_pad_1);
        Button button2 = (Button) presenter.findViewById(R.id.number_pad_2);
        Button button3 = (Button) presenter.findViewById(R.id.number_pad_3);
        Button button4 = (Button) presenter.findViewById(R.id.number_pad_4);
        Button button5 = (Button) presenter.findViewById(R.id.number_pad_5);
        Button button6 = (Button) presenter.findViewById(R.id.number_pad_6);
        Button button7 = (Button) presenter.findViewById(R.id.number_pad_7);
        Button button8 = (Button) presenter.findViewById(R.id.number_pad_8);
        Button button9 = (Button) presenter.findViewById(R.id.number_pad_9);
        Button button10 = (Button) presenter.findViewById(R.id.number_pad_0);
        Button button11 = (Button) presenter.findViewById(R.id.number_pad_dual_zero);
        Button button12 = (Button) presenter.findViewById(R.id.number_pad_clear);
        // Theming and key listeners are applied only when all twelve keys are found; if any one is
        // missing, none of the keys is set up, yet the continue button below is still configured.
        if (button != null && button10 != null && button2 != null && button3 != null && button4 != null && button5 != null && button6 != null && button7 != null && button8 != null && button9 != null && button12 != null && button11 != null) {
            Button[] buttonArr = {button, button2, button3, button4, button5, button6, button7, button8, button9, button10, button11, button12};
            for (int i = 0; i < 12; i++) {
                Button button13 = buttonArr[i];
                // Each key gets its own PillButtonBackground and a color state list built from the
                // theme color.
                button13.setBackground(new PillButtonBackground(presenter.themeColor));
                button13.setTextColor(ColorSelector.createColorStateList(presenter.themeColor));
            }
            // Every key listener shares the same padData object.
            button.setOnClickListener(new DonationKeyOneListener(presenter, padData));
            button2.setOnClickListener(new DonationKeyTwoListener(presenter, padData));
            button3.setOnClickListener(new DonationKeyThreeListener(presenter, padData));
            button4.setOnClickListener(new DonationKeyFourListener(presenter, padData));
            button5.setOnClickListener(new DonationKeyFiveListener(presenter, padData));
            button6.setOnClickListener(new DonationKeySixListener(presenter, padData));
            button7.setOnClickListener(new DonationKeySevenListener(presenter, padData));
            button8.setOnClickListener(new DonationKeyEightListener(presenter, padData));
            button9.setOnClickListener(new DonationKeyNineListener(presenter, padData));
            button10.setOnClickListener(new DonationKeyZeroListener(presenter, padData));
            button11.setOnClickListener(new DonationKeyDoubleZeroListener(presenter, padData));
            button12.setOnClickListener(new DonationClearListener(presenter, padData));
        }
        // The outline is applied to the amount container whether or not the key check passed.
        presenter.setOutlineStroke(linearLayout, presenter.themeColor);
        // Continue button: its label, rectangular themed background and text colors are set here,
        // and its listener takes data and the context rather than padData.
        Button button14 = (Button) presenter.findViewById(R.id.number_pad_continue_btn);
        button14.setText(context.getString(R.string.continue_to_payment));
        button14.setBackground(new RectButtonBackground(presenter.themeColor));
        button14.setTextColor(ColorSelector.createColorStateList(presenter.themeColor));
        button14.setOnClickListener(new DonationPadConfirmListener(presenter, data, context));
    }
}
