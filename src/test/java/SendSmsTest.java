/*
 * Drives the SendSms MIDlet through its form and checks the alerts it shows and the lines the SMS
 * centre appends to the outbox file. System properties set before start decide where sends go
 * (sms.outbox) and where contacts are read from (pim.contacts), and both are read on each use.
 * Tests therefore point sms.outbox at a directory or a FIFO to make a send fail or block, then
 * restore it. press fills the form, fires a command read by reflection, waits for the sender
 * thread and returns the alert text, which count takes apart.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.List;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class SendSmsTest {

    static File outbox;
    static SendSms sms;
    static Display display;
    static Form form;

    @BeforeClass
    public static void startSendSms() throws Exception {
        // Deleting the new temp file leaves a unique path that does not exist yet, so a test can
        // check that a preview writes nothing.
        outbox = File.createTempFile("outbox", ".txt");
        outbox.delete();
        System.setProperty("sms.outbox", outbox.getPath());
        System.setProperty("pim.contacts", "stubs/contacts.txt");
        Emulator.start("SendSms");
        sms = (SendSms) MIDletBridge.getCurrentMIDlet();
        display = Display.getDisplay(sms);
        form = Emulator.current(display, Form.class);
    }

    /** Shows the form and fills it, English. */
    static void fill(String to, String surah, String from, String until) throws Exception {
        // Brings the form back after an earlier alert before its fields are set.
        display.setCurrent(form);
        Emulator.current(display, Form.class);
        ((TextField) form.get(0)).setString(to);
        ((TextField) form.get(1)).setString(surah);
        ((TextField) form.get(2)).setString(from);
        ((TextField) form.get(3)).setString(until);
        ((ChoiceGroup) form.get(4)).setSelectedIndex(1, true);
    }

    /** Fills the form, presses the button of the command named and waits for the alert. */
    static String press(String command, String to, String surah, String from, String until) throws Exception {
        fill(to, surah, from, until);
        // Item 6 is the send button and item 7 the other one. Joining sms.sender makes the outbox
        // complete before the alert and file are read.
        sms.commandAction((Command) Emulator.field(sms, command), form.get(command.equals("sendCommand") ? 6 : 7));
        if (sms.sender != null)
            sms.sender.join();
        return Emulator.current(display, Alert.class).getString();
    }

    static String count(String alert, String what) {
        // The 3 skips " = ", and the value runs up to the next newline. From "No. of People to
        // Send SMS = 2\n" it gives "2". A value with no newline after it makes substring throw.
        String rest = alert.substring(alert.indexOf(what + " = ") + what.length() + 3);
        return rest.substring(0, rest.indexOf('\n'));
    }

    @Test
    public void previewsAndSendsARangeToEachNumber() throws Exception {
        // "111*222" holds two numbers split by "*", so the total is 2 × parts. A preview must
        // leave the outbox absent.
        String preview = press("previewCommand", "111*222", "2", "19", "22");
        assertEquals("2", count(preview, "No. of People to Send SMS"));
        int parts = Integer.parseInt(count(preview, "No. of SMS per Person"));
        assertTrue(parts > 1);
        assertEquals("" + 2 * parts, count(preview, "Total No. of SMS to be Sent"));
        assertFalse(outbox.exists());

        String sent = press("sendCommand", "111*222", "2", "19", "22");
        assertTrue(sent.startsWith("SMS Sent to 2 Recipient/s\nNo. of SMS per Person = " + parts + "\n"));
        assertEquals("" + 2 * parts, count(sent, "Total No. of SMS Sent"));
        assertTrue(sms.body.startsWith("Quran:\nSurah 2, ayah 19: "));
        assertTrue(sms.body.contains("\nSurah 2, ayah 22: ") && !sms.body.contains("ayah 23"));
        assertEquals("19", ((TextField) form.get(2)).getString());
        List<String> lines = Files.readAllLines(outbox.toPath());
        assertEquals(2 * parts, lines.size());
        for (String number : new String[] {"111", "222"}) {
            StringBuilder text = new StringBuilder();
            for (String line : lines)
                if (line.startsWith(number + "\t"))
                    text.append(line.substring(4).replace("\\n", "\n"));
            assertEquals(sms.body + " ", text.toString());
        }

        // An until value of 0 sends the single aya "from", which fits in one SMS.
        String one = press("previewCommand", "111", "2", "19", "0");
        assertEquals("1", count(one, "No. of People to Send SMS"));
        assertEquals("1", count(one, "No. of SMS per Person"));
        assertEquals("1", count(one, "Total No. of SMS to be Sent"));
        assertEquals(2 * parts, Files.readAllLines(outbox.toPath()).size());
    }

    @Test
    public void refusesAnIncompleteEntry() throws Exception {
        assertEquals("Enter Mobile Number!!!", press("sendCommand", "", "2", "19", "0"));
        assertEquals("Enter Surah and Ayah Numbers!!!", press("previewCommand", "111", "", "19", "0"));
        // until must be greater than from, so 22 after 19 and 19 after 19 are both refused. Surah
        // 115 is refused too.
        assertEquals("Invalid Entry!", press("sendCommand", "111", "2", "22", "19"));
        assertEquals("Invalid Entry!", press("previewCommand", "111", "2", "19", "19"));
        assertEquals("Enter Surah and Ayah Numbers!!!", press("sendCommand", "111", "2", "", "0"));
        assertEquals("Enter Surah and Ayah Numbers!!!", press("previewCommand", "111", "2", "19", ""));
        assertEquals("Invalid Entry!", press("previewCommand", "111", "115", "1", "0"));
    }

    @Test
    public void aFailedSendIsReported() throws Exception {
        // A directory cannot be opened for appending, so the send fails and the alert counts one
        // failed SMS.
        System.setProperty("sms.outbox", System.getProperty("java.io.tmpdir"));
        String alert = press("sendCommand", "111", "2", "19", "0");
        System.setProperty("sms.outbox", outbox.getPath());
        assertEquals("1 of 1 SMS Not Sent!", alert);
    }

    /** The outbox is a pipe that nobody reads yet, as a network that has not answered. */
    @Test
    public void aSendWaitingOnTheNetworkLeavesTheScreenFree() throws Exception {
        File pipe = new File(outbox.getPath() + ".pipe");
        // Opening a FIFO to write blocks until a reader opens it. commandAction must still return
        // within 2 s, because the send waits on sms.sender, and readAllLines then unblocks the
        // writer.
        new ProcessBuilder("mkfifo", pipe.getPath()).start().waitFor();
        System.setProperty("sms.outbox", pipe.getPath());
        fill("111", "2", "19", "0");
        Command send = (Command) Emulator.field(sms, "sendCommand");
        Thread user = new Thread(() -> sms.commandAction(send, form.get(6)));
        user.start();
        user.join(2000);
        assertFalse(user.isAlive());
        assertEquals(1, Files.readAllLines(pipe.toPath()).size());
        sms.sender.join();
        System.setProperty("sms.outbox", outbox.getPath());
        pipe.delete();
    }

    @Test
    public void aChosenContactFollowsTheTypedNumber() throws Exception {
        TextField to = (TextField) form.get(0);
        to.setString("0300");
        // Item's select method is reached by reflection to act like choosing the field. The loop
        // waits up to 2 s for the list to fill.
        Method select = Item.class.getDeclaredMethod("select");
        select.setAccessible(true);
        select.invoke(to);
        ContactListForm contacts = Emulator.current(display, ContactListForm.class);
        for (int i = 0; i < 100 && contacts.size() < 4; i++)
            Thread.sleep(20);
        assertEquals("Bilal Example: 0429998877", contacts.getString(2));
        contacts.setSelectedIndex(2, true);
        contacts.commandAction(javax.microedition.lcdui.List.SELECT_COMMAND, contacts);
        assertSame(form, Emulator.current(display, Form.class));
        // The chosen contact's number follows the typed one after "*".
        assertEquals("0300*0429998877", to.getString());

        // A missing contacts file makes opening the list fail, which shows an alert titled
        // "Error".
        System.setProperty("pim.contacts", "stubs/missing.txt");
        sms.commandAction((Command) Emulator.field(sms, "addRecipientCommand"), form);
        assertEquals("Error", Emulator.current(display, Alert.class).getTitle());
        System.setProperty("pim.contacts", "stubs/contacts.txt");
    }
}
