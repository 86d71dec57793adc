/*
 * Checks how the Presenter turns amounts into text. formatAmount reads a digit string as cents and
 * uses the separators from a JSON object, and formatCurrency rounds a double half up. The custom
 * tip and donation pads build a cents string one key at a time. Each test connects a Pos with
 * ValidationRulesTest.MAIN. The pad tests open the tip screen, call Pos.idle so the posted work
 * runs, tap views by id and read the text that results.
 */
package app.cds.ui;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.lansario.lingacds.Pos;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How amounts are shown: cents read from the pads, the POS separators, and the fallback without them. */
@RunWith(RobolectricTestRunner.class)
public class AmountRulesTest {
    // The host JDK formats currency with its own monetary grouping separator (','), so amounts that
    // need grouping use ','; the decimal separator is checked with ',' on smaller amounts.
    static final String US = "\"currencySymbol\":\"$\",\"currencyOptions\":{\"thousandSeparator\":\",\",\"decimalSeparator\":\".\"}";
    static final String EURO = "\"currencySymbol\":\"€\",\"currencyOptions\":{\"thousandSeparator\":\".\",\"decimalSeparator\":\",\"}";

    @Test
    public void formatAmountReadsCentsWithTheGivenSeparators() throws Exception {
        Presenter presenter = Pos.connected(ValidationRulesTest.MAIN).presenter();
        presenter.currencySymbol = "$";
        // The string 123456789 is read as cents, so it becomes 1234567.89, grouped in threes with
        // ',' and given '.' before the cents.
        assertEquals("$1,234,567.89", presenter.formatAmount("123456789", new JSONObject("{\"thousandSeparator\":\",\",\"decimalSeparator\":\".\"}")));
        presenter.currencySymbol = "€";
        JSONObject euro = new JSONObject("{\"thousandSeparator\":\".\",\"decimalSeparator\":\",\"}");
        // The string 1999 becomes 19.99 with ',' as the decimal separator, and 5 is padded to
        // 0.05.
        assertEquals("€19,99", presenter.formatAmount("1999", euro));
        assertEquals("€0,05", presenter.formatAmount("5", euro));
        // Here the object has no thousandSeparator, so the digits come back untouched, without the
        // symbol or a decimal point.
        assertEquals("without both separators the input is kept", "1999",
                presenter.formatAmount("1999", new JSONObject("{\"decimalSeparator\":\",\"}")));
    }

    @Test
    public void formatCurrencyRoundsHalfUpWithOrWithoutSeparators() throws Exception {
        Presenter presenter = Pos.connected(ValidationRulesTest.MAIN).presenter();
        presenter.currencySymbol = "$";
        // 2.345 rounds half up to 2.35, and a whole number still shows two decimals.
        assertEquals("$2.35", presenter.formatCurrency(2.345));
        assertEquals("$5.00", presenter.formatCurrency(5));
        // currencyOptions has not been set yet, and 1234.5 shows no grouping separator.
        assertEquals("$1234.50", presenter.formatCurrency(1234.5));
        presenter.currencySymbol = "€";
        presenter.currencyOptions = new JSONObject("{\"thousandSeparator\":\".\",\"decimalSeparator\":\",\"}");
        // 234.565 rounds up to 234.57 and is shown with a ',' decimal, while 0.004 rounds down to
        // zero.
        assertEquals("€234,57", presenter.formatCurrency(234.565));
        assertEquals("€0,00", presenter.formatCurrency(0.004));
    }

    @Test
    public void customTipPadShowsTheEnteredCentsWithThePosSeparators() throws Exception {
        Pos pos = Pos.connected(ValidationRulesTest.MAIN);
        pos.remote.openTipScreen("{\"tipEnabled\":true,\"isSignatureEnabled\":true,\"payAmount\":\"$20.00\",\"totalPayAmount\":2000," + US + "}", pos.callback);
        Pos.idle();
        pos.tap("custom_tip");
        // The pad shows zero cents before any key is pressed.
        assertEquals("$0.00", text(pos));
        // Ten keys give the cents string 1234567890, which is 12,345,678.90.
        for (String key : new String[] {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"}) {
            pos.tap("number_pad_" + key);
        }
        assertEquals("$12,345,678.90", text(pos));
        // Clear empties the entry. The leading zeros from dual zero add nothing, so the next 7
        // means 7 cents.
        pos.tap("number_pad_clear");
        pos.tap("number_pad_dual_zero");
        pos.tap("number_pad_7");
        assertEquals("$0.07", text(pos));
        // On continue, the 7-cent tip is added to the 2000-cent pay amount and sent to the POS as
        // displayTip.
        pos.tap("number_pad_continue_btn");
        assertEquals("$20.00 + $0.07", ((TextView) pos.view("tip_total_input")).getText().toString());
        assertEquals("$20.07", ((TextView) pos.view("tip_total_amount")).getText().toString());
        assertEquals("$0.07", pos.lastReply().getString("displayTip"));
    }

    @Test
    public void customDonationPadShowsTheCentsWithOrWithoutSeparators() throws Exception {
        Pos pos = donationPad("{\"donationEnabled\":true,\"payAmount\":\"$20.00\",\"totalPayAmount\":2000," + US + "}");
        for (String key : new String[] {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"}) {
            pos.tap("number_pad_" + key);
        }
        assertEquals("$12,345,678.90", text(pos));
        // The 1 typed here is wiped by clear, so only the zeros and the 4 count.
        pos = donationPad("{\"donationEnabled\":true,\"payAmount\":\"€20,00\",\"totalPayAmount\":2000," + EURO + "}");
        pos.tap("number_pad_1");
        pos.tap("number_pad_clear");
        pos.tap("number_pad_dual_zero");
        pos.tap("number_pad_4");
        assertEquals("€0,04", text(pos));
        // The reply uses a dot decimal even though the screen shows ','.
        assertEquals("0.04", pos.lastReply().getString("selectedDonationAmount"));

        // No currencyOptions are given, yet the pad still shows two decimals after a '.'.
        pos = donationPad("{\"donationEnabled\":true,\"payAmount\":\"£20.00\",\"totalPayAmount\":2000,\"currencySymbol\":\"£\"}");
        assertEquals("£0.00", text(pos));
        pos.tap("number_pad_1");
        pos.tap("number_pad_0");
        pos.tap("number_pad_5");
        assertEquals("£1.05", text(pos));
        pos.tap("number_pad_continue_btn");
        assertEquals("Total: £21.05", ((TextView) pos.view("donation_total_amt")).getText().toString());
    }

    /**
     * Opens the tip screen with the given payload and switches to the custom donation pad.
     */
    private static Pos donationPad(String payload) throws Exception {
        Pos pos = Pos.connected(ValidationRulesTest.MAIN);
        pos.remote.openTipScreen(payload, pos.callback);
        Pos.idle();
        pos.tap("custom_donation");
        return pos;
    }

    /**
     * Both the tip pad and the donation pad show their entry in this view.
     */
    private static String text(Pos pos) {
        return ((TextView) pos.view("custom_tip_total_input")).getText().toString();
    }
}
