/*
 * Runs on the thread that ReceiptAdapter.clearCache starts, clearing one store of the cache holder
 * obtained for the adapter's context.
 */
package app.cds.ui;

import java.util.Objects;

public class ClearCacheTask implements Runnable {
    public final ReceiptAdapter adapter;

    @Override
    public void run() {
        b.c.a.b_2 cacheHolder = b.c.a.b_2.a(adapter.context);
        Objects.requireNonNull(cacheHolder);
        // When this check returns false, the task throws IllegalArgumentException and clears
        // nothing.
        if (!b.c.a.t.l.h()) {
            throw new IllegalArgumentException("You must call this method on a background thread");
        } else {
            cacheHolder.j.f_2.a().clear();
        }
    }

    public ClearCacheTask(ReceiptAdapter adapter) {
        this.adapter = adapter;
    }
}
