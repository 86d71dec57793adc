/*
 * Fills one list row per ModifierView with its name, quantity and price, drawn in red over a
 * background chosen from a theme string. Two flags fixed at construction pick the price layout:
 * both cash and card prices, card price only, or the cash price shown in the card slot. Voided
 * modifiers are struck through, and the strike is cleared first so a recycled row does not keep
 * it.
 */
package com.lansario.lingacds;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public class ModifierAdapter extends ArrayAdapter<ModifierView> {
    private Context mContext;
    private int mResource;
    /**
     * Always overwritten in the constructor by setCDSTheme, so this initial value lasts only until
     * construction finishes.
     */
    private int LINGA_BACKGROUND_COLOR = Color.parseColor("#121212");
    private boolean showCashAndCardPrice = false;
    private boolean showCardPriceOnly = false;

    /**
     * showCashAndCardPrice is checked first, so when both flags are true the card-only layout is
     * never used.
     */
    public ModifierAdapter(Context context, int resource, ArrayList<ModifierView> objects, String theme, boolean showCashAndCardPrice, boolean showCardPriceOnly) {
        super(context, resource, objects);
        this.mContext = context;
        this.mResource = resource;
        this.showCashAndCardPrice = showCashAndCardPrice;
        this.showCardPriceOnly = showCardPriceOnly;
        setCDSTheme(theme);
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        String name = getItem(position).getName();
        String qty = getItem(position).getQty();
        String price = getItem(position).getPrice();
        String cardPrice = getItem(position).getcardPrice();
        Boolean isModVoid = getItem(position).getIsVoid();

        // The list may hand back a reused row as convertView, which is why every view below is set
        // on each call rather than only on inflation.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(mResource, parent, false);
        }

        TextView modName = (TextView) convertView.findViewById(R.id.modifierName);
        TextView modQty = (TextView) convertView.findViewById(R.id.modifierQty);
        TextView modCash = (TextView) convertView.findViewById(R.id.modifierPrice);
        TextView modCard = (TextView) convertView.findViewById(R.id.modifierPrice1);

        modName.setText(name);
        modName.setTextColor(Color.RED);
        modName.setBackgroundColor(LINGA_BACKGROUND_COLOR);
        modQty.setText(qty);
        modQty.setTextColor(Color.RED);
        modQty.setBackgroundColor(LINGA_BACKGROUND_COLOR);

        if (showCashAndCardPrice) {
            modCash.setText(price);
            modCash.setTextColor(Color.RED);
            modCash.setBackgroundColor(LINGA_BACKGROUND_COLOR);
            modCash.setVisibility(View.VISIBLE);

            modCard.setText(cardPrice);
            modCard.setTextColor(Color.RED);
            modCard.setBackgroundColor(LINGA_BACKGROUND_COLOR);
            modCard.setVisibility(View.VISIBLE);
        } else if (showCardPriceOnly) {
            // INVISIBLE rather than GONE keeps the cash column's space in the layout while hiding
            // its text.
            modCash.setVisibility(View.INVISIBLE);
            modCard.setText(cardPrice);
            modCard.setTextColor(Color.RED);
            modCard.setBackgroundColor(LINGA_BACKGROUND_COLOR);
            modCard.setVisibility(View.VISIBLE);
        } else {
            // With neither flag set, the cash price appears in the card column and cardPrice is
            // not shown.
            modCash.setVisibility(View.INVISIBLE);
            modCard.setText(price);
            modCard.setTextColor(Color.RED);
            modCard.setBackgroundColor(LINGA_BACKGROUND_COLOR);
            modCard.setVisibility(View.VISIBLE);
        }

        // A reused row from a voided item loses its strike-through first.
        modName.setPaintFlags(modName.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        modQty.setPaintFlags(modQty.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        modCash.setPaintFlags(modCash.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        modCard.setPaintFlags(modCard.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);

        // Unboxing a null void flag throws.
        if (isModVoid) {
            modName.setPaintFlags(modName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            modQty.setPaintFlags(modQty.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // The card column carries a price in every layout, so it is always struck through; the
            // cash column is struck only when it is visible.
            modCard.setPaintFlags(modCard.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            if (showCashAndCardPrice) {
                modCash.setPaintFlags(modCash.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }

        return convertView;
    }

    /**
     * The comparison is case-sensitive: any value other than exactly "DARK", including null or
     * "dark", gives a white background. The red text colour does not change with the theme.
     */
    void setCDSTheme(String theme) {
        if (theme != null && (theme.equals("DARK"))){
            LINGA_BACKGROUND_COLOR = Color.parseColor("#121212");
        } else {
            LINGA_BACKGROUND_COLOR = Color.parseColor("#FFFFFF");
        }
    }
}
