/*
 * Tests what the display does for status checks, disconnect, screen data, the order list and the
 * totals. Each test connects through Pos.connected with ORDER_SCREEN, sends calls through
 * pos.remote, and then idles the main looper so the posted work runs. It then inspects the
 * Presenter's fields and views. Status is found by scanning all the collected replies rather than
 * taking the last one. Order rows are built by calling the adapter's getView directly, so they are
 * checked without being laid out in the ListView.
 */
package com.lansario.lingacds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.cds.ui.Presenter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplayManager;

/** The screen jobs as the POS drives them: status, disconnect, screen data, order list and totals. */
@RunWith(RobolectricTestRunner.class)
public class ScreenJobsTest {
    /**
     * The "red" POS theme is expected to become themeColor #cc1d1d, and the LIGHT display theme a
     * white order panel.
     */
    private static final String ORDER_SCREEN = "{\"screenInit\":true,\"posTheme\":\"red\",\"cdsTheme\":\"LIGHT\"}";

    @Test
    public void checkStatusRepliesConnectedThenDisconnetedOnceTheDisplayIsGone() throws Exception {
        Pos pos = Pos.connected(ORDER_SCREEN);
        Presenter shown = pos.presenter();
        pos.remote.onCheckStatus("{}", pos.callback);
        Pos.idle();
        assertEquals("CONNECTED", status(pos));
        assertTrue(shown.isShowing());

        // Removes the very display the Presenter is shown on, so the next status check finds it
        // gone.
        ShadowDisplayManager.removeDisplay(shown.getDisplay().getDisplayId());
        // Cleared first, so status() can only find the reply to the second check.
        pos.replies.clear();
        pos.remote.onCheckStatus("{}", pos.callback);
        Pos.idle();
        assertEquals("DISCONNETED", status(pos));
        // After the display is gone, the service drops its presenter and the old one is no longer
        // showing.
        assertNull(pos.service.presenter);
        assertFalse(shown.isShowing());
    }

    @Test
    public void disconnectTakesTheDisplayAwayAndDropsTheCallbacks() throws Exception {
        Pos pos = Pos.connected(ORDER_SCREEN);
        Presenter shown = pos.presenter();
        // Disconnect takes no callback, and afterwards both the presenter and the stored connect
        // callback are null.
        pos.remote.disconnectCDS();
        Pos.idle();
        assertNull(pos.service.presenter);
        assertFalse(shown.isShowing());
        assertNull(pos.service.connectCallback);
    }

    @Test
    public void screenDataShowsTheOrderScreenInThePosThemeOrTheBanner() throws Exception {
        Pos pos = Pos.connected(ORDER_SCREEN);
        assertEquals(Color.parseColor("#cc1d1d"), pos.presenter().themeColor);
        assertEquals(View.VISIBLE, pos.view("orders").getVisibility());
        // The cast assumes the LIGHT theme sets the order panel's background as a ColorDrawable.
        assertEquals(Color.WHITE, ((ColorDrawable) pos.view("orders").getBackground()).getColor());
        assertEquals(View.GONE, pos.view("lingaBanner").getVisibility());

        // Screen data with hideOrderScreen hides both the order panel and its slide background,
        // and with advertisements off the banner is shown in their place.
        pos.remote.sendDataToCDS("{\"screenInit\":true,\"hideOrderScreen\":true,\"showAdvertisements\":false}");
        Pos.idle();
        assertEquals(View.GONE, pos.view("orders").getVisibility());
        assertEquals(View.GONE, pos.view("orderSlideBg").getVisibility());
        assertEquals(View.VISIBLE, pos.view("lingaBanner").getVisibility());
    }

    @Test
    public void orderListShowsItemsModifiersVoidsAndCashAndCardPrices() throws Exception {
        Pos pos = Pos.connected(ORDER_SCREEN);
        // Burger has one modifier and both cash and card totals; Soda is void, with no card total
        // and no modifiers.
        pos.remote.updateOrders("{\"initOrderScreen\":true,\"cdsTheme\":\"LIGHT\",\"showCashAndCardPrice\":true,\"orders\":["
                + "{\"name\":\"Burger\",\"qty\":\"2\",\"total\":\"10.00\",\"cashTotalStr\":\"10.00\",\"cardTotal\":\"10.40\","
                + "\"modifiers\":[{\"name\":\"(Extra  cheese)\",\"qty\":\"1\",\"total\":\"1.00\",\"cardTotal\":\"1.04\"}]},"
                + "{\"name\":\"Soda\",\"qty\":\"1\",\"total\":\"2.00\",\"void\":true,\"modifiers\":[]}]}");
        Pos.idle();
        assertEquals(View.VISIBLE, pos.view("txt_Cash").getVisibility());
        assertEquals("Card", text(pos.view("txt_Card")));
        ListView list = pos.view("listview");
        // The modifier is not counted here, because it lives in the row's nested list rather than
        // in a row of its own.
        assertEquals(2, list.getAdapter().getCount());

        View burger = list.getAdapter().getView(0, null, list);
        assertEquals("Burger", text(burger.findViewById(R.id.menuName)));
        assertEquals("2", text(burger.findViewById(R.id.menuQty)));
        assertEquals("10.00", text(burger.findViewById(R.id.menuPrice)));
        assertEquals("10.40", text(burger.findViewById(R.id.menuPrice1)));
        assertEquals(0, ((TextView) burger.findViewById(R.id.menuName)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        ListView modifiers = burger.findViewById(R.id.modList);
        assertEquals(1, modifiers.getAdapter().getCount());
        View cheese = modifiers.getAdapter().getView(0, null, modifiers);
        // The parentheses are stripped and the double space collapsed: "(Extra  cheese)" shows as
        // "Extra cheese".
        assertEquals("Extra cheese", text(cheese.findViewById(R.id.modifierName)));
        assertEquals("1.00", text(cheese.findViewById(R.id.modifierPrice)));
        assertEquals("1.04", text(cheese.findViewById(R.id.modifierPrice1)));

        View soda = list.getAdapter().getView(1, null, list);
        assertEquals("Soda", text(soda.findViewById(R.id.menuName)));
        // With no cardTotal, the card column shows the item's total, "2.00".
        assertEquals("2.00", text(soda.findViewById(R.id.menuPrice1)));
        // A void row strikes through all four of its text fields, not just the name.
        for (int id : new int[] {R.id.menuName, R.id.menuQty, R.id.menuPrice, R.id.menuPrice1}) {
            assertTrue((((TextView) soda.findViewById(id)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        }
    }

    @Test
    public void totalsShowTheRowsWhoseAmountsArePositiveAndHideTheOthers() throws Exception {
        Pos pos = Pos.connected(ORDER_SCREEN);
        // Each optional row has a numeric field that decides whether the row is shown and a Str
        // field holding the text that is displayed.
        JSONObject totals = new JSONObject("{\"ticketNo\":\"#12\",\"customerName\":\"Ann\",\"businessDate\":\"01/02/2025\","
                + "\"totalCheckAmountStr\":\"$30.00\",\"paidAmountStr\":\"$0.00\",\"subTotalStr\":\"$25.00\",\"totalTaxAmountStr\":\"$2.00\","
                + "\"totalDiscountAmount\":1,\"totalDiscountAmountStr\":\"-$1.00\",\"gratuityTotalAmount\":2,\"gratuityTotalAmountStr\":\"$2.00\","
                + "\"surchargeAmount\":1,\"surchargeName\":\"Service\",\"surchargeAmountStr\":\"$1.00\","
                + "\"totalPaymentTip\":3,\"totalPaymentTipStr\":\"$3.00\",\"totalPaymentDonation\":1,\"totalPaymentDonationStr\":\"$1.00\","
                + "\"overAllTotalStr\":\"$34.00\"}");
        pos.remote.updatePaymentDetails(totals.toString());
        Pos.idle();
        assertEquals("#12", text(pos.view("checkno")));
        assertEquals("$25.00", text(pos.view("subtotal")));
        assertEquals("$2.00", text(pos.view("tax")));
        assertEquals("-$1.00", text(pos.view("discount")));
        assertEquals("$2.00", text(pos.view("gratuity")));
        assertEquals("Service", text(pos.view("surchargeText")));
        assertEquals("$3.00", text(pos.view("tipAmount")));
        assertEquals("$1.00", text(pos.view("donationRowAmount")));
        // With the optional amounts positive, total1 shows overAllTotalStr ($34.00).
        assertEquals("$34.00", text(pos.view("total1")));
        String[] rows = {"discountRow", "gratuityRow", "surchargeRow", "tip_amount_row", "donation_amount_row", "taxRow"};
        for (String row : rows) {
            assertEquals(row, View.VISIBLE, pos.view(row).getVisibility());
        }

        for (String amount : new String[] {"totalDiscountAmount", "gratuityTotalAmount", "surchargeAmount", "totalPaymentTip", "totalPaymentDonation"}) {
            // Zeroing each numeric field hides its row, while the Str texts stay unchanged in the
            // payload.
            totals.put(amount, 0);
        }
        // taxExempt hides the tax row even though tax amounts are still sent.
        totals.put("taxExempt", true);
        pos.remote.updatePaymentDetails(totals.toString());
        Pos.idle();
        for (String row : rows) {
            assertEquals(row, View.GONE, pos.view(row).getVisibility());
        }
        // With those amounts zeroed, total1 shows totalCheckAmountStr ($30.00) instead of
        // overAllTotalStr.
        assertEquals("$30.00", text(pos.view("total1")));
    }

    private static String status(Pos pos) throws Exception {
        // Returns the first reply that has a status key, in the order the replies arrived.
        for (JSONObject reply : pos.replies) {
            if (reply.has("status")) {
                return reply.getString("status");
            }
        }
        // Lists every collected reply in the message, so a missing status shows what did arrive.
        throw new AssertionError("no status reply in " + pos.replies);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
