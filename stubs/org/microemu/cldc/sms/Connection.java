/*
 * Stand-in for the phone's SMS network behind Connector.open("sms://<number>"). MicroEmulator opens
 * the scheme "sms" through this class. Each message sent is delivered as one line on standard
 * output, "SMS to <number>: <text>", with line breaks in the text written as \\n.
 * An address that is not a phone number is refused.
 */
package org.microemu.cldc.sms;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, MessageConnection {

    private static final String SCHEME = "sms://";

    private String number;

    public javax.microedition.io.Connection open(String name) throws IOException {
        String address = name.startsWith(SCHEME) ? name.substring(SCHEME.length()) : name;
        if (!isPhoneNumber(address)) {
            throw new ConnectionNotFoundException("Not a phone number: " + address);
        }
        Connection connection = new Connection();
        connection.number = address;
        return connection;
    }

    private static boolean isPhoneNumber(String address) {
        int start = address.startsWith("+") ? 1 : 0;
        if (address.length() == start) {
            return false;
        }
        for (int i = start; i < address.length(); i++) {
            if (!Character.isDigit(address.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public Message newMessage(String type) {
        if (!TEXT_MESSAGE.equals(type)) {
            throw new IllegalArgumentException("Unknown message type: " + type);
        }
        return new Text();
    }

    public void send(Message msg) throws IOException {
        if (number == null) {
            throw new IOException("Connection closed");
        }
        System.out.println("SMS to " + number + ": " + ((Text) msg).payload.replace("\n", "\\n"));
    }

    public void close() {
        number = null;
    }

    private static class Text implements TextMessage {
        private String payload;

        public void setPayloadText(String data) {
            payload = data;
        }
    }
}
