/*
 * Renders the signature pad's stroke path into a bitmap the size of the pad and encodes it as PNG
 * in Base64 with no line breaks. The result is broadcast to the POS through the pad's owning
 * presenter. Any failure is printed and then dropped.
 */
package app.cds.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public final class SignatureSaver implements Runnable {
    public final Presenter.SignatureView pad;

    public SignatureSaver(Presenter.SignatureView view) {
        this.pad = view;
    }

    @Override
    public final void run() {
        try {
            int width = pad.getWidth();
            int height = pad.getHeight();
            // A pad that has not been laid out yet reports a zero size, and Bitmap.createBitmap
            // rejects zero dimensions, so nothing is sent then.
            if (width > 0 && height > 0) {
                // Render the drawn path and send it to the POS as a Base64 PNG
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                new Canvas(bitmap).drawPath(pad.strokePath, pad.strokePaint);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                String encoded = Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
                // The PNG bytes already sit in the stream, so the bitmap's pixel memory can be
                // released before the broadcast.
                bitmap.recycle();
                pad.owner.sendPosBroadcast("SYNC_SIGNATURE_FROM_CDS", encoded);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
