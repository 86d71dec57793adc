/*
 * Adapter over a list of receipt item strings plus label and extra maps; its c override reports
 * the item count. clearCache makes cache-holder calls on the calling thread and hands the
 * remaining store to a ClearCacheTask on a new thread.
 */
package app.cds.ui;

import android.content.Context;
import android.view.View;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ReceiptAdapter extends b.e.a.g<ReceiptAdapter.ViewHolder> {
    public List<String> items;
    public Map<String, String> labels;
    public Map<String, String> extras;
    public Context context;

    public static class ViewHolder extends b.e.a.g.b_2 {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int c() {
        // A null or empty list gives 0; for example, three items give 3.
        return (items != null && !items.isEmpty()) ? items.size() : 0;
    }

    // Memory caches are cleared here; the disk cache is cleared on a background thread.
    public final void clearCache() {
        b.c.a.b_2 cacheHolder = b.c.a.b_2.a(context);
        Objects.requireNonNull(cacheHolder);
        b.c.a.t.l.a();
        ((b.c.a.t.i) cacheHolder.l_2).e(0L);
        cacheHolder.k.b();
        cacheHolder.n.b();

        // Each call starts a fresh thread that holds a reference to this adapter until the task
        // finishes.
        Thread diskIo = new Thread(new ClearCacheTask(ReceiptAdapter.this));
        diskIo.start();
    }

    public ReceiptAdapter(List<String> receiptItems, Map<String, String> labels, Map<String, String> extras, Context context) {
        this.items = receiptItems;
        this.labels = labels;
        this.extras = extras;
        this.context = context;
    }
}
