/*
 * Click listener that clears the presenter's stored customer number, broadcasts a
 * CDS_CUSTOMER_CLOSE action extra, and returns the presenter to the main screen.
 */
package app.cds.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public final class CustomerCloseClick implements View.OnClickListener{
    public final Presenter presenter;
    public final Context context;
    @Override
    public final void onClick(View v) {
        presenter.customerNumber = "";
        Intent intent = new Intent();
        intent.setAction("SEND_DATA_TO_POS");
        // Setting the package limits delivery to receivers inside this same app.
        intent.setPackage(context.getPackageName());
        intent.putExtra("action", "CDS_CUSTOMER_CLOSE");
        context.sendBroadcast(intent);
        presenter.showMainScreen(false);
    }

    public CustomerCloseClick(Presenter presenter, Context context) {
        this.presenter=presenter;
        this.context=context;
    }


}
