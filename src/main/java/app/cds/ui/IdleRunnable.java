/*
 * Shared Runnable instance whose run only reads Presenter.sliderReady.
 */
package app.cds.ui;

public final class IdleRunnable implements Runnable {
   public static final IdleRunnable INSTANCE = new IdleRunnable();

   @Override
   public final void run() {
      boolean ready = app.cds.ui.Presenter.sliderReady;
   }
}
