/*
 * Checks that a SYNC_DONATION_TO_CDS message sent through shareData restores a selection on the
 * donation screen. The amount arrives in cents. If it matches the round-up amount or a suggested
 * amount, that button is chosen; otherwise the amount is taken as custom. A selection shows as a
 * button with white text, a new total and an enabled continue button. Continue then replies with
 * the amount in currency units and the selection type.
 */
package app.cds.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.Button;
import android.widget.TextView;

import com.lansario.lingacds.Pos;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A donation chosen on the POS (SYNC_DONATION_TO_CDS, amount in cents) restored on the donation screen. */
@RunWith(RobolectricTestRunner.class)
public class DonationRestoreRulesTest {
    /**
     * The pay amount is 2000 cents, the round-up is 0.5, and the suggested values 1, 2 and 5
     * appear on donation_amount_1 to donation_amount_3 in that order.
     */
    static final String DONATION = "{\"donationEnabled\":true,\"payAmount\":\"$20.00\",\"totalPayAmount\":2000,\"currencySymbol\":\"$\","
            + "\"roundUpEnabled\":true,\"roundUpAmount\":0.5,\"roundUpDisplay\":\"$0.50\",\"fixedDonationAmounts\":["
            + "{\"value\":1,\"display\":\"$1.00\"},{\"value\":2,\"display\":\"$2.00\"},{\"value\":5,\"display\":\"$5.00\"}]}";
    /**
     * The round-up button comes first, then the suggested buttons in payload order.
     */
    static final String[] BUTTONS = {"round_up_donation", "donation_amount_1", "donation_amount_2", "donation_amount_3"};

    @Test
    public void roundUpIsRestored() throws Exception {
        Pos pos = donationScreen();
        // 50 cents equals the 0.5 round-up, so the total becomes 20.50.
        restore(pos, "round", 50);
        assertSelected(pos, "round_up_donation", "Total: $20.50");
        continueAndExpect(pos, 0.5, "round");
    }

    @Test
    public void suggestedAmountIsMatchedWithinHalfACent() throws Exception {
        Pos pos = donationScreen();
        // 499.6 cents is 0.4 from 500, so the $5 button matches; 100.4 is likewise 0.4 from 100.
        restore(pos, "suggested", 499.6);
        assertSelected(pos, "donation_amount_3", "Total: $25.00");
        restore(pos, "suggested", 100.4);
        assertSelected(pos, "donation_amount_1", "Total: $21.00");
        // 199.4 is 0.6 from 200, past the half-cent limit, so donation_amount_2 stays
        // unhighlighted.
        restore(pos, "suggested", 199.4);
        assertNotEquals("0.6 cent off matches no button", Color.WHITE, ((Button) pos.view("donation_amount_2")).getCurrentTextColor());
        restore(pos, "suggested", 100.4);
        // The reply carries 1.004, the synced cents divided by 100, not the button's value of 1.
        continueAndExpect(pos, 1.004, "suggested");
    }

    @Test
    public void otherTypesAreRestoredAsACustomAmount() throws Exception {
        Pos pos = donationScreen();
        restore(pos, "suggested", 200);
        // A custom sync replaces the suggested selection made just before, so no button stays
        // highlighted.
        restore(pos, "custom", 275);
        assertSelected(pos, null, "Total: $22.75");
        assertEquals("$20.00 + $2.75 Donation", ((TextView) pos.view("donation_selected_total")).getText().toString());
        continueAndExpect(pos, 2.75, "custom");
    }

    @Test
    public void emptyTypeOrZeroAmountResetsTheSelection() throws Exception {
        Pos pos = donationScreen();
        restore(pos, "suggested", 200);
        // An empty type resets the screen even with a nonzero amount, and so does a zero amount
        // with a valid type.
        restore(pos, "", 200);
        assertReset(pos);
        restore(pos, "round", 50);
        restore(pos, "round", 0);
        assertReset(pos);
    }

    private static Pos donationScreen() throws Exception {
        Pos pos = Pos.connected(ValidationRulesTest.MAIN);
        pos.remote.openTipScreen(DONATION, pos.callback);
        Pos.idle();
        return pos;
    }

    /**
     * The cents are sent as a double, so fractional cents reach the screen as they are.
     */
    private static void restore(Pos pos, String type, double cents) throws Exception {
        JSONObject sync = new JSONObject().put("action", "SYNC_DONATION_TO_CDS")
                .put("selectedDonationType", type).put("selectedDonationAmount", cents);
        pos.remote.shareData(sync.toString(), pos.callback);
        Pos.idle();
    }

    /**
     * A null id means no button may be highlighted; white text is what marks a selected button.
     */
    private static void assertSelected(Pos pos, String id, String total) {
        for (String button : BUTTONS) {
            int color = ((Button) pos.view(button)).getCurrentTextColor();
            if (button.equals(id)) {
                assertEquals(button + " is highlighted", Color.WHITE, color);
            } else {
                assertNotEquals(button + " is not highlighted", Color.WHITE, color);
            }
        }
        assertEquals(total, ((TextView) pos.view("donation_total_amt")).getText().toString());
        assertTrue(pos.view("donation_continue_button").isEnabled());
    }

    /**
     * After a reset, the total falls back to the bare pay amount and continue is disabled.
     */
    private static void assertReset(Pos pos) {
        for (String button : BUTTONS) {
            assertNotEquals(button, Color.WHITE, ((Button) pos.view(button)).getCurrentTextColor());
        }
        assertEquals("Total: $20.00", ((TextView) pos.view("donation_total_amt")).getText().toString());
        assertFalse(pos.view("donation_continue_button").isEnabled());
    }

    private static void continueAndExpect(Pos pos, double amount, String type) throws Exception {
        // Clearing first makes lastReply the reply to continue, not an earlier one.
        pos.replies.clear();
        pos.tap("donation_continue_button");
        assertEquals(amount, pos.lastReply().getDouble("donationAmount"), 1e-9);
        assertEquals(type, pos.lastReply().getString("selectionType"));
    }
}
