package app.cds.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansario.lingacds.R;

/**
 * Clears the signature and puts a fresh pad in place, then tells the POS the signature is now
 * empty.
 */
public final class SignaturePadResetClickListener implements View.OnClickListener {
    public final Presenter presenter;
    public final TextView textView;

    public SignaturePadResetClickListener(Presenter presenter, TextView textView) {
        this.presenter = presenter;
        this.textView = textView;
    }

    @Override
    public final void onClick(View view) {
        LinearLayout linearLayout = (LinearLayout) presenter.findViewById(R.id.signature_pad_new);
        // The old signature is dropped before the views are removed, so nothing keeps the old pad.
        presenter.signatureBitmap = null;
        linearLayout.removeAllViews();
        // 1 is vertical orientation and 80 is Gravity.BOTTOM, so the pad sits at the bottom.
        linearLayout.setOrientation(1);
        linearLayout.setGravity(80);
        View padView = presenter.new SignatureView(presenter.context, null);
        padView.setBackgroundColor(-1);
        // -2 is WRAP_CONTENT for both width and height.
        linearLayout.addView(padView, -2, -2);
        // 0 is View.VISIBLE.
        textView.setVisibility(0);
        // The empty string tells the POS that the signature was cleared.
        presenter.sendPosBroadcast("SYNC_SIGNATURE_FROM_CDS", "");
        presenter.setupSignatureClear();
    }
}
