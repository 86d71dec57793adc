/*
 * Handles the no-tip choice. It clears the presenter's selected tip, sends a SYNC_TIP_FROM_CDS
 * broadcast with an empty value through sendPosBroadcast, records the given amount and text, and
 * highlights the given card button. When proceed is set it then sends the tip data at once.
 * Otherwise it repaints the four card buttons with the default themed look.
 */
package app.cds.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.lansario.lingacds.ColorSelector;
import com.lansario.lingacds.R;

public class NoTipClickListener implements View.OnClickListener {
    public final Presenter presenter;
    public final String tipAmount;
    public final String tipText;
    public final Button cardButton;
    public final RectButtonBackground cardBackground;
    public final boolean proceed;
    public final Context context;

    public NoTipClickListener(Presenter presenter, String tipAmount, String tipText, Button button, RectButtonBackground rectButtonBackground, boolean proceed, Context context){
        this.presenter = presenter;
        this.tipAmount = tipAmount;
        this.tipText = tipText;
        this.cardButton = button;
        this.cardBackground = rectButtonBackground;
        this.proceed = proceed;
        this.context = context;
    }

    @Override
    public void onClick(View view) {

        presenter.selectedTip = "";
        presenter.sendPosBroadcast("SYNC_TIP_FROM_CDS", "");

        // tipAmount is passed in both of the first two positions.
        this.presenter.updateTipAmounts(tipAmount, tipAmount, tipText);

        // The chosen button gets a filled rectangle built from the theme color, with white text.
        cardButton.setBackground(cardBackground.buildColoredRect(presenter.themeColor));
        cardButton.setTextColor(Color.WHITE);

        if (proceed){

            // With proceed true the cards are left as they are and the tip data goes out at once.
            presenter.sendTipData(context);

        }else {

            Button card1 = presenter.findViewById(R.id.new_card_view_1);
            Button card2 = presenter.findViewById(R.id.new_card_view_2);
            Button card3 = presenter.findViewById(R.id.new_card_view_3);
            Button card4 = presenter.findViewById(R.id.new_card_view_4);

            // Each card gets a new RectButtonBackground instance and a fresh color state list from
            // the theme color.
            card1.setBackground(new RectButtonBackground(presenter.themeColor));
            card2.setBackground(new RectButtonBackground(presenter.themeColor));
            card3.setBackground(new RectButtonBackground(presenter.themeColor));
            card4.setBackground(new RectButtonBackground(presenter.themeColor));

            card1.setTextColor(ColorSelector.createColorStateList(presenter.themeColor));
            card2.setTextColor(ColorSelector.createColorStateList(presenter.themeColor));
            card3.setTextColor(ColorSelector.createColorStateList(presenter.themeColor));
            card4.setTextColor(ColorSelector.createColorStateList(presenter.themeColor));

        }
    }
}
