/*
 * Builds one row per ordered menu item, showing name, quantity and price in theme colours with the
 * same three price layouts as the modifier rows, and strikes through voided items. Each row holds
 * a nested ListView of the item's modifiers. These are parsed from the item's JSON array into
 * ModifierViews and shown through a ModifierAdapter that inherits this adapter's theme and price
 * flags. The nested list is then sized to the full height of its rows with
 * setListViewHeightBasedOnChildren, so every modifier row fits inside the outer row.
 */
package com.lansario.lingacds;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderListAdapter extends ArrayAdapter<OrderView> {
    private Context mContext;
    int mResource;
    /**
     * Both colours are reassigned by setCDSTheme in the constructor; the dark pair is only a
     * starting value.
     */
    private int LINGA_BACKGROUND_COLOR = Color.parseColor("#121212");
    private int LINGA_TEXT_COLOR = Color.parseColor("#FFFFFF");
    /**
     * Kept as the raw string because it is passed on to each ModifierAdapter, which applies its
     * own theme logic.
     */
    private String cdsTheme;
    private boolean showCashAndCardPrice = false;
    private boolean showCardPriceOnly = false;

    public OrderListAdapter(Context context, int resource, List<OrderView> objects, String theme, boolean showCashAndCardPrice, boolean showCardPriceOnly) {
        super(context, resource, objects);
        this.mContext = context;
        this.mResource = resource;
        this.cdsTheme = theme;
        this.showCashAndCardPrice = showCashAndCardPrice;
        this.showCardPriceOnly = showCardPriceOnly;
        setCDSTheme(theme);
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        String name = getItem(position).getName();
        String qty = getItem(position).getQty();
        String price = getItem(position).getPrice();
        String cardPrice = getItem(position).getCardPrice();
        Boolean isMenuVoid = getItem(position).isVoid();
        JSONArray mods = getItem(position).getModifiers();

        // A new row is inflated on every call and convertView is not reused, so state from an
        // earlier row, such as a strike-through flag, cannot carry over and nothing needs
        // clearing.
        try {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(mResource, parent, false);
        } catch (Exception e) {
            e.printStackTrace();
            // If inflation fails, the passed-in convertView, which may be null, is returned
            // unchanged.
            return convertView;
        }

        try {
            TextView menuName = (TextView) convertView.findViewById(R.id.menuName);
            TextView menuQty = (TextView) convertView.findViewById(R.id.menuQty);
            TextView menuCash = (TextView) convertView.findViewById(R.id.menuPrice);
            TextView menuCard = (TextView) convertView.findViewById(R.id.menuPrice1);

            menuName.setText(name);
            menuName.setTextColor(LINGA_TEXT_COLOR);
            menuQty.setText(qty);
            menuQty.setTextColor(LINGA_TEXT_COLOR);

            if (showCashAndCardPrice) {
                menuCash.setText(price);
                menuCash.setTextColor(LINGA_TEXT_COLOR);
                menuCash.setVisibility(View.VISIBLE);

                menuCard.setText(cardPrice);
                menuCard.setTextColor(LINGA_TEXT_COLOR);
                menuCard.setVisibility(View.VISIBLE);
            } else if (showCardPriceOnly) {
                menuCash.setVisibility(View.INVISIBLE);
                menuCard.setText(cardPrice);
                menuCard.setTextColor(LINGA_TEXT_COLOR);
                menuCard.setVisibility(View.VISIBLE);
            } else {
                menuCash.setVisibility(View.INVISIBLE);
                menuCard.setText(price);
                menuCard.setTextColor(LINGA_TEXT_COLOR);
                menuCard.setVisibility(View.VISIBLE);
            }

            // If isVoid is null, unboxing throws here. The outer catch handles it, and the row is
            // returned with its text set but no modifier list attached.
            if (isMenuVoid){
                menuName.setPaintFlags(menuName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                menuQty.setPaintFlags(menuQty.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                menuCard.setPaintFlags(menuCard.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                if (showCashAndCardPrice) {
                    menuCash.setPaintFlags(menuCash.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
            }

            ListView modList = (ListView) convertView.findViewById(R.id.modList);
            try {
                ArrayList<ModifierView> lstModifier = new ArrayList<>();
                for (int i = 0; i < mods.length(); i++) {
                    JSONObject mod = mods.getJSONObject(i);
                    try {
                        // A modifier missing total, name or qty is skipped on its own, while the
                        // rest of the list still builds.
                        String modCash = mod.getString("total");
                        // Use cardTotal from JSON, fall back to total if not present
                        String modCard = mod.optString("cardTotal", modCash);
                        // Modifiers are always built as not void, so ModifierAdapter never strikes
                        // them through when called from here.
                        lstModifier.add(new ModifierView(mod.getString("name"), mod.getString("qty"), modCash, modCard, false));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                ModifierAdapter modAdapter = new ModifierAdapter(this.mContext, R.layout.modifier_layout, lstModifier, this.cdsTheme, this.showCashAndCardPrice, this.showCardPriceOnly);
                modList.setAdapter(modAdapter);
                // Must run after setAdapter, because the height is computed from the adapter's
                // rows.
                setListViewHeightBasedOnChildren(modList);
                modList.setBackgroundColor(LINGA_BACKGROUND_COLOR);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Measures every row unconstrained and fixes the height to their total plus dividers. Example:
     * 3 rows of 40px with 2px dividers give 124px. With no rows the height is zero.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView){
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null){
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Each row is built fresh with a null convertView only for measuring, and is not
            // attached to the list.
            View listItem = listAdapter.getView(i,null,listView);
            // measure(0,0) passes UNSPECIFIED for both dimensions, so each row reports its natural
            // height without regard to the list's width.
            listItem.measure(0,0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));

        listView.setLayoutParams(params);
        listView.requestLayout();
        // Moves the selection to the last modifier row.
        listView.setSelection(listAdapter.getCount() - 1);
    }

    /**
     * The comparison is case-sensitive: only "DARK" gives white text on near-black, and anything
     * else, including null, gives black text on white.
     */
    void setCDSTheme(String theme) {
        if (theme != null && (theme.equals("DARK"))){
            LINGA_BACKGROUND_COLOR = Color.parseColor("#121212");
            LINGA_TEXT_COLOR = Color.parseColor("#FFFFFF");
        } else {
            LINGA_BACKGROUND_COLOR = Color.parseColor("#FFFFFF");
            LINGA_TEXT_COLOR = Color.parseColor("#000000");
        }
    }
}
