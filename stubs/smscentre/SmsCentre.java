/*
 * Stand-in SMS centre for the phone's SMS network, which can't be had here. MicroEmulator loads it
 * with "--impl smscentre.SmsCentre"; it then serves Connector.open("sms://NUMBER"). Every text
 * message sent is delivered to the outbox, a line a message: the number, a tab, and the text
 * with its line breaks written as \n, appended to the file that the system property sms.outbox
 * names, else printed on standard output. An address with no number is refused, as a phone
 * does. It also sets microedition.pim.version, as the phone book stand-in in stubs/ is there.
 */
package smscentre;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Date;
import java.util.Map;

import javax.microedition.io.Connection;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.ImplementationInitialization;
import org.microemu.microedition.io.ConnectorDelegate;

public class SmsCentre implements ImplementationInitialization, ConnectorDelegate {

    public void registerImplementation(Map parameters) {
        System.setProperty("microedition.pim.version", "1.0");
        ImplFactory.registerGCF("sms", this);
    }

    public void notifyMIDletStart() {
    }

    public void notifyMIDletDestroyed() {
    }

    public Connection open(String name) throws IOException {
        String number = name.substring(name.indexOf(':') + 1);
        while (number.startsWith("/"))
            number = number.substring(1);
        if (number.length() == 0)
            throw new IllegalArgumentException("No number in " + name);
        return new Outgoing(number);
    }

    public Connection open(String name, int mode) throws IOException {
        return open(name);
    }

    public Connection open(String name, int mode, boolean timeouts) throws IOException {
        return open(name);
    }

    public DataInputStream openDataInputStream(String name) throws IOException {
        throw new IOException("Not a stream: " + name);
    }

    public DataOutputStream openDataOutputStream(String name) throws IOException {
        throw new IOException("Not a stream: " + name);
    }

    public InputStream openInputStream(String name) throws IOException {
        throw new IOException("Not a stream: " + name);
    }

    public OutputStream openOutputStream(String name) throws IOException {
        throw new IOException("Not a stream: " + name);
    }

    static synchronized void deliver(String number, String text) throws IOException {
        String line = number + "\t" + text.replace("\n", "\\n") + "\n";
        String outbox = System.getProperty("sms.outbox");
        if (outbox == null) {
            System.out.print(line);
            return;
        }
        Writer out = new OutputStreamWriter(new FileOutputStream(outbox, true), "UTF-8");
        out.write(line);
        out.close();
    }

    /** A client connection to one number. */
    static class Outgoing implements MessageConnection {
        private final String number;

        Outgoing(String number) {
            this.number = number;
        }

        public Message newMessage(String type) {
            return newMessage(type, "sms://" + number);
        }

        public Message newMessage(String type, String address) {
            if (!TEXT_MESSAGE.equals(type))
                throw new IllegalArgumentException("Only text messages: " + type);
            Text message = new Text();
            message.setAddress(address);
            return message;
        }

        public int numberOfSegments(Message message) {
            return 1;
        }

        public Message receive() throws IOException {
            throw new IOException("A client connection receives nothing");
        }

        public void send(Message message) throws IOException {
            deliver(number, ((TextMessage) message).getPayloadText());
        }

        public void setMessageListener(MessageListener listener) throws IOException {
            throw new IOException("A client connection receives nothing");
        }

        public void close() {
        }
    }

    static class Text implements TextMessage {
        private String address, text;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public Date getTimestamp() {
            return null;
        }

        public String getPayloadText() {
            return text;
        }

        public void setPayloadText(String text) {
            this.text = text;
        }
    }
}
