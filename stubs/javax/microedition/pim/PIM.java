/*
 * Stand-in for the phone's address book (JSR-75 PIM), which no registry serves: only the members
 * that ContactListForm calls. The contact list is read from the plain text file that the system
 * property pim.contacts names, a contact a line: its name, then its numbers, split by ";".
 */
package javax.microedition.pim;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Vector;

public class PIM {

    public static final int CONTACT_LIST = 1;
    public static final int READ_ONLY = 1;

    public static PIM getInstance() {
        return new PIM();
    }

    public PIMList openPIMList(int pimListType, int mode) throws PIMException {
        String file = System.getProperty("pim.contacts");
        if (pimListType != CONTACT_LIST || file == null)
            throw new PIMException("No contact list");
        final Vector contacts = new Vector();
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            for (String line = in.readLine(); line != null; line = in.readLine())
                if (line.trim().length() > 0)
                    contacts.addElement(new Entry(line.split(";")));
            in.close();
        } catch (IOException e) {
            throw new PIMException("Cannot read the contact list " + file + ": " + e.getMessage());
        }
        return new PIMList() {
            public Enumeration items() {
                return contacts.elements();
            }

            public void close() {
            }
        };
    }

    /** One line of the file: the name, then the numbers. */
    private static class Entry implements Contact {
        private final String[] fields;

        Entry(String[] fields) {
            this.fields = fields;
        }

        public int countValues(int field) {
            return field == FORMATTED_NAME ? 1 : fields.length - 1;
        }

        public String getString(int field, int index) {
            return (field == FORMATTED_NAME ? fields[0] : fields[index + 1]).trim();
        }
    }
}
