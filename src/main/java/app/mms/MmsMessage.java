/*
 * Serializable model of one MMS message: status flags, dates, encoded header bytes, three address
 * lists and a table of ByteChunk parts. The constructor creates the empty table and lists, so
 * getPartText and getPart can use parts without a null check as long as the field is not
 * reassigned. A sender string enters through setFrom, which relies on parseAddress to split off
 * the type suffix; Address.getTypedAddress rebuilds that form. Both text getters return null until
 * textLoaded is true.
 */
package app.mms;

import java.io.Serializable;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public final class MmsMessage implements Serializable {
    public boolean textLoaded = false;
    public boolean reportAllowed = false;
    public boolean senderVisible = false;
    public boolean readReport = false;
    public boolean deliveryReportRequested = false;
    public boolean adaptationAllowed = false;
    public Date deliveryTime;
    public boolean expiryDefined = false;
    public Date expiryDate;
    public byte priority;
    public boolean dateDefined = false;
    public Date date;
    public boolean drmContent = false;
    public boolean local = false;
    public byte messageType;
    public boolean senderSet = false;
    public boolean contentClassSet = false;
    public boolean retrieved = false;
    public boolean forwarded = false;
    public boolean stored = false;
    public boolean replied = false;
    public boolean draft = false;
    public boolean hidden = false;
    public boolean forwardable = false;
    public boolean sent = false;
    public boolean unread = false;
    public boolean acknowledged = false;
    public String subject = "";
    public String contentLocation = "";
    public byte retrieveStatus = (byte) 0;
    public Vector toAddresses = null;
    public Vector ccAddresses = null;
    public Vector bccAddresses = null;
    public Address fromAddress = null;
    public String transactionId = "";
    public String messageId = "";
    public byte status;
    public byte responseStatus = (byte) 0;
    public boolean replyChargingAllowed = false;
    public boolean replyChargingRequested = false;
    public byte replyCharging = (byte) 0;
    public String contentType = "";
    public String textValue = "";
    public String textPart = "";
    /**
     * Raw table whose values getPart casts to ByteChunk, so a value of any other type throws
     * ClassCastException there.
     */
    public Hashtable parts = null;
    // Send-request headers as the senders set them; PduComposer writes a header only when its
    // has-flag is true. Byte values are the encoded octets (mmsVersion -112 = 0x90 = 1.0).
    public byte mmsVersion;
    public boolean hasMmsVersion = false;
    public boolean hasMessageType = false;
    public boolean hasTransactionId = false;
    public boolean hasDate = false;
    public boolean hasToAddresses = false;
    public boolean deliveryReport = false;
    public boolean hasDeliveryReport = false;
    public boolean hasReadReport = false;
    public boolean hasPriority = false;
    public byte messageClass;
    public boolean hasMessageClass = false;
    public boolean hasReplyCharging = false;
    public boolean hasContentType = false;
    public boolean hasSubject = false;
    public String subjectCharset = "";

    public final String getText() {
        return !this.textLoaded ? null : this.textValue;
    }

    public final String getPartText() {
        // Also returns null when the part table is empty, even after text was loaded.
        if (!this.textLoaded || this.parts.size() <= 0) {
            return null;
        }
        return this.textPart;
    }

    /**
     * Walks the Hashtable enumeration, which has no insertion order, and stops after i+1 elements.
     * For example, i = 0 yields the first enumerated chunk. An index past the end returns the last
     * chunk, and a negative i or an empty table returns null.
     */
    public final ByteChunk getPart(int i) {
        Enumeration enumeration = this.parts.elements();
        int i2 = 0;
        ByteChunk byteChunk = null;
        while (enumeration.hasMoreElements() && i2 <= i) {
            i2++;
            byteChunk = (ByteChunk) enumeration.nextElement();
        }
        return byteChunk;
    }

    public MmsMessage() {
        this.parts = new Hashtable();
        this.toAddresses = new Vector();
        this.ccAddresses = new Vector();
        this.bccAddresses = new Vector();
    }

    /**
     * Copies the parsed address and type into a new Address and marks the sender as set. A null
     * addr throws in parseAddress at indexOf.
     */
    public final void setFrom(String addr) {
        Address address = parseAddress(addr);
        Address address2 = new Address();
        String str = address.address;
        int i = address.addressType;
        if (str != null) {
            address2.address = str;
            address2.addressType = (byte) i;
        }
        this.fromAddress = address2;
        this.senderSet = true;
    }

    // Splits "addr/TYPE=..." into address and type code (1 PLMN, 2 IPv4, 3 IPv6, 4 e-mail)
    public static Address parseAddress(String str) {
        String addressPart = str;
        int slash = str.indexOf('/');
        int i = 0;
        if (slash != -1) {
            addressPart = str.substring(0, slash);
            // The type comes from the end of the whole string, not from the text after the slash.
            // For example, "123/TYPE=PLMN" gives address "123" and type 1, while an unknown suffix
            // keeps type 0.
            if (str.endsWith("PLMN")) {
                i = 1;
            } else if (str.endsWith("IPv4")) {
                i = 2;
            } else if (str.endsWith("IPv6")) {
                i = 3;
            }
        } else if (addressPart.indexOf('@') != -1) {
            i = 4;
        }
        Address address = new Address();
        if (addressPart != null) {
            address.address = addressPart;
            address.addressType = (byte) i;
        }
        return address;
    }
}
