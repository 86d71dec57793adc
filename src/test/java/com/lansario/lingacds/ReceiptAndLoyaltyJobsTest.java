/*
 * Exercises two customer-facing flows over the remote interface: the receipt choice and the
 * loyalty sign-up. Each flow starts from a helper that connects with the main screen data from
 * PaymentJobsTest and then opens the screen with a fixed JSON payload. Tests tap views by resource
 * id name through Pos, which idles the main looper after each tap. They then read the newest entry
 * in pos.replies to see what the callback received, and read TextViews to see what the display
 * shows. Flows that submit a phone number or name end with a check over the broadcasts the
 * application recorded.
 */
package com.lansario.lingacds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The receipt choice (openReceiptScreen) and the loyalty sign-up (openAddCustomerScreen). */
@RunWith(RobolectricTestRunner.class)
public class ReceiptAndLoyaltyJobsTest {
    /**
     * Receipt payload: the screen shows the paid amount and name with its own wording ("Paid : "
     * before the amount, a comma after the name), and the text-receipt pad shows the country code
     * before the typed number.
     */
    static final String RECEIPT = "{\"paidAmount\":\"$23.60\",\"customerName\":\"Ann\",\"countryPhoneCode\":\"+1\"}";
    /**
     * Loyalty payload: the number prompt is checked on the first step, and the store name and
     * loyalty text on the success step after a save.
     */
    static final String LOYALTY = "{\"cdsGetNumberText\":\"Your number?\",\"storeName\":\"Corner Cafe\",\"cdsLoyaltyText\":\"Welcome!\"}";

    // ---- receipt ----

    @Test
    public void receiptScreenShowsThePaymentAndCustomer() throws Exception {
        Pos pos = receiptScreen();
        assertEquals("Paid : $23.60", text(pos, "paidAmt"));
        assertEquals("Hello Ann,", text(pos, "cus_name_receipt"));
    }

    @Test
    public void textReceiptSubmitsTheTypedNumber() throws Exception {
        Pos pos = receiptScreen();
        pos.tap("text_receipt");
        // Choosing text receipt replies at once, before any digit is typed, so lastReply already
        // holds the selection.
        assertEquals("TEXT_RECEIPT_SELECTED", pos.lastReply().getString("receiptType"));
        assertEquals("+1", text(pos, "countrycode"));
        pos.tapDigits("cus_num_button", "9876543210");
        assertEquals("9876543210", text(pos, "phone_no_val"));
        pos.tap("doneButtonMessage");
        JSONObject reply = pos.lastReply();
        assertEquals("SUBMIT_TEXT_RECEIPT", reply.getString("receiptType"));
        // The submitted data joins the payload's country code and the typed digits with one space:
        // "+1" and "9876543210" give "+1 9876543210".
        assertEquals("+1 9876543210", reply.getString("data"));
        assertEquals("Your receipt has been sent via text message.", text(pos, "successtext"));
        // The thank-you line has no space after the colon, unlike paidAmt on the receipt choice,
        // so the two strings are compared separately.
        assertEquals("Paid :$23.60", text(pos, "thanksPaidAmt"));
        // Runs after a number was submitted, so the helper's count of broadcasts carrying customer
        // data must be above zero.
        assertCustomerDataStaysInTheApp(pos);
    }

    @Test
    public void mobilePadClearAndBackspaceEditTheNumber() throws Exception {
        Pos pos = receiptScreen();
        pos.tap("text_receipt");
        pos.tap("cus_num_button9");
        pos.tap("buttonclear");
        // Clear after a single digit leaves an empty field rather than a placeholder.
        assertEquals("", text(pos, "phone_no_val"));
        pos.tapDigits("cus_num_button", "55512345678");
        pos.tap("buttonclearone");
        // Eleven digits typed, and the backspace drops the trailing 8, so "55512345678" becomes
        // "5551234567", which is also what the submit sends.
        assertEquals("5551234567", text(pos, "phone_no_val"));
        pos.tap("doneButtonMessage");
        assertEquals("+1 5551234567", pos.lastReply().getString("data"));
    }

    @Test
    public void emailReceiptSubmitsTheTypedAddress() throws Exception {
        Pos pos = receiptScreen();
        pos.tap("email_receipt");
        assertEquals("EMAIL_RECEIPT_SELECTED", pos.lastReply().getString("receiptType"));
        ((EditText) pos.view("customer_emailid")).setText("ann.lee@example.com");
        pos.tap("email_done");
        JSONObject reply = pos.lastReply();
        assertEquals("SUBMIT_EMAIL_RECEIPT", reply.getString("receiptType"));
        assertEquals("ann.lee@example.com", reply.getString("data"));
        assertEquals("Your receipt has been sent via email.", text(pos, "successtext"));
    }

    @Test
    public void printReceiptAsksThePosToPrint() throws Exception {
        Pos pos = receiptScreen();
        pos.tap("print_receipt");
        assertEquals("PRINT_RECEIPT", pos.lastReply().getString("receiptType"));
        // The print reply carries a success flag besides its type, unlike the other receipt
        // replies checked here.
        assertTrue(pos.lastReply().getBoolean("success"));
        assertEquals("Your receipt has been printed.", text(pos, "successtext"));
    }

    @Test
    public void noReceiptTellsThePosAndThanksTheCustomer() throws Exception {
        Pos pos = receiptScreen();
        pos.tap("no_receipt");
        assertEquals("NO_RECEIPT", pos.lastReply().getString("receiptType"));
        assertEquals("Please come again.", text(pos, "successtext"));
    }

    @Test
    public void backFromTextOrEmailReturnsToTheReceiptChoice() throws Exception {
        Pos pos = receiptScreen();
        pos.tap("text_receipt");
        pos.tap("cus_num_back");
        assertEquals("TEXT_RECEIPT_SELECTED", pos.lastReply().getString("receiptType"));
        // Back reuses the selection's receiptType with back set to true, and finding email_receipt
        // proves the choice screen is shown again.
        assertTrue(pos.lastReply().getBoolean("back"));
        assertNotNull(pos.view("email_receipt"));

        pos.tap("email_receipt");
        pos.tap("cus_mail_back");
        assertEquals("EMAIL_RECEIPT_SELECTED", pos.lastReply().getString("receiptType"));
        assertTrue(pos.lastReply().getBoolean("back"));
        assertNotNull(pos.view("text_receipt"));
    }

    @Test
    public void thankYouCloseShowsTheMainScreen() throws Exception {
        Pos pos = receiptScreen();
        pos.tap("no_receipt");
        pos.tap("closeButton");
        // Finding lingaBanner shows that the main screen has replaced the thank-you screen.
        assertNotNull(pos.view("lingaBanner"));
    }

    @Test
    public void posClosesTheReceiptScreen() throws Exception {
        Pos pos = receiptScreen();
        // A second openReceiptScreen call whose payload carries closeReceiptScreen dismisses the
        // open receipt screen instead of opening a new one.
        pos.remote.openReceiptScreen("{\"closeReceiptScreen\":true}", pos.callback);
        Pos.idle();
        assertNotNull(pos.view("lingaBanner"));
    }

    // ---- loyalty sign-up ----

    @Test
    public void numberThenNameSavesTheCustomer() throws Exception {
        Pos pos = customerScreen();
        assertEquals("Your number?", text(pos, "getNumberText"));
        pos.tapDigits("cus_button", "1234567890");
        assertEquals("1234567890", text(pos, "cus_phn_no"));
        pos.tap("cus_submit");
        // Submitting the number first sends a check reply with the digits, and the number then
        // appears on the name step.
        JSONObject check = pos.lastReply();
        assertEquals("CUSTOMER_NUMBER_CHECK", check.getString("type"));
        assertEquals("1234567890", check.getString("phoneNumber"));
        assertEquals("1234567890", text(pos, "customer_num"));

        ((EditText) pos.view("cus_name")).setText("Ann Lee");
        // The save reply carries both the typed name and the number kept from the first step.
        pos.tap("cus_name_submit");
        JSONObject save = pos.lastReply();
        assertEquals("CDS_CUSTOMER_SAVE", save.getString("type"));
        assertEquals("Ann Lee", save.getString("name"));
        assertEquals("1234567890", save.getString("phoneNumber"));
        assertEquals("Corner Cafe", text(pos, "storeNametext"));
        assertEquals("Welcome!", text(pos, "loyaltyText"));

        assertCustomerDataStaysInTheApp(pos);

        pos.tap("cus_success_closeButton");
        assertNotNull(pos.view("lingaBanner"));
    }

    @Test
    public void skippingTheNameSavesTheNumberOnly() throws Exception {
        Pos pos = customerScreen();
        pos.tapDigits("cus_button", "5550001");
        pos.tap("cus_submit");
        pos.tap("skip");
        JSONObject save = pos.lastReply();
        assertEquals("CDS_CUSTOMER_SAVE", save.getString("type"));
        // Skip still sends a save, with an empty name rather than a missing key.
        assertEquals("", save.getString("name"));
        assertEquals("5550001", save.getString("phoneNumber"));
        assertCustomerDataStaysInTheApp(pos);
        assertNotNull(pos.view("storeNametext"));
        pos.tap("cus_success_submitButton");
        assertNotNull(pos.view("lingaBanner"));
    }

    @Test
    public void previousReturnsToTheNumberKeptForEditing() throws Exception {
        Pos pos = customerScreen();
        pos.tapDigits("cus_button", "5550001");
        pos.tap("cus_submit");
        pos.tap("previous");
        assertEquals("5550001", text(pos, "cus_phn_no"));
        // Backspace then 9 edits the kept number: "5550001" loses its last 1 and gains 9, giving
        // "5550009".
        pos.tap("cus_buttonclearone");
        pos.tap("cus_button9");
        assertEquals("5550009", text(pos, "cus_phn_no"));
        pos.tap("cus_buttonclear");
        assertEquals("", text(pos, "cus_phn_no"));
    }

    @Test
    public void closingTheSignUpTellsThePos() throws Exception {
        Pos pos = customerScreen();
        pos.tap("cus_button1");
        pos.tap("cus_num_closeButton");
        assertEquals("CDS_CUSTOMER_CLOSE", pos.lastReply().getString("type"));
        // The close reply has only a type, with no success key, and the presenter's customerNumber
        // is reset to the empty string.
        assertFalse(pos.lastReply().has("success"));
        assertNotNull(pos.view("lingaBanner"));
        assertEquals("", pos.presenter().customerNumber);
    }

    // ---- helpers ----

    /** Each broadcast that carries the customer's number or name is addressed to this app alone. */
    private static void assertCustomerDataStaysInTheApp(Pos pos) {
        // Counts the matching broadcasts so the final check fails when none were sent, instead of
        // passing because there was nothing to check.
        int carried = 0;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            String action = sent.getStringExtra("action");
            if (action.equals("CUSTOMER_NUMBER_CHECK") || action.equals("CDS_CUSTOMER_SAVE") || action.equals("SEND_MOB_NO_TO_POS")) {
                // getPackage is the explicit target package of the intent, so matching the
                // service's package name means no other app can receive it; the action is used as
                // the failure message.
                assertEquals(action, pos.service.getPackageName(), sent.getPackage());
                carried++;
            }
        }
        assertTrue(carried > 0);
    }

    private static Pos receiptScreen() throws Exception {
        // Each screen is opened on top of a connected main screen, and the idle lets the posted
        // work build its views before the first tap.
        Pos pos = Pos.connected(PaymentJobsTest.MAIN);
        pos.remote.openReceiptScreen(RECEIPT, pos.callback);
        Pos.idle();
        return pos;
    }

    private static Pos customerScreen() throws Exception {
        Pos pos = Pos.connected(PaymentJobsTest.MAIN);
        pos.remote.openAddCustomerScreen(LOYALTY, pos.callback);
        Pos.idle();
        return pos;
    }

    private static String text(Pos pos, String id) {
        // Casts to TextView, so the id must name a text view that is on the current screen.
        return ((TextView) pos.view(id)).getText().toString();
    }
}
