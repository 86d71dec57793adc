/*
 * Checks the overlays laid over the presenter window. The manager-approval spinner sets
 * FLAG_NOT_TOUCHABLE on the window until oncloseTipLoader removes the spinner and clears the flag.
 * The card image is a view tagged "creditCardOverlay" in the window's content: a second show
 * leaves one such view, and hide removes it. Showing the card image also removes the spinner. A
 * payload that is not JSON throws back to the caller, and the screen under it stays.
 */
package com.lansario.lingacds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The spinner (onOpenTipLoader / oncloseTipLoader) and the card image (show/hideCreditCardImage). */
@RunWith(RobolectricTestRunner.class)
public class OverlayJobsTest {

    @Test
    public void managerApprovalSpinnerBlocksTouchUntilClosed() throws Exception {
        // Starts on the main screen from the payment tests' shared config.
        Pos pos = Pos.connected(PaymentJobsTest.MAIN);
        pos.remote.onOpenTipLoader("{\"action\":\"OPEN_TIP_LOADER\"}", pos.callback);
        Pos.idle();
        assertNotNull(pos.view("progress_circle"));
        assertEquals("Waiting for Manager Approval...", ((TextView) pos.view("progress_text")).getText().toString());
        // While the spinner is up, the window does not take touches.
        assertTrue(notTouchable(pos));

        pos.remote.oncloseTipLoader("", pos.callback);
        Pos.idle();
        assertNull(pos.view("progress_circle"));
        assertTrue(!notTouchable(pos));
        assertNotNull("the screen under it stays", pos.view("lingaBanner"));
    }

    @Test
    public void cardImageIsOverlaidThenRemoved() throws Exception {
        Pos pos = Pos.connected(PaymentJobsTest.MAIN);
        pos.remote.openTipScreen(PaymentJobsTest.TIPS, pos.callback);
        Pos.idle();
        pos.remote.showCreditCardImage("{\"imageKey\":\"ic_loyalty_gold\"}", pos.callback);
        Pos.idle();
        // findViewWithTag searches the whole content tree for the overlay.
        ViewGroup overlay = content(pos).findViewWithTag("creditCardOverlay");
        assertNotNull(overlay);
        // The card image is the overlay's second child.
        ImageView image = (ImageView) overlay.getChildAt(1);
        // The Robolectric shadow records which resource the drawable was made from.
        assertEquals(R.drawable.ic_loyalty_gold, shadowOf(image.getDrawable()).getCreatedFromResId());

        pos.remote.showCreditCardImage("{\"imageKey\":\"ic_loyalty_silver\"}", pos.callback);
        Pos.idle();
        // count scans only the direct children of content, so this checks that the second show
        // left one top-level overlay.
        assertEquals("one overlay at a time", 1, count(content(pos), "creditCardOverlay"));

        pos.remote.hideCreditCardImage("", pos.callback);
        Pos.idle();
        assertNull(content(pos).findViewWithTag("creditCardOverlay"));
        assertNotNull("back to the main screen", pos.view("lingaBanner"));
    }

    @Test
    public void cardImageWithAPayloadThatIsNotJsonGoesBackToThePosAsAnError() throws Exception {
        Pos pos = Pos.connected(PaymentJobsTest.MAIN);
        RuntimeException thrown = assertThrows(RuntimeException.class,
                () -> pos.remote.showCreditCardImage("not json", pos.callback));
        // The binder writes what onTransact throws into the reply of a POS in another process.
        Parcel reply = Parcel.obtain();
        // Writes the thrown exception as the binder would for a caller in another process.
        reply.writeException(thrown);
        // Rewinds the parcel so readException reads from the start.
        reply.setDataPosition(0);
        // readException rethrows on this side; the check shows the exception crosses as an
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, reply::readException);
        assertNotNull(pos.view("lingaBanner"));
    }

    @Test
    public void cardImageReplacesTheSpinner() throws Exception {
        Pos pos = Pos.connected(PaymentJobsTest.MAIN);
        pos.remote.onOpenTipLoader("{\"action\":\"OPEN_TIP_LOADER\"}", pos.callback);
        Pos.idle();
        pos.remote.showCreditCardImage("{\"imageKey\":\"ic_loyalty_stars\"}", pos.callback);
        Pos.idle();
        assertNotNull(content(pos).findViewWithTag("creditCardOverlay"));
        // Showing the card image removed the spinner and, below, gave touch back to the window.
        assertNull(pos.view("progress_circle"));
        assertTrue(!notTouchable(pos));
    }

    private static boolean notTouchable(Pos pos) {
        // A bitwise test of the window's FLAG_NOT_TOUCHABLE flag.
        return (pos.presenter().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0;
    }

    private static ViewGroup content(Pos pos) {
        // android.R.id.content is the parent of the screen and of the overlays laid over it.
        return pos.presenter().getWindow().getDecorView().findViewById(android.R.id.content);
    }

    private static int count(ViewGroup root, Object tag) {
        int n = 0;
        // Only direct children are checked; tagged views nested deeper are not counted.
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (tag.equals(child.getTag())) n++;
        }
        return n;
    }
}
