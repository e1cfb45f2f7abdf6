import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.pim.Contact;
import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMList;

/**
 * Lists the phone book's contacts, an entry for each of their numbers. Choosing one hands its
 * number to SendSms; Back returns to SendSms's form.
 */
public class ContactListForm extends List implements CommandListener, Runnable {

    private SendSms midlet;
    private Command backCommand = new Command("Back", Command.BACK, 1);
    private Vector numbers = new Vector();

    public ContactListForm(SendSms midlet) {
        super("Contacts", List.IMPLICIT);
        this.midlet = midlet;
        addCommand(backCommand);
        setCommandListener(this);
    }

    /**
     * Reads the contacts in a thread of its own, since the phone may ask the user before it opens
     * the phone book, once this list is on the screen, so that a failure shows over it.
     */
    public void loadContacts() {
        new Thread(this).start();
    }

    public void run() {
        try {
            while (!isShown())
                Thread.sleep(20);
            PIMList list = PIM.getInstance().openPIMList(PIM.CONTACT_LIST, PIM.READ_ONLY);
            for (Enumeration e = list.items(); e.hasMoreElements();) {
                Contact contact = (Contact) e.nextElement();
                String name = contact.countValues(Contact.FORMATTED_NAME) > 0
                        ? contact.getString(Contact.FORMATTED_NAME, 0) : "";
                for (int i = 0; i < contact.countValues(Contact.TEL); i++) {
                    numbers.addElement(contact.getString(Contact.TEL, i));
                    append(name + ": " + contact.getString(Contact.TEL, i), null);
                }
            }
            list.close();
        } catch (Exception e) {
            midlet.showMessage(e.getMessage(), this);
        }
    }

    public void commandAction(Command c, Displayable d) {
        if (c == SELECT_COMMAND && getSelectedIndex() >= 0)
            midlet.contactSelected((String) numbers.elementAt(getSelectedIndex()));
        else if (c == backCommand)
            midlet.showMain();
    }
}
