/*
 * Sends chosen ayahs of a surah as SMS text to one or more numbers, which are typed or picked from
 * a contact list form. commandAction checks the fields and records the language and correction
 * choice. It then runs trans, on a new sender thread for Send or directly for Preview. trans picks
 * a resource file by surah and block of ayahs, and processFile appends the line for the current
 * ayah to body, then calls trans again for each next ayah, using ayahFromField as the cursor. At
 * the end of the range, body is split into words, sendToRecipients groups them into parts and
 * sendSms sends or only counts each one, and the shared public fields are reset after the summary.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public class SendSms extends MIDlet implements CommandListener, ItemCommandListener, Runnable {

 /**
  * Words of the finished body, filled by splitWords just before sendToRecipients groups them into
  * SMS parts.
  */
 public String[] tokens;
    /**
     * 0 until a heading line has been put in front of an ayah of the current message, then 1;
     * commandAction sets it back to 0 for each Send or Preview.
     */
    int headingAdded = 0;
    /**
     * Next ayah number, written back into ayahFromField while a range is walked.
     */
    public int nfile = 0;
    /**
     * First ayah held in the resource file now being read (1, 21, 41 and so on), set by trans
     * before processFile so the wanted line can be found.
     */
    public int fileFirstAyah = 0;
    /**
     * Ayah being read now; it starts at the From value and is raised by one per file pass until it
     * equals toline.
     */
    public int anum = 0;
    /**
     * Last ayah of the range, or 0 for a single ayah.
     */
    public int toline = 0;
    /**
     * Surah number parsed by trans; processFile compares it with 9 to decide on the heading.
     */
    public int surahs = 0;
    /**
     * 1 while a Preview runs, so sendSms counts parts without sending; 0 for Send.
     */
    public int preview = 0;
    /**
     * Total parts, nos times nop, shown in the summary.
     */
    public int tot = 0;
    /**
     * Number of address entries, set by sendToRecipients to the split length minus the trailing
     * empty entry that the appended "*" creates.
     */
    public int nop = 0;
    /**
     * Parts counted by sendSms over all recipients, later divided by nop to give parts per person.
     */
    public int nos = 0;
    public int fakenum = 0;
    /** The number of SMS parts that the last send could not deliver. */
    public int failed = 0;
    /**
     * Text of the message being built; each found ayah line is appended with a newline, across all
     * the nested trans calls of one run.
     */
    public String body = "";
    public String fake = "";
    /**
     * Lines read so far from the open resource file; set back to 0 whenever a file pass ends, so
     * the next file counts from 1.
     */
    int lineCount = 0;
    /**
     * Current search and replacement pair of the character loop in processFile, set fresh on each
     * pass.
     */
    public String _searchStr;
    public String _replacementStr;
    /**
     * "yes" when the corrected Urdu option is chosen; processFile then runs the character
     * replacements on Urdu lines.
     */
    public String correct = "no";
    /**
     * "urdu" or "english" as set in commandAction; it picks the file prefix, the part length and
     * the heading text.
     */
    public String lang;
    /**
     * Surah text read from surahField on each trans call.
     */
    public String gsurah;
    /**
     * From value as the user entered it, written back to ayahFromField after the range walk has
     * used that field as a cursor.
     */
    public String fromAyah;
    /**
     * Ayah text read from ayahFromField at the start of each trans call; processFile adds one to
     * it to move the cursor.
     */
    public String gayah;
    /**
     * Line last read by readLine; the heading and replacements change it before it is appended to
     * body.
     */
    public String line2;
    private Display display;
    private Form form;
   
    private TextField recipientsField;
    private TextField surahField;
    
    private Command exitCommand;
    private TextField ayahFromField;
    private TextField ayahToField;
    private Alert infoAlert;
    ContactListForm contactList;
    /** Runs a send, so that the network and the permission prompt do not hold the screen. */
    Thread sender;
    
    private Command sendCommand;
    private Command addRecipientCommand;
    private Command previewCommand;
    HttpConnection httpconnection;
    /**
     * Recipients text; commandAction appends "*" so that the last number ends in the delimiter
     * like the others before sendToRecipients splits it.
     */
    public String mno;
    public String surahText;
    public String placeholder="";
    public Image logo;
    /**
     * Index 0 is Urdu and index 1 English; commandAction maps them to lang.
     */
    private ChoiceGroup languageGroup = new ChoiceGroup("Select Language:", Choice.EXCLUSIVE);
    /**
     * Index 0 keeps the text as read and index 1 turns on the replacements in processFile.
     */
    private ChoiceGroup correctGroup = new ChoiceGroup("Correct Urdu? (Ignore If English)", Choice.EXCLUSIVE);
    /**
     * Stores the addresses that were in the recipients field when "Add" was
     * pressed, so a selected contact is appended to them
     */
    public String previousRecipients = "";
    
    /**
     * Builds the single form from the recipient, surah and ayah fields, the two choice groups and
     * two buttons that raise the same Send and Preview commands as the menu. The surah and ayah
     * fields take up to three digits.
     */
    public SendSms() {
        
        display = Display.getDisplay(this);
        
        
        form = new Form("SMS");

        languageGroup.append("Urdu",null);
        languageGroup.append("English ",null);
        languageGroup.setSelectedIndex(0,true);

        correctGroup.append("No, Send Original Urdu",null);
        correctGroup.append("Yes, Send Corrected Urdu",null);
        correctGroup.setSelectedIndex(0,true);

        recipientsField = new TextField("Send SMS To: (Add a * Between Numbers)",
                                          "", 999, TextField.PHONENUMBER);
        surahField = new TextField("Surah Number:", "", 3, TextField.NUMERIC);
        ayahFromField = new TextField("From Ayah Number:", "", 3, TextField.NUMERIC);
        ayahToField = new TextField("To Ayah Number: (0 for single Ayah)", "", 3, TextField.NUMERIC);

        sendCommand = new Command("Send SMS!", Command.OK, 0);
        previewCommand = new Command("Preview SMS!", Command.OK, 0);
        exitCommand = new Command("Exit", Command.EXIT, 2);

        form.append(recipientsField);
        form.append(surahField);
        form.append(ayahFromField);
        form.append(ayahToField);
        form.append(languageGroup);
        form.append(correctGroup);

        addRecipientCommand = new Command("Add", Command.OK, 0);
        // Selecting the recipients field raises Add, which reaches commandAction(Command, Item)
        // and opens the contact list.
        recipientsField.setDefaultCommand(addRecipientCommand);
        recipientsField.setItemCommandListener(this);
        form.addCommand(exitCommand);
        // The form's menu offers the item commands too, for a phone that cannot focus a button.
        form.addCommand(addRecipientCommand);
        form.addCommand(sendCommand);
        form.addCommand(previewCommand);
        form.setCommandListener(this);

        StringItem sendbtn = new StringItem("", "Send SMS!", Item.BUTTON);
        // The button and the menu share sendCommand, so both end in the same branch of
        // commandAction(Command, Item).
        sendbtn.setDefaultCommand(sendCommand);
        sendbtn.setItemCommandListener(this);
        form.append(sendbtn);

        StringItem prevbtn = new StringItem("", "Preview SMS!", Item.BUTTON);
        prevbtn.setDefaultCommand(previewCommand);
        prevbtn.setItemCommandListener(this);
        form.append(prevbtn);
        
    }

    public void startApp() {
        Displayable displayable = Display.getDisplay(this).getCurrent();
        // Each start sets the To field to 0, so a single ayah is the default.
        ayahToField.setString("0");
        // Nothing is shown on the first start. The form is shown when the PIM version property is
        // present, and otherwise an alert says PIM is missing; on a resume, whatever was current
        // is shown again.
        if (displayable == null) {
            boolean pim =
                (System.getProperty("microedition.pim.version") != null);
            StringBuffer sb = new StringBuffer(
                    this.getAppProperty("MIDlet-Name"));
            sb.append("\n").append(this.getAppProperty("MIDlet-Vendor"));
            sb.append(pim ? "" : "\nPIM API not available");

            Alert alrt = new Alert(null, sb.toString(), null, AlertType.INFO);
            alrt.setTimeout(3000);

            if (!pim) {
                display.setCurrent(alrt);
            } else {
                display.setCurrent(form);
            }
        } else {
            Display.getDisplay(this).setCurrent(displayable);
        }
        // The logo goes on the info alerts; if the image cannot be read it stays null and those
        // alerts show no image.
        try { logo = Image.createImage("/quran/Image/alert"); } catch (java.io.IOException e) {}
    }

    /**
     * Called when the application is about to pause (without being destroyed)
     */
    public void pauseApp() {
    }

    /**
     * Called when the application is about to be killed
     * @param unconditional true if it really will be destroyed
     */
    public void destroyApp(boolean unconditional) {}

    /**
     * Shows a message for 5 seconds and identifies it as an error message
     * @param message
     * @param next to switch to, once it expires
     */
    void showMessage(String message, Displayable next) {
        Alert alert = new Alert("");
        alert.setTitle("Error");
        alert.setString(message);
        alert.setType(AlertType.ERROR);
        alert.setTimeout(5000);
        // After the five seconds, next is shown in place of the alert.
        display.setCurrent(alert, next);
    }
    
    /** Switches back to the main form */
    void showMain() {
        display.setCurrent(form);
    }
    
    /** Shows a form with the list of contacts */
    void showContactsList() {
        // A new contact form is made on each Add and loads its contacts before it is shown.
        contactList = new ContactListForm(this);
        contactList.loadContacts();
        display.setCurrent(contactList);
    }
    
    /**
     * Fired when a contact is selected
     * @param number to set as the address
     */
    void contactSelected(String number) {
        // The number goes through setPhoneNumber, so it is joined to the numbers kept in
        // previousRecipients before the main form returns.
        setPhoneNumber(number);
        showMain();
    }
    
    /**
     * Sets the phone number on the recipients field by appending it to the
     * previous addresses
     * @param number to be added
     */
    void setPhoneNumber(String number) {
        // Example: previousRecipients "111" and number "222" give "111*222"; an empty
        // previousRecipients gives just "222".
        if(previousRecipients.length() <= 0)
            recipientsField.setString(number);
        else
            recipientsField.setString(previousRecipients + "*" + number);
    }

    /**
     * Commands on forms other than buttons
     * @param command the command
     * @param disp the form where it was added
     */
    public void commandAction(Command command, Displayable disp) {
        // Every menu command other than Exit is passed on with recipientsField as the item, so the
        // menu's Add still meets the item == recipientsField test.
        if (command == exitCommand) {
            destroyApp(false);
            notifyDestroyed();
        } else {
            commandAction(command, recipientsField);
        }
    }    
    
    public void commandAction(Command c, Item item) {
        // A press during a send is ignored, so that the fields the send reads are not changed.
        if (sender != null && sender.isAlive())
            return;

        if (c == addRecipientCommand && item == recipientsField) {
            showContactsList();
            // The field is read right after the contact list is shown, before any contact can be
            // picked, so previousRecipients holds the numbers typed so far.
            previousRecipients = recipientsField.getString();
        }
        
        // Send and Preview check and record the same state; they differ only in preview and in how
        // trans is started.
        if(c == sendCommand) {
        preview = 0;
        mno = recipientsField.getString();
        surahText = surahField.getString();
        // An empty ayah field is asked for, like an empty surah field.
        if(!mno.equals("") && !surahText.equals("") && ayahFromField.size() > 0 && ayahToField.size() > 0) {
                body = "";
                anum = Integer.parseInt(ayahFromField.getString());
                toline = Integer.parseInt(ayahToField.getString());
                
                    // A range needs From below To, and To of 0 asks for one ayah. Example: From 5,
                    // To 0 passes; From 7, To 7 or From 9, To 3 shows Invalid Entry.
                    if(anum < toline || toline == 0) {
                    headingAdded = 0;
                    // With the trailing "*", sendToRecipients gets one empty last entry, which it
                    // skips and leaves out of nop.
                    mno = mno+"*";
                    
                    if (languageGroup.getSelectedIndex() == 0) {
                        lang = "urdu";
                    } else {
                        lang = "english";
                    }
                    if (correctGroup.getSelectedIndex() == 0) {
                        correct = "no";
                    } else {
                        correct = "yes";
                    }
                    
                    fromAyah = ayahFromField.getString();
                    // Send runs trans on a new thread; the isAlive check above ignores presses
                    // until that thread ends.
                    sender = new Thread(this);
                    sender.start();
                    } else {
                    infoAlert = new Alert("Alert", "", logo, null);
                    infoAlert.setString("Invalid Entry!");
                    infoAlert.setTimeout(2000);
                    display.setCurrent(infoAlert);
                 }
            } else{
                if(mno.equals("")) {
                    infoAlert = new Alert("Alert", "", logo, null);
                    infoAlert.setString("Enter Mobile Number!!!");
                    infoAlert.setTimeout(2000);
                    display.setCurrent(infoAlert);
                 } else {
                    infoAlert = new Alert("Alert", "", logo, null);
                    infoAlert.setString("Enter Surah and Ayah Numbers!!!");
                    infoAlert.setTimeout(2000);
                    display.setCurrent(infoAlert);
                 }
            }
        } else if (c == previewCommand) {
                // preview 1 runs the same path as Send, but sendSms only counts parts.
                preview = 1;
                mno = recipientsField.getString();
                surahText = surahField.getString();
                if(!mno.equals("") && !surahText.equals("") && ayahFromField.size() > 0 && ayahToField.size() > 0) {
                    body = "";
                    anum = Integer.parseInt(ayahFromField.getString());
                    toline = Integer.parseInt(ayahToField.getString());
                    
                        if(anum < toline || toline == 0) {
                            headingAdded = 0;
                            mno = mno+"*";

                            if (languageGroup.getSelectedIndex() == 0) {
                                lang = "urdu";
                            } else {
                                lang = "english";
                            }
                            if (correctGroup.getSelectedIndex() == 0) {
                                correct = "no";
                            } else {
                                correct = "yes";
                            }

                            fromAyah = ayahFromField.getString();
                            // Preview calls trans on the screen's own thread, not through sender.
                            trans();
                            } else {
                            infoAlert = new Alert("Alert", "", logo, null);
                            infoAlert.setString("Invalid Entry!");
                            infoAlert.setTimeout(2000);
                            display.setCurrent(infoAlert);
                         }
                    } else{
                        if(mno.equals("")) {
                            infoAlert = new Alert("Alert", "", logo, null);
                            infoAlert.setString("Enter Mobile Number!!!");
                            infoAlert.setTimeout(2000);
                            display.setCurrent(infoAlert);
                         } else {
                            infoAlert = new Alert("Alert", "", logo, null);
                            infoAlert.setString("Enter Surah and Ayah Numbers!!!");
                            infoAlert.setTimeout(2000);
                            display.setCurrent(infoAlert);
                         }
                    }
            }
        }
    
    /** Sends the message that commandAction set up, away from the screen's thread. */
    public void run() {
        trans();
    }

    /**
     * For each non-empty number, the method walks all tokens and sends a part once the text built
     * so far is longer than mlength, then sends what is left. A part holds whole words and can
     * pass the limit by its last word. Example in English (150): with 10-letter words, each adds
     * 11 characters, 14 words reach 154 and are sent, and a 20-word body goes as parts of 14 and 6
     * words. Each failed part adds one to failed.
     */
    private String[] sendToRecipients(String input) {
        int mlength;
        failed = 0;
        // Part length limit: 130 characters for Urdu and 150 for English.
        if (lang.equals("urdu")) { mlength = 130; } else { mlength = 150; }
        Vector nvector = new Vector();
        final String delimiter = "*";

        int index = input.indexOf(delimiter);
        while (index >= 0) {
        nvector.addElement(input.substring(0, index));
        input = input.substring(index +
        delimiter.length());
        index = input.indexOf(delimiter);
        }
        // The rest after the last delimiter
        nvector.addElement(input);
        // Create String[] array
        String[] results = new String[nvector.size()];
        if (nvector.size() > 0) {
        for (int i=0; i < nvector.size(); i++) {
        results[i] = (String)nvector.elementAt(i);
        // Empty entries, such as the trailing one after the appended "*", get no message.
        if (results[i].length() > 0) {
            String part = "";
            int is = 0;
                for (; is < tokens.length; ++is) {
                    part += tokens[is] + " ";
                    if (part.length() > mlength) {
                        if (!sendSms(results[i], part)) failed++;
                        part = "";
                    }
                }
                if (part != "") {
                    if (!sendSms(results[i], part)) failed++;
                }
            }
        }
        }
        // nop counts all entries but the last. Example: "111*222*" splits into "111", "222" and
        // "", so nop is 2.
        nop = results.length-1;
        return results;
        }

     // Splits the text into words
    private static String[] splitWords(String input) {
            String delimiter = " ";
            Vector nvector = new Vector();
            int index = input.indexOf(delimiter);
            while (index >= 0) {
            nvector.addElement(input.substring(0, index));
            input = input.substring(index +delimiter.length());
            index = input.indexOf(delimiter);
        }
        // The rest after the last delimiter
        nvector.addElement(input);
        // Create String[] array
        String[] results = new String[nvector.size()];
        if (nvector.size() > 0) {
        for (int i=0; i<nvector.size(); i++) {
        results[i] = (String)nvector.elementAt(i);
        } 
        }

        return results;
    }
    public boolean sendSms(String ph, String msg) {
            boolean ret;

        ret = true;
        if (preview == 0) {
                nos++;
                try {
                    String addr = "sms://" + ph;

                    MessageConnection smsconn = (MessageConnection)Connector.open(addr);
                    try {
                    TextMessage txtmessage = (TextMessage)smsconn.newMessage(MessageConnection.TEXT_MESSAGE);
                    txtmessage.setPayloadText(msg);
                    smsconn.send(txtmessage);
                    } finally {
                    smsconn.close();
                    }

                } catch (SecurityException se) {
                    ret = false;
                } catch (Exception e) {
                    ret = false;
                }
        } else {
            nos++;
        }

        return ret;
    }
    
    // Reads the requested ayah lines from the resource file and builds the message body
    private void processFile(String name) throws IOException
    {
        // The method reads every line of the file and keeps only the line for anum. It then calls
        // trans for the next ayah of a range or, when the range ends or for a single ayah, sends
        // or previews body and resets the shared state.
        InputStreamReader isr = null;


            // The resource is decoded as UTF-8 because the ayah text is not ASCII. A surah or block
            // with no file is refused, and nothing is sent.
            InputStream in = getClass().getResourceAsStream(name);
            if (in == null) {
                ayahFromField.setString(fromAyah);
                showMessage("Invalid Entry!", form);
                return;
            }
            isr = new InputStreamReader(in,"UTF-8");
            
            // Reading goes on to the end of the file even after the wanted line was found.
            while((line2 = readLine(isr)) != null){
                
                    lineCount++;
                    // Each resource file starts at ayah fileFirstAyah, so the wanted ayah sits on
                    // line anum-fileFirstAyah+1. For example, ayah 25 is read from the "_21" file
                    // and matches on line 5.
                    if (lineCount == anum-fileFirstAyah+1)
                     {
                        // The heading is added only once per message (headingAdded), only when the
                        // starting ayah is below 21, and never for surah 9.
                        if(lang.equals("urdu") && Integer.parseInt(ayahFromField.getString()) < 21 && surahs != 9 && headingAdded == 0) {
                            line2 = "قرآن:\n" + line2;
                            headingAdded = 1;
                        }

                        // Each pass below sets one search and replacement pair and rebuilds line2
                        // with every occurrence replaced; an empty replacement removes the
                        // character. The passes run in order, so each later pair works on the
                        // output of the earlier ones.
                        if(lang.equals("urdu") && correct == "yes") {

                        // Replace Urdu-specific characters for the corrected form
                        for (int i2 = 0; i2 < 25; ++i2) {

                            switch (i2) {
                                 case 0: 
                                    _searchStr = "۰";
                                    _replacementStr = "0"; break;
                                 case 1: 
                                    _searchStr = "۱";
                                    _replacementStr = "1"; break;
                                 case 2: 
                                    _searchStr = "۲";
                                    _replacementStr = "2"; break;
                                 case 3: 
                                    _searchStr = "۳";
                                    _replacementStr = "3"; break;
                                 case 4: 
                                    _searchStr = "۴";
                                    _replacementStr = "4"; break;
                                 case 5: 
                                    _searchStr = "۵";
                                    _replacementStr = "5"; break;
                                 case 6: 
                                    _searchStr = "۶";
                                    _replacementStr = "6"; break;
                                 case 7: 
                                    _searchStr = "۷";
                                    _replacementStr = "7"; break;
                                 case 8: 
                                    _searchStr = "۸";
                                    _replacementStr = "8"; break;
                                 case 9: 
                                    _searchStr = "۹";
                                    _replacementStr = "9"; break;
                                case 10: 
                                    _searchStr = "ہ";
                                    _replacementStr = "ه"; break;
                                case 11: 
                                    _searchStr = "ھ";
                                    _replacementStr = "ه"; break;
                                case 12: 
                                    _searchStr = "ڈ";
                                    _replacementStr = "<\'"; break;
                                case 13: 
                                    _searchStr = "ے";
                                    _replacementStr = ">"; break;
                                case 14: 
                                    _searchStr = "ں";
                                    _replacementStr = "u"; break;
                                case 15: 
                                    _searchStr = "،";
                                    _replacementStr = ","; break;
                                case 16: 
                                    _searchStr = "۔";
                                    _replacementStr = "-"; break;
                                case 17: 
                                    _searchStr = "ۃ";
                                    _replacementStr = "ة"; break;
                                case 18: 
                                    _searchStr = "ڑ";
                                    _replacementStr = "ر\'"; break;
                                case 19: 
                                    _searchStr = "ٔ";
                                    _replacementStr = "ء"; break;
                                case 20: 
                                    _searchStr = "ۡ";
                                    _replacementStr = ""; break;
                                case 21: 
                                    _searchStr = "ٹ";
                                    _replacementStr = "û"; break;
                                case 22: 
                                    _searchStr = "ٓ";
                                    _replacementStr = ""; break;
                                case 23: 
                                    _searchStr = "ّ";
                                    _replacementStr = ""; break;
                                 }
                            StringBuffer replacedString = new StringBuffer();
                           
                            // The loop appends the text between matches and the replacement, then
                            // the tail after the last match.
                            int index = line2.indexOf(_searchStr);
                            int start = 0;
                            int searchStrLen = _searchStr.length();
                    
                            while(index != -1) {
                                replacedString.append(line2.substring(start,index)).append(_replacementStr);
                                start = index + searchStrLen;
                            index = line2.indexOf(_searchStr,start);
                            }
                            replacedString.append(line2.substring(start, line2.length()));
                            line2 = replacedString.toString();
                        }
                         }
                        
                            // English lines get their heading here, by the same rule as Urdu: a
                            // starting ayah below 21, not surah 9, and only once.
                            if (lang.equals("urdu")) {
                                body += line2 + "\n";
                            } else if (lang.equals("english")) {
                                if(Integer.parseInt(ayahFromField.getString()) < 21 && surahs != 9 && headingAdded == 0) {
                                line2 = "Quran:\n" + line2;
                                headingAdded = 1;
                                }
                                body += line2 + "\n";
                            
                            }
                    }
            }
            // A toline of 0 means a single ayah, which finishes in the else branch below.
            // Otherwise each pass adds one ayah, and the pass with anum == toline finishes.
            if (toline != 0) {
                if (anum != toline) {
                    anum += 1;
                    nfile = Integer.parseInt(gayah);
                    nfile += 1;
                    // ayahFromField works as the cursor for the range. It is put back to the
                    // user's value (fromAyah) once the message is finished.
                    ayahFromField.setString("" + nfile);
                    nfile = 0;
                    lineCount = 0;
                // The file is closed before trans opens the next one. Each ayah calls trans again
                // from here, so the stack grows one level per ayah in the range.
                isr.close();
                trans();
                return;
                } else {
                    isr.close();
                    lineCount = 0;
                    // Range end: the gathered body is split and handed to the recipients; an empty
                    // body means no ayah of the range was found.
                    if (body != "") {
                        tokens = splitWords(body);
                        sendToRecipients(mno);
                        if (preview == 0) {
                            // nos was counted once per part for every non-empty entry in the split
                            // recipient list, and it is divided by nop here. tot is then nos times nop.
                            this.nos /= nop;
                            // Example: 2 recipients and 3 parts each give nos 6, then nos 6/2 = 3
                            // and tot 3*2 = 6.
                            tot = this.nos * this.nop;
                            infoAlert = new Alert("Following SMS Sent!", "", logo, null);
                            infoAlert.setString("SMS Sent to " + nop + " Recipient/s"+"\n"+"No. of SMS per Person = "+this.nos +"\n"+"Total No. of SMS Sent = "+tot+ "\n" + "Sent SMS = "+"\n"+body);
                            // The summary stays up until the user dismisses it.
                            infoAlert.setTimeout(Alert.FOREVER);
                            // If any part failed, only the error alert shows, with the count of
                            // failed parts out of tot, and the summary is not displayed.
                            if (failed > 0) showMessage(failed + " of " + tot + " SMS Not Sent!", form); else
                            display.setCurrent(infoAlert);
                        // The shared counters and range state are reset so the next Send or
                        // Preview starts from zero; body is cleared later by commandAction, and
                        // lang and mno stay as they are.
                        nop = 0;
                        this.nos = 0;
                        tot = 0;
                        nfile = 0;
                        fileFirstAyah = 0;
                        anum = 0;
                        toline = 0;
                        surahs = 0;
                        preview = 0;
                        fakenum = 0;
                        // The cursor field gets the user's From value back.
                        ayahFromField.setString(fromAyah);
                        } else {
                            // Preview summary: the same counts as Send, because sendSms counted
                            // every part without sending it.
                            this.nos /= nop;
                            tot = this.nos * this.nop;
                            infoAlert = new Alert("Preview SMS", "", logo, null);
                            infoAlert.setString("No. of People to Send SMS = " + nop + "\n"+ "No. of SMS per Person = "+this.nos +"\n"+"Total No. of SMS to be Sent = "+tot+ "\n" + "SMS to be Sent = "+"\n"+body);
                            infoAlert.setTimeout(Alert.FOREVER);
                            display.setCurrent(infoAlert);
                            nop = 0;
                        this.nos = 0;
                        tot = 0;
                        nfile = 0;
                        fileFirstAyah = 0;
                        anum = 0;
                        toline = 0;
                        surahs = 0;
                        preview = 0;
                        fakenum = 0;
                        ayahFromField.setString(fromAyah);
                        }
                    } else {
                        // No ayah of the range was found: the From field is put back.
                        ayahFromField.setString(fromAyah);
                        showMessage("Invalid Entry!", form);
                    }
                }
            } else {
                // Single ayah: the same finish as the range end, once the one requested line has
                // been read.
                isr.close();
                lineCount = 0;
                 if (body != "") {
                        tokens = splitWords(body);
                        sendToRecipients(mno);
                        if (preview == 0) {
                            this.nos /= nop;
                            tot = this.nos * this.nop;
                            infoAlert = new Alert("Following SMS Sent!", "", logo, null);
                            infoAlert.setString("SMS Sent to " + nop + " Recipient/s"+"\n"+"No. of SMS per Person = "+this.nos +"\n"+"Total No. of SMS Sent = "+tot+ "\n" + "Sent SMS = "+"\n"+body);
                            infoAlert.setTimeout(Alert.FOREVER);
                            if (failed > 0) showMessage(failed + " of " + tot + " SMS Not Sent!", form); else
                            display.setCurrent(infoAlert);
                        nop = 0;
                        this.nos = 0;
                        tot = 0;
                        nfile = 0;
                        fileFirstAyah = 0;
                        anum = 0;
                        toline = 0;
                        surahs = 0;
                        preview = 0;
                        fakenum = 0;
                        ayahFromField.setString(fromAyah);
                        } else {
                            this.nos /= nop;
                            tot = this.nos * this.nop;
                            infoAlert = new Alert("Preview SMS", "", logo, null);
                            infoAlert.setString("No. of People to Send SMS = " + nop + "\n"+ "No. of SMS per Person = "+this.nos +"\n"+"Total No. of SMS to be Sent = "+tot+ "\n" + "SMS to be Sent = "+"\n"+body);
                            infoAlert.setTimeout(Alert.FOREVER);
                            display.setCurrent(infoAlert);
                            nop = 0;
                        this.nos = 0;
                        tot = 0;
                        nfile = 0;
                        fileFirstAyah = 0;
                        anum = 0;
                        toline = 0;
                        surahs = 0;
                        preview = 0;
                        fakenum = 0;
                        ayahFromField.setString(fromAyah);
                        }
                    } else {
                        // The requested line was not in the file, for example ayah 0 or a number
                        // past the file's last line.
                        showMessage("Invalid Entry!", form);
                    }
            }
}
/**
 * Reads one character at a time up to LF or the end of the stream and drops CR, so both "\n" and
 * "\r\n" endings work. It returns null only when the stream ends before any character, a last line
 * without LF is still returned, and an empty line gives "".
 */
private static String readLine(InputStreamReader isr)throws IOException {
        int ch;
        ch = isr.read();
            if (ch == -1) {
             return null;
                }
                StringBuffer buf = new StringBuffer("");
                while((ch != -1) && (ch != 0x0A)){
                if (ch != 0x0D) {
                buf.append((char)ch);
                }
                ch = isr.read();
                }
        return buf.toString();
}
    
// Picks the resource file (blocks of 20 ayahs) holding the requested ayah and processes it
void trans() {
        // The current ayah comes from ayahFromField, the cursor, on every call. The resource name
        // is the prefix "u" or "e", the surah, "_", the block start and ".txt"; for example, Urdu
        // surah 2 ayah 45 gives "u2_41.txt".
        gsurah = surahField.getString();
        gayah = ayahFromField.getString();
        String lang2;
        if (lang.equals("urdu")) {
            lang2 = "u";
        } else {
        lang2 = "e";
        }
        int iayah = Integer.parseInt(gayah);
        surahs = Integer.parseInt(gsurah);
       

        switch (surahs) {
            
            // These surahs are read from a single "_1" file whatever the ayah number, so
            // fileFirstAyah stays 1.
            case 1: case 96: case 93: case 111: case 112: case 109: case 100: case 97: case 101: case 105: case 113: case 114: case 86: case 87: case 90: case 82: case 106: case 102: case 98: case 99: case 104: case 49: case 60: case 61: case 62: case 63: case 64: case 65: case 66: case 73: case 103: case 95: case 94: case 91: case 107: case 110: case 108:
                // With fileFirstAyah 1, the wanted line number equals the ayah number.
                String files0 = lang2+gsurah+"_"+"1"+".txt";
                fileFirstAyah=1;
                try
                {
                processFile(files0);
                }
                catch (IOException ex) {}
                break;
        default:

                // Other surahs are split into blocks of 20 ayahs. Each block's file and
                // fileFirstAyah start at 1, 21, 41 and so on.
                if (iayah < 21) {
                      fileFirstAyah=1;
                      String files1 = lang2+gsurah+"_"+"1"+".txt";
                        try
		{
                processFile(files1);
                }
                catch (IOException ex) {}
                        break;
                }
                // Each test covers 20 ayahs and ends in break, so at most one block's file is read
                // per call.
                if (iayah > 20 && iayah < 41) {
                    fileFirstAyah=21;
                    String files2 = lang2+gsurah+"_"+"21"+".txt";
                        try
		{
                processFile(files2);
                }
                catch (IOException ex) {}
                        break;
                }
                if (iayah > 40 && iayah < 61) {
                    fileFirstAyah=41;
                    String files3 = lang2+gsurah+"_"+"41"+".txt";
                        try
		{
                processFile(files3);
                }
                catch (IOException ex) {}
                        break;
                }
                if (iayah > 60 && iayah < 81) {
                       fileFirstAyah=61;
                       String files4 = lang2+gsurah+"_"+"61"+".txt";
                        try
		{
                processFile(files4);
                }
                catch (IOException ex) {}
                        break;
                }
                if (iayah > 80 && iayah < 101) {
                      fileFirstAyah=81;
                      String files5 = lang2+gsurah+"_"+"81"+".txt";
                        try
		{
                processFile(files5);
                }
                catch (IOException ex) {}
                        break;
                }
                if (iayah > 100 && iayah < 121) {
                     fileFirstAyah=101;
                     String files6 = lang2+gsurah+"_"+"101"+".txt";
                        try
		{
                processFile(files6);
                }
                catch (IOException ex) {}
                        break;
                }
                if (iayah > 120 && iayah < 141) {
                    fileFirstAyah=121;
                    String files7 = lang2+gsurah+"_"+"121"+".txt";
                        try
		{
                processFile(files7);
                }
                catch (IOException ex) {}
                        break;
                }
                if (iayah > 140 && iayah < 161) {
                    fileFirstAyah=141;
                    String files8 = lang2+gsurah+"_"+"141"+".txt";
                        try
		{
                processFile(files8);
                }
                catch (IOException ex) {}
                        break;
                }
                if (iayah > 160 && iayah < 181) {
                    fileFirstAyah=161;
                    String files9 = lang2+gsurah+"_"+"161"+".txt";
                        try
		{
                processFile(files9);
                }
                catch (IOException ex) {}
                        break;
                }

                if (iayah > 180 && iayah < 201) {
                    fileFirstAyah=181;
                    String files10 = lang2+gsurah+"_"+"181"+".txt";
                        try
		{
                processFile(files10);
                }
                catch (IOException ex) {}
                        break;
                }

                if (iayah > 200 && iayah < 221) {
                    fileFirstAyah=201;
                    String files11 = lang2+gsurah+"_"+"201"+".txt";
                        try
		{
                processFile(files11);
                }
                catch (IOException ex) {}
                        break;
                }

                if (iayah > 220 && iayah < 241) {
                    fileFirstAyah=221;
                    String files12 = lang2+gsurah+"_"+"221"+".txt";
                        try
		{
                processFile(files12);
                }
                catch (IOException ex) {}
                        break;
                }

                if (iayah > 240 && iayah < 261) {
                    fileFirstAyah=241;
                    String files13 = lang2+gsurah+"_"+"241"+".txt";
                        try
		{
                processFile(files13);
                }
                catch (IOException ex) {}
                        break;
                }
                if (iayah > 260 && iayah < 281) {
                    fileFirstAyah=261;
                    String files14 = lang2+gsurah+"_"+"261"+".txt";
                        try
		{
                processFile(files14);
                }
                catch (IOException ex) {}
                        break;
                }

                // The last block covers ayahs 281 to 286. Higher numbers match no block, so
                // nothing is read or sent, and the From field is put back.
                if (iayah > 280 && iayah < 287) {
                    fileFirstAyah=281;
                    String files15 = lang2+gsurah+"_"+"281"+".txt";
                        try
		{
                processFile(files15);
                }
                catch (IOException ex) {}
            break;
        }
                // Reached only when no block matched, so nothing was read.
                ayahFromField.setString(fromAyah);
                showMessage("Invalid Entry!", form);
        
    }
}
}
