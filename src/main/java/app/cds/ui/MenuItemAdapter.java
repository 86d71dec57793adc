/*
 * Renders each order line as a list row with name, quantity and price columns, and nests a second
 * ListView of that line's modifiers inside it. getView fills the row from the ItemData fields,
 * then passes the line's options array to buildModifierAdapter. That method parses, cleans and
 * groups the modifiers into a flat ModifierItem list with slice header rows and wraps it in a
 * ModifierAdapter. The nested list is then given a fixed height equal to the sum of its rows, so
 * it shows in full inside the outer row. The theme and both price flags are handed on, so both
 * levels share colors and price layout.
 */
package app.cds.ui;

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

import com.lansario.lingacds.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuItemAdapter extends ArrayAdapter<ItemData> {
    /**
     * Dark-theme defaults; the constructor always sets both colors again from the theme.
     */
    public int bgColor = Color.parseColor("#121212");
    public int textColor = Color.parseColor("#FFFFFF");
    public Context context;
    public int layoutResource;
    public String theme;
    /**
     * When hasPrice is true both price columns show; when false, hasCardPrice picks whether the
     * single visible column shows the card price or the regular price.
     */
    public boolean hasPrice;
    public boolean hasCardPrice;

    public MenuItemAdapter(Context context, int layoutResource, List<ItemData> data, String theme, boolean hasPrice, boolean hasCardPrice) {

        super(context, layoutResource, data);
        this.context = context;
        this.layoutResource = layoutResource;
        this.theme = theme;
        this.hasPrice = hasPrice;
        this.hasCardPrice = hasCardPrice;


        // Only the exact string DARK gives white on dark; null or any other value, including
        // lowercase, gives black on white.
        if (theme != null && theme.equals("DARK")) {
            bgColor = Color.parseColor("#121212");
            textColor = Color.parseColor("#FFFFFF");
        } else {
            bgColor = Color.parseColor("#FFFFFF");
            textColor = Color.parseColor("#000000");
        }
    }
    /**
     * Each element must be a JSON object with string-readable total, name and qty keys; cardTotal
     * falls back to total and sliceName to an empty string. An object missing a required key is
     * logged and skipped while the rest still load. getJSONObject sits outside the try, so a
     * non-object element throws out of the method.
     */
    public final ModifierAdapter buildModifierAdapter(JSONArray itemsJsonArray) throws JSONException {

        ArrayList<ModifierItem> modifierItems = new ArrayList<>();

        for (int i = 0; i < itemsJsonArray.length(); i++) {
            JSONObject itemJson = itemsJsonArray.getJSONObject(i);
            try {
                String price = itemJson.getString("total");
                String cardPrice = itemJson.optString("cardTotal", price);
                String itemName = itemJson.getString("name");
                String itemQuantity = itemJson.getString("qty");
                ModifierItem modifier = new ModifierItem(itemName, itemQuantity, price, cardPrice, false);
                modifier.sliceName = itemJson.optString("sliceName", "");
                modifierItems.add(modifier);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Items without a slice keep their original order; sliced items go into per-slice lists,
        // and LinkedHashMap keeps the slices in the order their names first appear.
        ArrayList<ModifierItem> regular = new ArrayList<>();
        Map<String, ArrayList<ModifierItem>> groups = new LinkedHashMap<>();
        for (ModifierItem modifier : modifierItems) {
            String sliceName = modifier.sliceName;
            if (sliceName == null) {
                sliceName = "";
            }

            // Strips parentheses and collapses whitespace, e.g. " (Extra  Cheese) " becomes "Extra
            // Cheese".
            String cleanedName = modifier.name
                    .replace("(", "")
                    .replace(")", "")
                    .replaceAll("\\s+", " ")
                    .trim();
            String quantity = modifier.quantity;
            String price = modifier.price;
            String cardPrice = modifier.cardPrice;
            boolean crossedOut = modifier.crossedOut;
            // The copy carries no sliceName or header flag; crossedOut is always false here,
            // because the parsing loop creates every item that way.
            ModifierItem modifierItem = new ModifierItem(cleanedName, quantity, price, cardPrice, crossedOut);

            if (sliceName.isEmpty()) {
                regular.add(modifierItem);
                continue;
            }
            if (!groups.containsKey(sliceName)) {
                groups.put(sliceName, new ArrayList<>());
            }
            groups.get(sliceName).add(modifierItem);
        }
        // Result: ungrouped items first, then for each slice a header row followed by its items.
        // For example, A, B(Left), C, D(Left), E(Right) gives A, C, Left, B, D, Right, E.
        ArrayList<ModifierItem> modifierItems2 = new ArrayList<>(regular);
        for (Map.Entry<String, ArrayList<ModifierItem>> entry : groups.entrySet()) {
            String sliceName1 = entry.getKey();
            ModifierItem itemModifierItem = new ModifierItem(sliceName1, "", "", "", false);
            itemModifierItem.header = true;
            modifierItems2.add(itemModifierItem);
            modifierItems2.addAll(entry.getValue());
        }
        // hasPrice becomes the modifier adapter's hasCardPriceColumn, and hasCardPrice becomes its
        // useCardPrice.
        return new ModifierAdapter(context, R.layout.modifier_layout, modifierItems2, theme, hasPrice, hasCardPrice);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Fields are mapped as title to name, value to quantity, subtitle to price, code to card
        // price, selectable to crossed out, and options to the modifier JSON.
        ItemData item = (ItemData) this.getItem(position);

        String name = item.title;
        String quantity = item.value;
        String price = item.subtitle;
        String cardPrice = item.code;
        boolean crossedOut = item.selectable;
        JSONArray jsonArray = item.options;

        try {

            // A new row is inflated on every call and convertView is ignored, so no strike-through
            // or nested adapter carries over from a reused row.
            convertView = LayoutInflater.from(this.context).inflate(this.layoutResource, parent, false);


            TextView itemTitle = convertView.findViewById(R.id.menuName);
            TextView itemValue = convertView.findViewById(R.id.menuQty);
            TextView itemSubtitle = convertView.findViewById(R.id.menuPrice);
            TextView itemCode = convertView.findViewById(R.id.menuPrice1);

            itemTitle.setText(name);
            itemTitle.setTextColor(textColor);
            itemValue.setText(quantity);
            itemValue.setTextColor(textColor);

            if (this.hasPrice) {
                itemSubtitle.setText(price);
                itemSubtitle.setTextColor(textColor);
                itemSubtitle.setVisibility(View.VISIBLE);
                itemCode.setText(cardPrice);
                itemCode.setTextColor(textColor);
            } else {
                if (this.hasCardPrice) {
                    itemSubtitle.setVisibility(View.INVISIBLE);
                    itemCode.setText(cardPrice);
                    itemCode.setTextColor(textColor);
                } else {
                    itemSubtitle.setVisibility(View.INVISIBLE);
                    itemCode.setText(price);
                    itemCode.setTextColor(textColor);
                }
            }
            // The last price column is visible in every case; only the first one depends on
            // hasPrice.
            itemCode.setVisibility(View.VISIBLE);

            if (crossedOut) {
                itemTitle.setPaintFlags(itemTitle.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                itemValue.setPaintFlags(itemValue.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                itemCode.setPaintFlags(itemCode.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                if (this.hasPrice) {
                    // The first price column is struck through only when it is shown.
                    itemSubtitle.setPaintFlags(itemSubtitle.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
            }

            ListView modifierListView = convertView.findViewById(R.id.modList);
            // A failure while building or sizing the modifier list is caught here, so the already
            // filled row is still returned.
            try {

                ModifierAdapter modifierAdapter = buildModifierAdapter(jsonArray);

                modifierListView.setAdapter(modifierAdapter);


                // Size the nested list to fit all its rows
                ListAdapter listAdapter = modifierListView.getAdapter();
                if (listAdapter != null) {
                    int totalHeight = 0;
                    // Each modifier row is built and measured with unspecified (0, 0) specs, and
                    // its natural height is added to the total.
                    for (int j = 0; j < listAdapter.getCount(); j++) {
                        View listItem = listAdapter.getView(j, null, modifierListView);
                        listItem.measure(0, 0);
                        totalHeight += listItem.getMeasuredHeight();
                    }
                    ViewGroup.LayoutParams layoutParams = modifierListView.getLayoutParams();
                    // Adds dividers between rows only: n rows give n-1 dividers, e.g. 3 rows of
                    // 40px with a 2px divider give 124px. Zero rows give zero height.
                    layoutParams.height = totalHeight + (modifierListView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
                    modifierListView.setLayoutParams(layoutParams);
                    modifierListView.requestLayout();
                    modifierListView.setSelection(listAdapter.getCount() - 1);
                }

                modifierListView.setBackgroundColor(bgColor);
            } catch (Exception e) {
                e.printStackTrace();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }


}
