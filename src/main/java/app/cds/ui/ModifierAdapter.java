/*
 * Renders the flat modifier list built by MenuItemAdapter. Header rows show only a bold slice name
 * in the theme color, and other rows show name, quantity and one or two prices in red. Views are
 * reused through convertView, so every path first clears strike-through and sets the typeface
 * before filling the row. hasCardPriceColumn shows both prices; otherwise useCardPrice chooses
 * which single price fills the last column.
 */
package app.cds.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lansario.lingacds.R;

import java.util.ArrayList;

public class ModifierAdapter extends ArrayAdapter<ModifierItem> {
    /**
     * Dark defaults, always replaced in the constructor by the theme check below.
     */
    public int bgColor = Color.parseColor("#121212");
    public int textColor = Color.parseColor("#FFFFFF");
    public Context context;
    public int layoutResource;
    public boolean hasCardPriceColumn;
    public boolean useCardPrice;


    public ModifierAdapter(Context context, int layoutResource, ArrayList<ModifierItem> data, String theme, boolean hasCardPriceColumn, boolean useCardPrice) {
        super(context, layoutResource, data);
        this.context = context;
        this.layoutResource = layoutResource;
        this.hasCardPriceColumn = hasCardPriceColumn;
        this.useCardPrice = useCardPrice;


        // Only the exact string DARK selects dark colors; anything else, including null, gives
        // black on white.
        if (theme != null && theme.equals("DARK")) {
            bgColor = Color.parseColor("#121212");
            textColor = Color.parseColor("#FFFFFF");
        } else {
            bgColor = Color.parseColor("#FFFFFF");
            textColor = Color.parseColor("#000000");
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ModifierItem item = (ModifierItem) this.getItem(position);

        String name = item.name;
        String quantity = item.quantity;
        String price = item.price;
        String cardPrice = item.cardPrice;
        boolean crossedOut = item.crossedOut;


        // A reused view is refilled below; everything a previous row may have set is reset on each
        // path.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(this.layoutResource, parent, false);
        }

        TextView modName = convertView.findViewById(R.id.modifierName);
        TextView modQty = convertView.findViewById(R.id.modifierQty);
        TextView modPrice = convertView.findViewById(R.id.modifierPrice);
        TextView modPrice1 = convertView.findViewById(R.id.modifierPrice1);

        // A recycled view from a crossed-out row loses its strike-through before it is filled.
        modName.setPaintFlags(modName.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        modQty.setPaintFlags(modQty.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        modPrice.setPaintFlags(modPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        modPrice1.setPaintFlags(modPrice1.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);

        // A header keeps the theme text color, while item rows use red. modPrice is hidden rather
        // than cleared, and the early return skips the crossed-out step, so a header is never
        // struck through.
        if (item.header) {
            modName.setText(name);
            modName.setTextColor(textColor);
            modName.setBackgroundColor(bgColor);
            modName.setTypeface(Typeface.DEFAULT_BOLD);
            modQty.setText("");
            modQty.setBackgroundColor(bgColor);
            modPrice.setVisibility(View.INVISIBLE);
            modPrice1.setText("");
            modPrice1.setBackgroundColor(bgColor);
            modPrice1.setVisibility(View.VISIBLE);
            return convertView;
        }

        // Restores normal weight, because a reused view may have been made bold by a header row.
        modName.setTypeface(Typeface.DEFAULT);

        modName.setText(name);
        modName.setTextColor(Color.RED);
        modName.setBackgroundColor(bgColor);

        modQty.setText(quantity);
        modQty.setTextColor(Color.RED);
        modQty.setBackgroundColor(bgColor);

        // Both columns show: the regular price in modPrice and the card price in modPrice1.
        if (hasCardPriceColumn) {
            modPrice.setText(price);
            modPrice.setTextColor(Color.RED);
            modPrice.setBackgroundColor(bgColor);
            modPrice.setVisibility(View.VISIBLE);
            modPrice1.setText(cardPrice);
        } else {
            boolean useCard = this.useCardPrice;
            // In single-column mode the first column is hidden, and useCardPrice decides which
            // price goes in the last column.
            modPrice.setVisibility(View.INVISIBLE);
            if (!useCard) {
                modPrice1.setText(price);
            } else {
                modPrice1.setText(cardPrice);
            }
        }

        modPrice1.setTextColor(Color.RED);
        modPrice1.setBackgroundColor(bgColor);
        modPrice1.setVisibility(View.VISIBLE);

        // Strike-through is added here for crossed-out rows; it was cleared above for the rest.
        if (crossedOut) {
            modName.setPaintFlags(modName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            modQty.setPaintFlags(modQty.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            modPrice1.setPaintFlags(modPrice1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            if (hasCardPriceColumn) {
                modPrice.setPaintFlags(modPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }


        return convertView;
    }


}
