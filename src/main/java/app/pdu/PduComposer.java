/*
 * Builds an m-send-req in memory. compose checks the four required headers, writes each header as
 * its field code followed by its value into a fresh buffer, then appends the parts. The static
 * writers each encode one WSP value form (Text-string, Value-length, Long-integer, uintvar,
 * Content-type), and they are shared by the message headers and the part headers. Callers set
 * message and active, call compose, and read outputStream only when composed is true.
 */
package app.pdu;

import app.mms.Address;
import app.mms.ByteChunk;
import app.mms.MmsMessage;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * Encodes an MmsMessage as a binary m-send-req (WAP-209 / OMA MMS encapsulation, WSP encoding).
 * Set message and active, then call compose(); when composed is true, outputStream holds the PDU.
 *
 * Header order: X-Mms-Message-Type, X-Mms-Transaction-ID and X-Mms-MMS-Version first, as the
 * format requires, then Date, From, To, Subject, Message-Class, Priority, Delivery-Report,
 * Read-Report, Reply-Charging, and Content-Type last, followed by the multipart body. Optional
 * headers are written only when their has-flag is set.
 */
public class PduComposer {
    public MmsMessage message;
    /**
     * While this is false, compose returns at once and changes nothing.
     */
    public boolean active = false;
    /**
     * Set true only at the end of a successful compose; nothing here sets it back to false.
     */
    public boolean composed = false;
    public ByteArrayOutputStream outputStream;

    // Header field codes (field number | 0x80)
    static final int CONTENT_TYPE = 0x84;
    static final int DATE = 0x85;
    static final int DELIVERY_REPORT = 0x86;
    static final int FROM = 0x89;
    static final int MESSAGE_CLASS = 0x8A;
    static final int MESSAGE_TYPE = 0x8C;
    static final int MMS_VERSION = 0x8D;
    static final int PRIORITY = 0x8F;
    static final int READ_REPORT = 0x90;
    static final int SUBJECT = 0x96;
    static final int TO = 0x97;
    static final int TRANSACTION_ID = 0x98;
    static final int REPLY_CHARGING = 0x9C;
    // Part header Content-ID (WSP field 0x40)
    static final int CONTENT_ID = 0xC0;

    /**
     * Single octets for the yes/no and address tokens; 0x80 | UTF_8 gives 0xEA, the short-integer
     * form of charset 106.
     */
    static final int YES = 0x80;
    static final int NO = 0x81;
    static final int ADDRESS_PRESENT = 0x80;
    static final int INSERT_ADDRESS = 0x81;
    static final int CHARSET_PARAM = 0x81;
    static final int UTF_8 = 106;

    // The WSP well-known content types the senders use, by their assigned numbers.
    static final String[][] CONTENT_TYPES = {
            {"text/html", "2"},
            {"text/plain", "3"},
            {"text/x-vcard", "7"},
            {"image/jpeg", "30"},
            {"application/vnd.wap.multipart.mixed", "35"},
    };

    /**
     * Encodes message when active is set. A message without its type, transaction id, version or
     * content type throws IllegalStateException and composed stays false.
     */
    public void compose() {
        if (!active) {
            return;
        }
        MmsMessage m = message;
        // Checked before anything is written, so a missing field leaves outputStream untouched.
        if (!m.hasMessageType || !m.hasTransactionId || !m.hasMmsVersion || !m.hasContentType) {
            throw new IllegalStateException("m-send-req needs message type, transaction id, version and content type");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(MESSAGE_TYPE);
        // messageType, mmsVersion, messageClass, priority and replyCharging each go out as one raw
        // octet; ByteArrayOutputStream.write keeps only the low 8 bits.
        out.write(m.messageType);
        out.write(TRANSACTION_ID);
        writeText(out, m.transactionId);
        out.write(MMS_VERSION);
        out.write(m.mmsVersion);
        if (m.hasDate) {
            out.write(DATE);
            // getTime is in milliseconds, so dividing by 1000 gives seconds; for example, 0x12345
            // seconds becomes 03 01 23 45.
            writeLongInteger(out, m.date.getTime() / 1000);
        }
        // From is written even without a sender; writeFrom covers that case.
        out.write(FROM);
        writeFrom(out, m.fromAddress);
        if (m.hasToAddresses) {
            // One To header per address, in list order; each element must be an Address.
            for (Object to : m.toAddresses) {
                out.write(TO);
                writeText(out, ((Address) to).getTypedAddress());
            }
        }
        if (m.hasSubject) {
            out.write(SUBJECT);
            writeEncodedString(out, m.subject, m.subjectCharset);
        }
        if (m.hasMessageClass) {
            out.write(MESSAGE_CLASS);
            out.write(m.messageClass);
        }
        if (m.hasPriority) {
            out.write(PRIORITY);
            out.write(m.priority);
        }
        if (m.hasDeliveryReport) {
            out.write(DELIVERY_REPORT);
            out.write(m.deliveryReport ? YES : NO);
        }
        if (m.hasReadReport) {
            out.write(READ_REPORT);
            out.write(m.readReport ? YES : NO);
        }
        if (m.hasReplyCharging) {
            out.write(REPLY_CHARGING);
            out.write(m.replyCharging);
        }
        out.write(CONTENT_TYPE);
        // The body follows right after this value with no separator, so no header may come after
        // Content-Type.
        writeContentType(out, m.contentType);
        writeMultipart(out, m);
        // outputStream is replaced only after every write has succeeded; an unsupported subject
        // charset throws before this point.
        outputStream = out;
        composed = true;
    }

    // From: Value-length, then the address-present token and the address, or only the
    // insert-address token (the MMS center fills in the sender) when no own number is known.
    static void writeFrom(ByteArrayOutputStream out, Address from) {
        if (from == null || from.address == null || from.address.isEmpty()) {
            // An empty sender gives the bytes 01 81.
            writeValueLength(out, 1);
            out.write(INSERT_ADDRESS);
            return;
        }
        ByteArrayOutputStream value = new ByteArrayOutputStream();
        value.write(ADDRESS_PRESENT);
        writeText(value, from.getTypedAddress());
        // The length counts the token plus the text and its 0 end; for example, a 10-byte typed
        // address gives 0C 80, then the 10 bytes, then 00.
        writeValueLength(out, value.size());
        out.write(value.toByteArray(), 0, value.size());
    }

    // Encoded-string-value: a plain Text-string, or Value-length Char-set Text-string when a
    // charset is named (the senders only name utf-8). The text goes out as UTF-8 either way.
    static void writeEncodedString(ByteArrayOutputStream out, String text, String charset) {
        if (charset == null || charset.isEmpty()) {
            writeText(out, text);
            return;
        }
        // Only utf-8 passes; any other named charset makes compose throw IllegalArgumentException.
        if (!charset.equalsIgnoreCase("utf-8")) {
            throw new IllegalArgumentException("unsupported charset " + charset);
        }
        ByteArrayOutputStream value = new ByteArrayOutputStream();
        value.write(0x80 | UTF_8);
        writeText(value, text);
        // For example, subject "Hi" with utf-8 gives the 4-byte value EA 48 69 00, so the output
        // is 04 EA 48 69 00.
        writeValueLength(out, value.size());
        out.write(value.toByteArray(), 0, value.size());
    }

    /**
     * Content-type-value: a well-known type without parameters is one short integer, an unknown
     * one its name as text. With parameters it is Value-length, the type, then each parameter:
     * charset as the well-known parameter with its number, any other as name and value texts.
     * "text/plain; charset=\"UTF-8\";" gives 03 83 81 EA.
     */
    static void writeContentType(ByteArrayOutputStream out, String contentType) {
        // split drops trailing empty pieces and empty middle pieces are skipped below, so
        // "text/plain;" has no parameters.
        String[] pieces = contentType.split(";");
        String media = pieces[0].trim();
        ByteArrayOutputStream params = new ByteArrayOutputStream();
        for (int i = 1; i < pieces.length; i++) {
            String p = pieces[i].trim();
            if (p.isEmpty()) {
                continue;
            }
            int eq = p.indexOf('=');
            String name = eq < 0 ? p : p.substring(0, eq).trim();
            // Quotes are removed, and a parameter without '=' gets an empty value.
            String value = eq < 0 ? "" : p.substring(eq + 1).trim().replace("\"", "");
            // Only charset=utf-8 is compacted; other charset values fall through to the
            // name-and-value texts.
            if (name.equalsIgnoreCase("charset") && value.equalsIgnoreCase("utf-8")) {
                params.write(CHARSET_PARAM);
                params.write(0x80 | UTF_8);
            } else {
                writeText(params, name);
                writeText(params, value);
            }
        }
        ByteArrayOutputStream type = new ByteArrayOutputStream();
        int code = wellKnownType(media);
        if (code >= 0) {
            // A known number n becomes the short integer 0x80 | n; for example, text/plain 3 gives
            // 0x83 and multipart.mixed 35 gives 0xA3.
            type.write(0x80 | code);
        } else {
            writeText(type, media);
        }
        // Without parameters no Value-length is written, only the bare type.
        if (params.size() == 0) {
            out.write(type.toByteArray(), 0, type.size());
            return;
        }
        writeValueLength(out, type.size() + params.size());
        out.write(type.toByteArray(), 0, type.size());
        out.write(params.toByteArray(), 0, params.size());
    }

    static int wellKnownType(String media) {
        for (String[] t : CONTENT_TYPES) {
            // The media type is lowercased first, so "Text/Plain" matches the lowercase names in
            // the table.
            if (t[0].equals(media.toLowerCase(Locale.ROOT))) {
                return Integer.parseInt(t[1]);
            }
        }
        // -1 means the type is not in the table, and writeContentType then writes the name as
        // text.
        return -1;
    }

    /**
     * Multipart: the part count, then for each part its header length, data length, content type
     * with a Content-ID header from the part's name, and the data. Parts go in name order, so the
     * senders' "<1>".."<3>" images come before the "<4>" text and the "<5>" card.
     */
    static void writeMultipart(ByteArrayOutputStream out, MmsMessage m) {
        ArrayList<String> names = new ArrayList<>();
        // Keys must be Strings and values ByteChunk objects; otherwise the casts throw.
        for (Object key : m.parts.keySet()) {
            names.add((String) key);
        }
        Collections.sort(names);
        writeUintvar(out, names.size());
        for (String name : names) {
            ByteChunk part = (ByteChunk) m.parts.get(name);
            ByteArrayOutputStream headers = new ByteArrayOutputStream();
            // The part's header field holds its content type string, which is encoded the same way
            // as the message's.
            writeContentType(headers, part.header);
            if (!part.name.isEmpty()) {
                headers.write(CONTENT_ID);
                // Content-ID is a Quoted-string: the octet 0x22 before the text, then the text
                // with its 0 end.
                headers.write('"');
                writeText(headers, part.name);
            }
            // A part with no buffer is written with a data length of 0.
            byte[] data = part.buffer == null ? new byte[0] : part.buffer.toByteArray();
            // The header length counts only the part headers and the data length only the data;
            // for example, a part with 8 header bytes and 300 data bytes starts 08 82 2C.
            writeUintvar(out, headers.size());
            writeUintvar(out, data.length);
            out.write(headers.toByteArray(), 0, headers.size());
            out.write(data, 0, data.length);
        }
    }

    // Text-string: the bytes and a 0 end; a first byte of 0x80 or more is preceded by the quote 0x7F.
    static void writeText(ByteArrayOutputStream out, String text) {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        // Only the first byte is checked; for example, text starting with byte 0xC3 gives 7F C3
        // ... 00, and an empty string gives a single 00.
        if (b.length > 0 && (b[0] & 0x80) != 0) {
            out.write(0x7F);
        }
        out.write(b, 0, b.length);
        out.write(0);
    }

    // Value-length: one octet up to 30, otherwise the length quote 31 and a uintvar.
    static void writeValueLength(ByteArrayOutputStream out, int length) {
        if (length <= 30) {
            out.write(length);
        } else {
            // For example, a length of 45 gives 1F 2D.
            out.write(31);
            writeUintvar(out, length);
        }
    }

    // Long-integer: a short length, then the value big-endian without leading zero octets.
    static void writeLongInteger(ByteArrayOutputStream out, long value) {
        int octets = 1;
        // Counts octets until the remaining high bits are zero, at most 8; a value of 0 still
        // takes one octet and gives 01 00.
        while (octets < 8 && (value >>> (8 * octets)) != 0) {
            octets++;
        }
        out.write(octets);
        for (int i = octets - 1; i >= 0; i--) {
            // The cast plus write keeps one byte per step, most significant first.
            out.write((int) (value >>> (8 * i)));
        }
    }

    // Uintvar: seven bits an octet, most significant first, the top bit set on all but the last.
    static void writeUintvar(ByteArrayOutputStream out, long value) {
        int octets = 1;
        // For example, 300 needs two groups and gives 82 then 2C, while 0 gives 00; at most 5
        // octets are written, so 35 bits.
        while (octets < 5 && (value >>> (7 * octets)) != 0) {
            octets++;
        }
        for (int i = octets - 1; i >= 0; i--) {
            int bits = (int) (value >>> (7 * i)) & 0x7F;
            out.write(i > 0 ? bits | 0x80 : bits);
        }
    }
}
