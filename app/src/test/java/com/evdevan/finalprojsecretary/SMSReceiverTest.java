/*
 * Feeds SMS_RECEIVED broadcasts carrying hand-built PDUs into the app and checks the auto-reply
 * behaviour. With auto reply on in busy mode, a known contact gets the composed reply. The reply
 * is logged as a sent type-2 row with the contact's name, and a notification is posted. Unknown
 * senders are logged as Unknown. No reply or row appears when auto reply is off, for a seven-digit
 * sender, or for a message that repeats the reply text.
 */
package com.evdevan.finalprojsecretary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;

import com.com.common.utils.Keys;
import com.elvator.databases.SettingsTB;
import com.elvator.databases.SmsTB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SMSReceiverTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The phone's SMS-DELIVER PDU from an international number, its body in UCS-2. */
    private static byte[] pdu(String digits, String body) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        // An SMSC length of 0 means the PDU carries no service-centre address.
        o.write(0);
        // First octet of the TPDU: message type SMS-DELIVER.
        o.write(4);
        // The address length counts digits, not octets, so "447700900123" gives 12.
        o.write(digits.length());
        // Type of address 0x91 marks an international number, which Android reads back with a
        // leading "+".
        o.write(0x91);
        // Digits go in pairs, so an odd count is padded with F. For example, "1234567" becomes
        // "1234567F".
        String d = digits.length() % 2 == 1 ? digits + "F" : digits;
        for (int i = 0; i < d.length(); i += 2) {
            // Each octet holds two digits with the low nibble first, so "44" is written as 0x44
            // and "77" as 0x77. For the pair "12", the swap gives 0x21.
            o.write(Integer.parseInt("" + d.charAt(i + 1) + d.charAt(i), 16));
        }
        o.write(0);
        // Protocol id 0, then a data-coding scheme of 8, meaning the body is UCS-2.
        o.write(8);
        // The seven octets of the service-centre timestamp.
        o.write(new byte[]{0x62, 0x21, 0x71, 0x21, 0x03, 0, 0}, 0, 7);
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        // For UCS-2 the user-data length counts octets: two per character, so "Hi" gives 4.
        o.write(text.length);
        o.write(text, 0, text.length);
        return o.toByteArray();
    }

    private void receive(String digits, String body) {
        // The receiver reads the "pdus" extra as an array holding one PDU per message part.
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu(digits, body)}));
        // Broadcasts are delivered on the main looper, so idling it runs the receiver before the
        // test looks at the results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void setMood(boolean enabled) throws Exception {
        // Edits the single settings row: auto reply on or off, busy mode, a custom message, and
        // mentioning the secretary.
        SettingsTB s = db().getSettingDao().queryForAll().get(0);
        s.setAutoReplyEnabled(enabled);
        s.setSelectedMode(Keys.BUSY);
        s.setAutoReplyMessage("Back at five");
        s.setMentionSecretary(true);
        db().getSettingDao().update(s);
    }

    private ShadowSmsManager.TextSmsParams lastSent() {
        return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
    }

    @Test
    public void repliesToAKnownContactAndLogsTheReply() throws Exception {
        setMood(true);
        receive("447700900123", "Are you there?");

        assertEquals(Contacts.NUMBER, lastSent().getDestinationAddress());
        // The reply is built from the busy-mode sentence, the custom message and the secretary
        // suffix.
        assertEquals("Sorry, I am busy right now. Back at five (Sent by my secretary)", lastSent().getText());
        List<SmsTB> rows = db().getSmsDao().queryForAll();
        assertEquals(1, rows.size());
        // The logged reply is a type-2 row, marked sent, under the name found in contacts.
        assertEquals(2, (int) rows.get(0).getSMSType());
        assertTrue(rows.get(0).isSent());
        assertEquals(Contacts.NAME, rows.get(0).getContactName());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Sending the reply posts notification 9199.
        assertNotNull(shadowOf(nm).getNotification(9199));

        receive("447700900999", "Hi");
        // A number the contacts provider has no name for is logged under the Unknown string.
        assertEquals(app.getString(R.string.Unknown), db().getSmsDao().queryForAll().get(1).getContactName());
    }

    @Test
    public void noReplyWhenOffToShortSendersOrToItsOwnReply() throws Exception {
        // This runs before setMood, with the default settings row where auto reply is off, so
        // nothing is sent.
        receive("447700900123", "Are you there?");
        setMood(true);
        receive("1234567", "Are you there?");
        // A message that starts with the reply sentence gets no answer, so two secretaries cannot
        // reply to each other forever.
        receive("447700900123", "Sorry, I am busy right now. Back at five");

        assertNull(lastSent());
        // None of the three messages produced a reply or a logged row.
        assertEquals(0, db().getSmsDao().countOf());
    }
}
