/*
 * Handles a tap that closes the tip screen. It tells the POS by broadcast, with empty data and
 * closeTip set, then clears the chosen tip, its button and the signature bitmap and returns the
 * presenter to its main screen.
 */
package app.cds.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public class TipCloseClickListener implements View.OnClickListener {
    public final Presenter owner;
    public final Context context;

    public TipCloseClickListener(Presenter owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent();
        i.setAction("SEND_DATA_TO_POS");
        i.putExtra("action", "SEND_TIP_DATA_TO_POS");
        i.putExtra("data", "");
        i.putExtra("closeTip", true);
        context.sendBroadcast(i);

        owner.selectedTipIndex = -1;
        owner.selectedTipButton = null;
        owner.signatureBitmap = null;
        owner.showMainScreen(false);
    }
}
