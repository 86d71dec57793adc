/*
 * Click handler that clears the custom tip. It resets the Presenter's entered digits to "0", then
 * has updateCustomTip redraw using "0" and the payload.
 */
package app.cds.ui;

import android.view.View;

import org.json.JSONObject;

public final class TipClearListener implements View.OnClickListener{
    public final Presenter presenter;
    public final JSONObject payload;
    @Override
    public final void onClick(View v) {
        presenter.customTipDigits =  "0";
        presenter.updateCustomTip("0",payload);
    }
    public TipClearListener(Presenter presenter,JSONObject payload){
        this.presenter=presenter;
        this.payload=payload;
    }
}
