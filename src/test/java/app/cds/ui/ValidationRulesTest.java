/*
 * Drives the add-customer and receipt screens by tapping views by id through Pos. Each bad entry
 * must show an alert carrying a fixed message. While the alert is up, no reply must reach the POS,
 * and the alert's Done must bring the screen back with what was typed. screen() connects with
 * MAIN, opens one of the two screens with a payload and waits for it to build.
 */
package app.cds.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansario.lingacds.Pos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The checks on what the customer types, their alerts, and the alert's Done back to the screen. */
@RunWith(RobolectricTestRunner.class)
public class ValidationRulesTest {
    /**
     * Blue POS theme on the dark CDS scheme, with advertisements off.
     */
    static final String MAIN = "{\"screenInit\":true,\"posTheme\":\"blue\",\"cdsTheme\":\"DARK\",\"showAdvertisements\":false}";
    /**
     * The receipt payload; its countryPhoneCode "+1" is what the text-receipt country field starts
     * with and returns to.
     */
    static final String RECEIPT = "{\"paidAmount\":\"$23.60\",\"customerName\":\"Ann\",\"countryPhoneCode\":\"+1\"}";

    @Test
    public void loyaltyNumberNeedsSixDigits() throws Exception {
        Pos pos = screen("openAddCustomerScreen", "{}");
        pos.tap("cus_submit");
        // Submitting with no digits at all is rejected.
        assertAlert(pos, "Enter a valid number");
        pos.tap("alert_done");
        pos.tap("cus_button1");
        pos.tap("cus_submit");
        pos.tap("alert_done");
        // The digit typed before the second alert survives the alert and its Done.
        assertEquals("1", text(pos, "cus_phn_no"));
        pos.tapDigits("cus_button", "2345");
        pos.tap("cus_submit");
        // Five digits are still too few; the sixth digit, tapped below, is the first count
        // accepted.
        assertAlert(pos, "Enter a valid number");
        // An invalid number sends nothing to the POS.
        assertEquals(0, pos.replies.size());
        pos.tap("alert_done");
        assertEquals("12345", text(pos, "cus_phn_no"));
        pos.tap("cus_button6");
        pos.tap("cus_submit");
        assertEquals("123456", pos.lastReply().getString("phoneNumber"));
    }

    @Test
    public void loyaltyNumberStopsAtSeventeenDigits() throws Exception {
        Pos pos = screen("openAddCustomerScreen", "{}");
        // Twenty taps type 0 to 9 twice, but the field keeps only the first 17 characters:
        // "01234567890123456".
        for (int i = 0; i < 20; i++) {
            pos.tap("cus_button" + (i % 10));
        }
        assertEquals("01234567890123456", text(pos, "cus_phn_no"));
    }

    @Test
    public void customerNameMustNotBeEmpty() throws Exception {
        Pos pos = screen("openAddCustomerScreen", "{}");
        pos.tapDigits("cus_button", "5550001");
        pos.tap("cus_submit");
        // Clears the number step's reply so that the name check is counted alone.
        pos.replies.clear();
        pos.tap("cus_name_submit");
        assertAlert(pos, "Enter name");
        assertEquals(0, pos.replies.size());
        pos.tap("alert_done");
        // The number from the first step is carried onto the name screen as customer_num.
        assertEquals("5550001", text(pos, "customer_num"));
        ((EditText) pos.view("cus_name")).setText("Ann");
        pos.tap("cus_name_submit");
        assertEquals("Ann", pos.lastReply().getString("name"));
    }

    @Test
    public void textReceiptRejectsAShortNumberAndABadCountryCode() throws Exception {
        Pos pos = screen("openReceiptScreen", RECEIPT);
        pos.tap("text_receipt");
        // Five digits after the "+1" code are too short for a text receipt.
        pos.tapDigits("cus_num_button", "12345");
        pos.replies.clear();
        pos.tap("doneButtonMessage");
        assertAlert(pos, "Enter a valid text number");
        pos.tap("alert_done");
        assertNotNull(pos.view("doneButtonMessage"));

        // Checks a bare "+", four digits after the plus, and an empty field; each is refused with
        // the country-code alert.
        for (String code : new String[] {"+", "+1234", ""}) {
            ((EditText) pos.view("countrycode")).setText(code);
            pos.tapDigits("cus_num_button", "5551234567");
            pos.tap("doneButtonMessage");
            assertAlert(pos, "Enter valid country code");
            pos.tap("alert_done");
            // After Done, the country field shows the payload's "+1" again, whatever was typed.
            assertEquals("+1", text(pos, "countrycode"));
        }
        // None of the refused attempts reached the POS.
        assertEquals(0, pos.replies.size());
    }

    @Test
    public void textReceiptRejectsALongNumberWithoutThePlus() throws Exception {
        Pos pos = screen("openReceiptScreen", RECEIPT);
        pos.tap("text_receipt");
        ((EditText) pos.view("countrycode")).setText("91");
        // Ten digits with "91" (no plus) give the number alert, not the country-code alert.
        pos.tapDigits("cus_num_button", "9876543210");
        pos.replies.clear();
        pos.tap("doneButtonMessage");
        assertAlert(pos, "Enter a valid text number");
        assertEquals(0, pos.replies.size());
    }

    @Test
    public void countryCodeFieldRefusesSymbols() throws Exception {
        Pos pos = screen("openReceiptScreen", RECEIPT);
        pos.tap("text_receipt");
        EditText code = pos.view("countrycode");
        // The "#" and "*" are dropped and the "4" is kept, so "+1" becomes "+14".
        code.append("#");
        code.append("*");
        code.append("4");
        assertEquals("+14", code.getText().toString());
    }

    @Test
    public void emailReceiptRejectsABadAddress() throws Exception {
        // Inserts customerMail as the first member of the receipt payload, which prefills the
        // email field.
        Pos pos = screen("openReceiptScreen", RECEIPT.replace("{", "{\"customerMail\":\"ann@example.com\","));
        pos.tap("email_receipt");
        assertEquals("ann@example.com", text(pos, "customer_emailid"));
        pos.replies.clear();
        // Covers no top-level domain, a one-letter domain, a space, no local part, and an empty
        // field.
        for (String bad : new String[] {"ann@example", "ann@example.c", "ann example.com", "@example.com", ""}) {
            ((EditText) pos.view("customer_emailid")).setText(bad);
            pos.tap("email_done");
            assertAlert(pos, "Enter a valid email address");
            pos.tap("alert_done");
            assertNotNull(pos.view("email_done"));
        }
        assertEquals(0, pos.replies.size());
    }

    /**
     * Any method name other than "openReceiptScreen" opens the add-customer screen.
     */
    private static Pos screen(String method, String payload) throws Exception {
        Pos pos = Pos.connected(MAIN);
        if (method.equals("openReceiptScreen")) {
            pos.remote.openReceiptScreen(payload, pos.callback);
        } else {
            pos.remote.openAddCustomerScreen(payload, pos.callback);
        }
        // Waits for the screen to be built before the test looks up its views.
        Pos.idle();
        return pos;
    }

    private static void assertAlert(Pos pos, String message) {
        LinearLayout content = pos.view("alert_content");
        assertNotNull("no alert", content);
        // The message is read from the second child of alert_content.
        assertEquals(message, ((TextView) content.getChildAt(1)).getText().toString());
        // While the alert shows, cus_submit must be absent from the window.
        assertNull("the screen is replaced", pos.view("cus_submit"));
    }

    private static String text(Pos pos, String id) {
        return ((TextView) pos.view(id)).getText().toString();
    }
}
