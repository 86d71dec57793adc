/*
 * Click handler that broadcasts the chosen tip to the POS as SEND_TIP_DATA_TO_POS. It can also
 * attach the on-screen signature under the sign extra as a Base64 JPEG. It reads
 * presenter.selectedTip at click time and leaves the captured bitmap in presenter.signatureBitmap.
 */
package app.cds.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.lansario.lingacds.R;

import java.io.ByteArrayOutputStream;

public class SignatureSendClickListener implements View.OnClickListener {

    public final Presenter presenter;
    /**
     * When this is false, the sign extra is never added, even if the signature pad exists.
     */
    public final boolean includeSignature;
    public final Context context;

    public SignatureSendClickListener(Presenter presenter, boolean includeSignature, Context context){
        this.presenter = presenter;
        this.includeSignature = includeSignature;
        this.context = context;
    }

    @Override
    public void onClick(View view) {

        try{

            LinearLayout mSignatureView = presenter.findViewById(R.id.signature_pad_new);
            Intent sendSignature = new Intent();
            sendSignature.setAction("SEND_DATA_TO_POS");
            sendSignature.putExtra("action", "SEND_TIP_DATA_TO_POS");

            sendSignature.putExtra("data", presenter.selectedTip);

            // If the pad view is missing or the flag is off, only the tip is sent.
            if (mSignatureView != null && includeSignature) {

                // Capture the signature view, scale it down and attach it as a Base64 JPEG
                mSignatureView.setDrawingCacheEnabled(true);
                presenter.signatureBitmap = mSignatureView.getDrawingCache();

                // The image is forced to 200 by 100 pixels whatever the pad's size, so its aspect
                // ratio may change. Filtering is off.
                presenter.signatureBitmap = Bitmap.createScaledBitmap(presenter.signatureBitmap,
                        200,100, false);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                presenter.signatureBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                byte[] imageBytes = stream.toByteArray();

                // The DEFAULT flag inserts line breaks into the output, so the receiver must
                // accept them.
                String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);

                sendSignature.putExtra("sign", encodedImage);
            }

            context.sendBroadcast(sendSignature);

        }
        catch(Exception e){
            // A failure before sendBroadcast means nothing is sent. The error is only logged at
            // verbose level.
            Log.v("log_tag", e.toString());
        }
    }
}
