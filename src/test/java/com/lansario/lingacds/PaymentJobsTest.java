/*
 * Drives the payment step that openTipScreen opens, with a tip payload or a donation payload, by
 * tapping views. Every choice sends the POS an auto-sync reply marked isAutoSync. The final reply,
 * marked fromTip or fromDonation and without isAutoSync, goes out at once, or on Continue when a
 * signature or donation step asks for it. shareData syncs from the POS must update the screen
 * without sending anything back. Helpers decode these replies. A highlighted button is recognised
 * by white text.
 */
package com.lansario.lingacds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The payment step the POS opens with openTipScreen: tips, signature and donation, and its syncs. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {
    /**
     * Blue POS theme on the dark CDS scheme with ads off; OverlayJobsTest reuses it.
     */
    static final String MAIN = "{\"screenInit\":true,\"posTheme\":\"blue\",\"cdsTheme\":\"DARK\",\"showAdvertisements\":false}";
    /**
     * Four preset tips on a $20.00 bill, whose totalPayAmount is given as 2000. Each preset
     * carries its display text, its percent and the total with the tip.
     */
    static final String TIPS = "{\"tipEnabled\":true,\"payAmount\":\"$20.00\",\"totalPayAmount\":2000,\"tipZeroValue\":\"$0.00\","
            + "\"currencySymbol\":\"$\",\"currencyOptions\":{\"thousandSeparator\":\",\",\"decimalSeparator\":\".\"},\"tips\":["
            + "{\"displayTip\":\"$3.00\",\"tipPercentage\":\"15%\",\"totalWithTip\":\"$23.00\"},"
            + "{\"displayTip\":\"$3.60\",\"tipPercentage\":\"18%\",\"totalWithTip\":\"$23.60\"},"
            + "{\"displayTip\":\"$4.00\",\"tipPercentage\":\"20%\",\"totalWithTip\":\"$24.00\"},"
            + "{\"displayTip\":\"$5.00\",\"tipPercentage\":\"25%\",\"totalWithTip\":\"$25.00\"}]}";
    /**
     * Inserts isSignatureEnabled as the first key by replacing the opening of the tip payload.
     */
    static final String SIGNED = TIPS.replace("{\"tipEnabled\"", "{\"isSignatureEnabled\":true,\"tipEnabled\"");
    /**
     * Donation options: a $0.50 round-up and fixed amounts of 1, 2 and 5, each with its display
     * text.
     */
    static final String DONATION = "{\"donationEnabled\":true,\"payAmount\":\"$20.00\",\"totalPayAmount\":2000,"
            + "\"currencySymbol\":\"$\",\"currencyOptions\":{\"thousandSeparator\":\",\",\"decimalSeparator\":\".\"},"
            + "\"roundUpEnabled\":true,\"roundUpAmount\":0.5,\"roundUpDisplay\":\"$0.50\",\"fixedDonationAmounts\":["
            + "{\"value\":1,\"display\":\"$1.00\"},{\"value\":2,\"display\":\"$2.00\"},{\"value\":5,\"display\":\"$5.00\"}]}";

    // ---- tip step ----

    @Test
    public void presetTipIsSyncedAndSentAndShown() throws Exception {
        Pos pos = tipScreen(TIPS);
        pos.tap("new_card_view_2");
        // Preset 2 is $3.60, so the line reads "$20.00 + $3.60" and the total is $20.00 + $3.60 =
        // $23.60.
        assertEquals("$20.00 + $3.60", text(pos, "tip_total_input"));
        assertEquals("$23.60", text(pos, "tip_total_amount"));
        assertHighlighted(pos, "new_card_view_2");
        // Without a signature, a preset gives two replies: the auto-sync first, then the tip
        // itself.
        assertEquals(2, pos.replies.size());
        assertTrue(pos.replies.get(0).getBoolean("isAutoSync"));
        assertEquals("$3.60", pos.replies.get(0).getString("displayTip"));
        JSONObject sent = pos.lastReply();
        assertSent(sent, "$3.60");
        assertFalse(sent.getBoolean("isCustomTip"));
        assertFalse(sent.getBoolean("closeTip"));
        // No signature is attached when the step does not ask for one.
        assertFalse(sent.has("sign"));
    }

    @Test
    public void eachPresetButtonSendsItsOwnTip() throws Exception {
        Pos pos = tipScreen(TIPS);
        String[] tips = {"$3.00", "$3.60", "$4.00", "$5.00"};
        String[] percents = {"15%", "18%", "20%", "25%"};
        for (int i = 0; i < 4; i++) {
            // Each preset button shows its tip, a newline, then its percent.
            assertEquals(tips[i] + "\n" + percents[i], text(pos, "new_card_view_" + (i + 1)));
        }
        for (int i = 0; i < 4; i++) {
            // Cleared each time so lastReply is the reply from this button.
            pos.replies.clear();
            pos.tap("new_card_view_" + (i + 1));
            assertEquals(tips[i], pos.lastReply().getString("displayTip"));
            assertHighlighted(pos, "new_card_view_" + (i + 1));
        }
    }

    @Test
    public void noTipSendsAnEmptyTip() throws Exception {
        Pos pos = tipScreen(TIPS);
        pos.tap("new_card_view_1");
        pos.replies.clear();
        pos.tap("no_tip");
        // No tip adds $0.00, so the total falls back to the $20.00 bill.
        assertEquals("$20.00 + $0.00", text(pos, "tip_total_input"));
        assertEquals("$20.00", text(pos, "tip_total_amount"));
        assertEquals(2, pos.replies.size());
        // No tip is sent as an empty displayTip, not as "$0.00".
        assertEquals("", pos.replies.get(0).getString("displayTip"));
        assertTrue(pos.replies.get(0).getBoolean("isAutoSync"));
        assertSent(pos.lastReply(), "");
    }

    @Test
    public void customTipFromThePadIsShownAndSent() throws Exception {
        Pos pos = tipScreen(TIPS);
        pos.tap("custom_tip");
        // The pad starts at $0.00.
        assertEquals("$0.00", text(pos, "custom_tip_total_input"));
        // Digits fill the amount as cents, and clear wipes everything typed: 1234 is discarded,
        // then 1, 2, 5 give 125 cents, shown as $1.25.
        for (String key : new String[] {"1", "2", "3", "4", "clear", "1", "2", "5"}) {
            pos.tap("number_pad_" + key);
        }
        assertEquals("$1.25", text(pos, "custom_tip_total_input"));
        pos.tap("number_pad_continue_btn");
        assertEquals(2, pos.replies.size());
        assertEquals("$1.25", pos.replies.get(0).getString("displayTip"));
        assertTrue(pos.replies.get(0).getBoolean("isAutoSync"));
        assertSent(pos.lastReply(), "$1.25");
    }

    @Test
    public void customTipWithSignatureReturnsToTheTipScreenWithTheNewTotal() throws Exception {
        Pos pos = tipScreen(SIGNED);
        pos.tap("custom_tip");
        pos.tap("number_pad_3");
        pos.tap("number_pad_dual_zero");
        // 3 followed by the double-zero key gives 300 cents, which is $3.00.
        pos.tap("number_pad_continue_btn");
        assertEquals("$20.00 + $3.00", text(pos, "tip_total_input"));
        assertEquals("$23.00", text(pos, "tip_total_amount"));
        // With a signature, the custom tip sends only its auto-sync and returns to the tip screen
        // to wait for Continue.
        assertEquals(1, pos.replies.size());
        assertEquals("$3.00", pos.lastReply().getString("displayTip"));
        assertTrue(pos.lastReply().getBoolean("isAutoSync"));
    }

    @Test
    public void signedTipIsSentWithTheSignatureOnContinue() throws Exception {
        Pos pos = tipScreen(SIGNED);
        // Lays out the window so the signature pad has a real size.
        layOut(pos);
        pos.tap("new_card_view_3");
        // With a signature, the preset only syncs; the tip itself waits for Continue.
        assertEquals("only the sync until Continue", 1, pos.replies.size());
        assertEquals(View.VISIBLE, pos.view("tip_process_button").getVisibility());
        pos.tap("tip_process_button");
        JSONObject sent = pos.lastReply();
        assertSent(sent, "$4.00");
        // The signature goes with the tip as Base64 image data, which decodes to 200 by 100
        // pixels.
        byte[] jpeg = Base64.decode(sent.getString("sign"), Base64.DEFAULT);
        Bitmap sign = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(200, sign.getWidth());
        assertEquals(100, sign.getHeight());
    }

    @Test
    public void signatureStrokeIsSyncedAndClearSyncsAnEmptyOne() throws Exception {
        Pos pos = tipScreen(SIGNED);
        layOut(pos);
        // The drawing view is the first child of signature_pad_new.
        View pad = ((ViewGroup) pos.view("signature_pad_new")).getChildAt(0);
        // Has a nonzero size only because of the layOut call above.
        assertTrue(pad.getWidth() > 0 && pad.getHeight() > 0);
        long t = SystemClock.uptimeMillis();
        // One stroke, down then move then up, kept inside the laid-out pad.
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 10, 10}, {MotionEvent.ACTION_MOVE, 60, 40}, {MotionEvent.ACTION_UP, 120, 80}}) {
            MotionEvent event = MotionEvent.obtain(t, t, e[0], e[1], e[2], 0);
            // True means the pad consumed each event.
            assertTrue(pad.dispatchTouchEvent(event));
            event.recycle();
        }
        // Lets the signature sync that the stroke queued run.
        Pos.idle();
        JSONObject sync = pos.lastReply();
        assertTrue(sync.getBoolean("isSignatureSync"));
        // The synced signature is Base64 without line breaks and decodes to an image the size of
        // the pad.
        byte[] png = Base64.decode(sync.getString("signatureImage"), Base64.NO_WRAP);
        Bitmap image = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(pad.getWidth(), image.getWidth());
        assertEquals(pad.getHeight(), image.getHeight());
        // The sign-here prompt hides once something is drawn.
        assertEquals(View.GONE, pos.view("txt_Sign").getVisibility());

        // Clear sends a signature sync with an empty image and shows the prompt again.
        pos.tap("button_sign_clear");
        assertTrue(pos.lastReply().getBoolean("isSignatureSync"));
        assertEquals("", pos.lastReply().getString("signatureImage"));
        assertEquals(View.VISIBLE, pos.view("txt_Sign").getVisibility());
    }

    @Test
    public void noTipWithSignatureClearsThePresetAndWaitsForContinue() throws Exception {
        Pos pos = tipScreen(SIGNED);
        pos.tap("new_card_view_4");
        pos.tap("no_tip");
        assertHighlighted(pos, "no_tip");
        assertEquals("$20.00", text(pos, "tip_total_amount"));
        // Preset 4 and then No tip each send one auto-sync, with nothing final until Continue.
        assertEquals(2, pos.replies.size());
        pos.tap("tip_process_button");
        assertSent(pos.lastReply(), "");
    }

    @Test
    public void reattachOnlyKeepsTheScreenAndMovesTheReplies() throws Exception {
        Pos pos = tipScreen(SIGNED);
        pos.tap("new_card_view_2");
        List<String> moved = new ArrayList<>();
        // reAttachOnly keeps the open screen and its selection, and from here on replies go to
        // this new callback.
        pos.remote.openTipScreen("{\"reAttachOnly\":true}", new IRemoteServiceInterface.Stub() {
            @Override
            public void onResponse(String reply) {
                moved.add(reply);
            }
        });
        Pos.idle();
        assertHighlighted(pos, "new_card_view_2");
        pos.replies.clear();
        pos.tap("tip_process_button");
        // The first callback no longer gets anything.
        assertTrue(pos.replies.isEmpty());
        // The tip chosen before the reattach, preset 2 at $3.60, arrives on the new callback.
        assertSent(new JSONObject(moved.get(0)), "$3.60");
    }

    @Test
    public void closingTheTipScreenTellsThePosAndShowsTheMainScreen() throws Exception {
        Pos pos = tipScreen(TIPS);
        pos.tap("tip_closeButton");
        // Closing sends closeTip true and an empty tip.
        assertTrue(pos.lastReply().getBoolean("closeTip"));
        assertEquals("", pos.lastReply().getString("displayTip"));
        assertMainScreen(pos);
    }

    // ---- donation step ----

    @Test
    public void roundUpDonationIsSyncedThenSentOnContinue() throws Exception {
        Pos pos = tipScreen(DONATION);
        // The round-up label includes its fixed spacing before the amount.
        assertEquals("Round up   + $0.50", text(pos, "round_up_donation"));
        assertEquals("$2.00", text(pos, "donation_amount_2"));
        assertEquals("Total: $20.00", text(pos, "donation_total_amt"));
        // Continue stays disabled until a donation is chosen.
        assertFalse(pos.view("donation_continue_button").isEnabled());
        pos.tap("round_up_donation");
        assertEquals("$20.00 + $0.50 Donation", text(pos, "donation_selected_total"));
        assertEquals("Total: $20.50", text(pos, "donation_total_amt"));
        assertTrue(pos.view("donation_continue_button").isEnabled());
        // The auto-sync carries the amount as the string "0.5" and the type "round".
        assertAutoSync(pos.lastReply(), "0.5", "round");
        pos.tap("donation_continue_button");
        // The final reply carries the same 0.5 as a number, then the main screen returns.
        assertDonation(pos.lastReply(), true, 0.5, "round");
        assertMainScreen(pos);
    }

    @Test
    public void suggestedDonationIsSentOnContinue() throws Exception {
        Pos pos = tipScreen(DONATION);
        pos.tap("donation_amount_3");
        // Button 3 is the $5 amount, so the total becomes $20.00 + $5.00 = $25.00.
        assertEquals("Total: $25.00", text(pos, "donation_total_amt"));
        assertAutoSync(pos.lastReply(), "5", "suggested");
        pos.tap("donation_continue_button");
        assertDonation(pos.lastReply(), true, 5.0, "suggested");
        assertMainScreen(pos);
    }

    @Test
    public void customDonationFromThePadIsSentOnContinue() throws Exception {
        Pos pos = tipScreen(DONATION);
        pos.tap("custom_donation");
        pos.replies.clear();
        // Clear drops the 1, then 2, 5, 0 give 250 cents, which is $2.50.
        for (String key : new String[] {"1", "clear", "2", "5", "0"}) {
            pos.tap("number_pad_" + key);
        }
        assertEquals("$2.50", text(pos, "custom_tip_total_input"));
        // Each key syncs, so the last sync after "0" is 2.5 of type "custom".
        assertAutoSync(pos.lastReply(), "2.5", "custom");
        pos.tap("number_pad_continue_btn");
        assertEquals("$20.00 + $2.50 Donation", text(pos, "donation_selected_total"));
        assertTrue(pos.view("donation_continue_button").isEnabled());
        pos.tap("donation_continue_button");
        assertDonation(pos.lastReply(), true, 2.5, "custom");
        assertMainScreen(pos);
    }

    @Test
    public void closingTheDonationPadReturnsToTheDonationScreenUnselected() throws Exception {
        Pos pos = tipScreen(DONATION);
        pos.tap("custom_donation");
        pos.tap("number_pad_7");
        // Closing the pad discards the typed 7 and leaves no donation chosen.
        pos.tap("numberpad_close");
        assertNotNull(pos.view("donation_continue_button"));
        assertFalse(pos.view("donation_continue_button").isEnabled());
        assertEquals("$20.00 + $0.00 Donation", text(pos, "donation_selected_total"));
    }

    @Test
    public void noThanksSendsNoDonationAndShowsTheMainScreen() throws Exception {
        Pos pos = tipScreen(DONATION);
        pos.tap("donation_amount_1");
        pos.tap("no_thanks_button");
        // No thanks declines with amount 0 and an empty type; closeDonation false separates it
        // from closing the screen.
        assertDonation(pos.lastReply(), false, 0.0, "");
        assertFalse(pos.lastReply().getBoolean("closeDonation"));
        assertMainScreen(pos);
    }

    @Test
    public void closingOrBackOnTheDonationScreenSendsAClosedDonation() throws Exception {
        // Close and Back are checked alike, each on a fresh screen with a donation chosen first.
        for (String button : new String[] {"donation_closeButton", "donation_back_button"}) {
            Pos pos = tipScreen(DONATION);
            pos.tap("donation_amount_2");
            pos.tap(button);
            assertDonation(pos.lastReply(), false, 0.0, "");
            assertTrue(pos.lastReply().getBoolean("closeDonation"));
            assertMainScreen(pos);
        }
    }

    // ---- syncs from the POS ----

    @Test
    public void tipChosenOnThePosIsHighlighted() throws Exception {
        Pos pos = tipScreen(TIPS);
        // The POS's $4.00 matches preset 3, which is highlighted, and the screen shows that
        // preset's totals.
        pos.remote.shareData("{\"action\":\"SYNC_TIP_TO_CDS\",\"displayTip\":\"$4.00\",\"totalWithTip\":\"$24.00\",\"payAmount\":\"$20.00\"}", pos.callback);
        Pos.idle();
        assertHighlighted(pos, "new_card_view_3");
        assertEquals("$20.00 + $4.00", text(pos, "tip_total_input"));
        assertEquals("$24.00", text(pos, "tip_total_amount"));

        // An empty tip from the POS highlights No tip, and the total falls back to the $20.00
        // bill.
        pos.remote.shareData("{\"action\":\"SYNC_TIP_TO_CDS\",\"displayTip\":\"\",\"payAmount\":\"$20.00\"}", pos.callback);
        Pos.idle();
        assertHighlighted(pos, "no_tip");
        assertEquals("$20.00 + $0.00", text(pos, "tip_total_input"));
        assertEquals("$20.00", text(pos, "tip_total_amount"));
        assertTrue("a POS sync is not echoed", pos.replies.isEmpty());
    }

    @Test
    public void donationChosenOnThePosIsRestored() throws Exception {
        Pos pos = tipScreen(DONATION);
        // An amount of 200 from the POS matches the $2.00 button, and the total becomes $22.00.
        pos.remote.shareData("{\"action\":\"SYNC_DONATION_TO_CDS\",\"selectedDonationType\":\"suggested\",\"selectedDonationAmount\":200}", pos.callback);
        Pos.idle();
        assertEquals(Color.WHITE, ((Button) pos.view("donation_amount_2")).getCurrentTextColor());
        assertEquals("Total: $22.00", text(pos, "donation_total_amt"));
        assertTrue(pos.view("donation_continue_button").isEnabled());
        assertTrue("a POS sync is not echoed", pos.replies.isEmpty());
        pos.tap("donation_continue_button");
        // Continue then sends the restored $2 suggested donation.
        assertDonation(pos.lastReply(), true, 2.0, "suggested");
    }

    @Test
    public void donationClosedOnThePosShowsTheMainScreen() throws Exception {
        Pos pos = tipScreen(DONATION);
        pos.tap("donation_amount_1");
        pos.remote.shareData("{\"action\":\"CLOSE_CDS_DONATION\"}", pos.callback);
        Pos.idle();
        assertMainScreen(pos);
        // Closing from the POS also clears the chosen donation type.
        assertEquals("", pos.presenter().selectedDonationType);
    }

    // ---- helpers ----

    private static Pos tipScreen(String payload) throws Exception {
        // Connects on the main screen, opens the payment step with the payload and waits for it to
        // build.
        Pos pos = Pos.connected(MAIN);
        pos.remote.openTipScreen(payload, pos.callback);
        Pos.idle();
        return pos;
    }

    private static String text(Pos pos, String id) {
        return ((TextView) pos.view(id)).getText().toString();
    }

    private static void assertHighlighted(Pos pos, String id) {
        // Checks all five tip buttons: the chosen one must have white text, and every other one
        // any other colour.
        for (String other : Arrays.asList("new_card_view_1", "new_card_view_2", "new_card_view_3", "new_card_view_4", "no_tip")) {
            int color = ((Button) pos.view(other)).getCurrentTextColor();
            if (other.equals(id)) {
                assertEquals(other + " is highlighted", Color.WHITE, color);
            } else {
                assertNotEquals(other + " is not highlighted", Color.WHITE, color);
            }
        }
    }

    private static void assertSent(JSONObject reply, String tip) throws Exception {
        assertTrue(reply.getBoolean("fromTip"));
        // A sent tip never has isAutoSync, whatever its value.
        assertFalse("the tip itself, not a sync", reply.has("isAutoSync"));
        assertEquals(tip, reply.getString("displayTip"));
    }

    private static void assertAutoSync(JSONObject reply, String amount, String type) throws Exception {
        assertTrue(reply.getBoolean("isAutoSync"));
        assertTrue(reply.getBoolean("fromDonation"));
        // Auto-syncs carry the amount as a string, for example "2.5".
        assertEquals(amount, reply.getString("selectedDonationAmount"));
        assertEquals(type, reply.getString("selectedDonationType"));
    }

    private static void assertDonation(JSONObject reply, boolean donated, double amount, String type) throws Exception {
        assertTrue(reply.getBoolean("fromDonation"));
        assertFalse(reply.has("isAutoSync"));
        assertEquals(donated, reply.getBoolean("isDonated"));
        // The final donation amount is a number, compared with a tolerance of 1e-9.
        assertEquals(amount, reply.getDouble("donationAmount"), 1e-9);
        assertEquals(type, reply.getString("selectionType"));
    }

    private static void assertMainScreen(Pos pos) {
        // lingaBanner exists only while the main screen is up.
        assertNotNull("main screen", pos.view("lingaBanner"));
    }

    private static void layOut(Pos pos) {
        View decor = pos.presenter().getWindow().getDecorView();
        // Measures the window at exactly 1024 by 768 and lays it out, so views report real sizes.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1024, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(768, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1024, 768);
    }
}
