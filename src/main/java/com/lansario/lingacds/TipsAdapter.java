/*
 * Binds TipView items to list rows: each row inflates the supplied layout, shows the item's
 * percentage and display text in two text views, and gets a light grey background.
 */
package com.lansario.lingacds;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class TipsAdapter extends ArrayAdapter<TipView> {
    private Context mContext;
    /**
     * Color.parseColor turns the hex RGB string into an opaque ARGB int once per adapter instance.
     */
    private final int LINGA_THEME_COLOR = Color.parseColor("#e7008e");
    private final int LINGA_BORDER_COLOR = Color.parseColor("#E7E9EB");
    int mResource;

    /**
     * The resource is the row layout id, and it must contain views with ids tip_percentage and
     * tip_amount.
     */
    public TipsAdapter(Context context, int resource, ArrayList<TipView> objects) {
        super(context, resource, objects);
        mContext = context;
        mResource = resource;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        final String tipDisplay = getItem(position).getDisplayTip();
        final String tipPercent = getItem(position).getTipPercentage();

        try {
            // Passing attachToRoot as false applies the parent's layout params while leaving it to
            // the list to add the row.
            converView = LayoutInflater.from(mContext).inflate(mResource, parent, false);

            TextView tip_percentage = (TextView)converView.findViewById(R.id.tip_percentage);
            TextView tip_amount = converView.findViewById(R.id.tip_amount);

            converView.setBackgroundColor(LINGA_BORDER_COLOR);
            tip_percentage.setText(tipPercent);
            tip_amount.setText(tipDisplay);

        }catch (Exception e){
            e.printStackTrace();
        }

        return converView;

    }
}
