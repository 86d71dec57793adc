/*
 * Resets the signature area when clicked. It clears the presenter's stored bitmap and rebuilds the
 * pad container with one new white signature view. It also shows the given text view, sends a sync
 * broadcast through the presenter and sets up signature clearing again.
 */
package app.cds.ui;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansario.lingacds.R;

public final class SignaturePadResetClickListener implements View.OnClickListener {
    public final Presenter presenter;
    public final TextView textView;

    public SignaturePadResetClickListener(Presenter presenter, TextView textView) {
        this.presenter = presenter;
        this.textView = textView;
    }

    @Override
    public final void onClick(View view) {
        LinearLayout linearLayout = presenter.findViewById(R.id.signature_pad_new);
        // The bitmap is cleared before the new pad is added, so no earlier signature stays stored
        // behind an empty pad.
        presenter.signatureBitmap = null;
        linearLayout.removeAllViews();
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.BOTTOM);
        // SignatureView is an inner class of Presenter, so it has to be created through the
        // presenter instance.
        View padView = presenter.new SignatureView(presenter.context, null);
        padView.setBackgroundColor(Color.WHITE);
        linearLayout.addView(padView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setVisibility(View.VISIBLE);
        presenter.sendPosBroadcast("SYNC_SIGNATURE_FROM_CDS", "");
        // Clearing is set up after the new view is in place.
        presenter.setupSignatureClear();
    }
}
