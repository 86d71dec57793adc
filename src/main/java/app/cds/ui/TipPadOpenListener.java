/*
 * Opens the custom tip number pad when clicked. It can first snapshot the signature pad into
 * presenter.signatureBitmap, then swaps the presenter's layout to the number pad and resets the
 * tip selection fields kept on the presenter. The new layout's digit, clear and double-zero keys
 * are themed and wired to their listeners, all sharing one payload. The close button goes to
 * TipPadCloseListener with the request, and the continue button to TipPadConfirmListener, which
 * gets the base amount, the payload, the request and the showKeypad flag and later reads the
 * digits those keys build up.
 */
package app.cds.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lansario.lingacds.ColorSelector;
import com.lansario.lingacds.R;

import org.json.JSONObject;

public final class TipPadOpenListener implements View.OnClickListener {
    public final Presenter presenter;
    /**
     * When true and the signature pad view exists, a click snapshots that view before the layout
     * is replaced.
     */
    public final boolean captureSignature;
    public final Context context;
    /**
     * Given to the close button and, as the receipt argument, to TipPadConfirmListener; both pass
     * it to showTipScreen to rebuild the tip screen.
     */
    public final JSONObject request;
    /**
     * Passed to updateCustomTip here and to each key listener below, and used by the confirm
     * listener for formatAmount.
     */
    public final JSONObject payload;
    /**
     * Base amount handed unchanged to TipPadConfirmListener, which adds the parsed digits to it;
     * 1000 plus typed "250" gives 1250.
     */
    public final int amountCents;
    /**
     * Becomes TipPadConfirmListener's closeAfter: true makes confirm send the tip data, false
     * makes it reopen the tip screen.
     */
    public final boolean showKeypad;

    public TipPadOpenListener(
            Presenter presenter,
            boolean captureSignature,
            Context context,
            JSONObject request,
            JSONObject payload,
            int amountCents,
            boolean showKeypad
    ) {
        this.presenter = presenter;
        this.captureSignature = captureSignature;
        this.context = context;
        this.request = request;
        this.payload = payload;
        this.amountCents = amountCents;
        this.showKeypad = showKeypad;
    }

    @Override
    public final void onClick(View view) {

        // The signature view must be read before setContentView replaces the layout that holds it.
        LinearLayout signatureView = (LinearLayout) presenter.findViewById(R.id.signature_pad_new);
        if (signatureView != null && captureSignature) {
            signatureView.setDrawingCacheEnabled(true);
            presenter.signatureBitmap = signatureView.getDrawingCache();
            Bitmap b = presenter.signatureBitmap;
            // Rescaled to a fixed 200 by 100 pixels without filtering, whatever the view's own
            // size or aspect ratio; the unscaled cache bitmap is no longer kept in
            // signatureBitmap.
            presenter.signatureBitmap = Bitmap.createScaledBitmap(b, 200, 100, false);
        }

        // From here on findViewById resolves against the number pad layout, so every lookup below
        // depends on this call coming first.
        presenter.setContentView(R.layout.linga_numberpad);
        // Clears any preset tip choice; selectedTipIndex -1 is the value TipZeroClickListener
        // treats as no selection.
        presenter.selectedTip = "";
        presenter.selectedTipButton = null;
        presenter.selectedTipIndex = -1;
        presenter.customTipDigits = "0";
        presenter.formattedTipDisplay = "";
        // Made after both resets, so the refresh starts from "0" rather than digits left from an
        // earlier visit.
        presenter.updateCustomTip("0", payload);

        LinearLayout amountContainer = (LinearLayout) presenter.findViewById(R.id.numberpad_amount);
        Button closeButton = (Button) presenter.findViewById(R.id.numberpad_close);
        closeButton.setOnClickListener(new TipPadCloseListener(presenter, request));

        Button b1 = (Button) presenter.findViewById(R.id.number_pad_1);
        Button b2 = (Button) presenter.findViewById(R.id.number_pad_2);
        Button b3 = (Button) presenter.findViewById(R.id.number_pad_3);
        Button b4 = (Button) presenter.findViewById(R.id.number_pad_4);
        Button b5 = (Button) presenter.findViewById(R.id.number_pad_5);
        Button b6 = (Button) presenter.findViewById(R.id.number_pad_6);
        Button b7 = (Button) presenter.findViewById(R.id.number_pad_7);
        Button b8 = (Button) presenter.findViewById(R.id.number_pad_8);
        Button b9 = (Button) presenter.findViewById(R.id.number_pad_9);
        Button b0 = (Button) presenter.findViewById(R.id.number_pad_0);
        Button bDoubleZero = (Button) presenter.findViewById(R.id.number_pad_dual_zero);
        Button bClear = (Button) presenter.findViewById(R.id.number_pad_clear);
        // If any of the twelve keys is missing, none of them is styled or given a listener, while
        // the outline and continue button below are still set up.
        if (b1 != null
                && b0 != null
                && b2 != null
                && b3 != null
                && b4 != null
                && b5 != null
                && b6 != null
                && b7 != null
                && b8 != null
                && b9 != null
                && bClear != null
                && bDoubleZero != null) {
            // Each key gets its own PillButtonBackground instance built from the theme color.
            b1.setBackground(new PillButtonBackground(presenter.themeColor));
            b2.setBackground(new PillButtonBackground(presenter.themeColor));
            b3.setBackground(new PillButtonBackground(presenter.themeColor));
            b4.setBackground(new PillButtonBackground(presenter.themeColor));
            b5.setBackground(new PillButtonBackground(presenter.themeColor));
            b6.setBackground(new PillButtonBackground(presenter.themeColor));
            b7.setBackground(new PillButtonBackground(presenter.themeColor));
            b8.setBackground(new PillButtonBackground(presenter.themeColor));
            b9.setBackground(new PillButtonBackground(presenter.themeColor));
            b0.setBackground(new PillButtonBackground(presenter.themeColor));
            bDoubleZero.setBackground(new PillButtonBackground(presenter.themeColor));
            bClear.setBackground(new PillButtonBackground(presenter.themeColor));

            b1.setTextColor(ColorSelector.createColorStateList(presenter.themeColor));
            b2.setTextColor(ColorSelector.createColorStateList(presenter.themeColor));
            b3.setTextColor(ColorSelector.createColorStateList(presenter.themeColor));
            b4.setTextColor(ColorSelector.createColorStateList(presenter.themeColor));
            b5.setTextColor(ColorSelector.createColorStateList(presenter.themeColor));
            b6.setTextColor(ColorSelector.createColorStateList(presenter.themeColor));
            b7.setTextColor(ColorSelector.createColorStateList(presenter.themeColor));
            b8.setTextColor(ColorSelector.createColorStateList(presenter.themeColor));
            b9.setTextColor(ColorSelector.createColorStateList(presenter.themeColor));
            b0.setTextColor(ColorSelector.createColorStateList(presenter.themeColor));
            bDoubleZero.setTextColor(ColorSelector.createColorStateList(presenter.themeColor));
            bClear.setTextColor(ColorSelector.createColorStateList(presenter.themeColor));

            // All twelve listeners share the same payload object, so each press calls
            // updateCustomTip with the same JSONObject.
            b1.setOnClickListener(new TipKeyOneListener(presenter, payload));
            b2.setOnClickListener(new TipKeyTwoListener(presenter, payload));
            b3.setOnClickListener(new TipKeyThreeListener(presenter, payload));
            b4.setOnClickListener(new TipKeyFourListener(presenter, payload));
            b5.setOnClickListener(new TipKeyFiveListener(presenter, payload));
            b6.setOnClickListener(new TipKeySixListener(presenter, payload));
            b7.setOnClickListener(new TipKeySevenListener(presenter, payload));
            b8.setOnClickListener(new TipKeyEightListener(presenter, payload));
            b9.setOnClickListener(new TipKeyNineListener(presenter, payload));
            b0.setOnClickListener(new TipKeyZeroListener(presenter, payload));
            bClear.setOnClickListener(new TipClearListener(presenter, payload));
            bDoubleZero.setOnClickListener(new TipKeyDoubleZeroListener(presenter, payload));
        }

        presenter.setOutlineStroke(amountContainer, presenter.themeColor);
        Button okButton = (Button) presenter.findViewById(R.id.number_pad_continue_btn);
        okButton.setBackground(new RectButtonBackground(presenter.themeColor));

        okButton.setTextColor(ColorSelector.createColorStateList(presenter.themeColor));
        // Arguments change roles here: showKeypad becomes closeAfter and request becomes receipt
        // in the confirm listener.
        okButton.setOnClickListener(
                new TipPadConfirmListener(
                        presenter,
                        amountCents,
                        payload,
                        showKeypad,
                        context,
                        okButton,
                        request
                )
        );
    }
}
