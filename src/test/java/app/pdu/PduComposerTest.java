/*
 * Builds MmsMessage objects as a sender would, runs PduComposer over them and compares the octets
 * with hand-written expected sequences. Every test starts from the fixed header set in message(),
 * then adds parts or a subject. Each checks the exact PDU, its tail where the multipart body sits,
 * or that a header sequence occurs somewhere inside it.
 */
package app.pdu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import app.mms.ByteChunk;
import app.mms.MmsMessage;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

/** The m-send-req encoding rules (WAP-209 / WSP) that the MMS center reads. */
public class PduComposerTest {

    @Test
    public void headerValues() {
        byte[] pdu = compose(message());
        // With no parts the PDU ends right after the content type and a part count of 0, so it can
        // be compared whole. The From length 23 counts the 0x80 token, the 21 address characters
        // and the closing zero.
        assertArrayEquals(bytes(0x8C, 0x80, 0x98, "0000000066", 0, 0x8D, 0x90,
                0x85, 4, 0x65, 0x53, 0xF1, 0x00,
                0x89, 23, 0x80, "01099998888/TYPE=PLMN", 0,
                0x97, "01012345678/TYPE=PLMN", 0,
                0x8A, 0x82, 0x8F, 0x81, 0x86, 0x81, 0x90, 0x81,
                0x84, 0xA3, 0), pdu);
    }

    @Test
    public void multipartLayout() {
        MmsMessage m = message();
        addPart(m, "<4>", "text/plain; charset=\"UTF-8\";", "Hi ".getBytes(StandardCharsets.US_ASCII));
        addPart(m, "<1>", "image/jpeg", new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        // Part count, then per part: header length, data length, content type, Content-ID, data;
        // in name order, so the image comes before the text.
        assertEndsWith(compose(m), bytes(0x84, 0xA3, 2,
                7, 4, 0x9E, 0xC0, '"', "<1>", 0, 0xFF, 0xD8, 0xFF, 0xD9,
                10, 3, 0x03, 0x83, 0x81, 0xEA, 0xC0, '"', "<4>", 0, "Hi "));
    }

    @Test
    public void longText() {
        MmsMessage m = message();
        m.subject = "a subject of forty characters, exactly..";
        m.subjectCharset = "utf-8";
        m.hasSubject = true;
        byte[] text = new byte[300];
        Arrays.fill(text, (byte) 'x');
        addPart(m, "<4>", "text/plain; charset=\"UTF-8\";", text);
        byte[] pdu = compose(m);
        // A value over 30 octets takes the length quote 31 and a uintvar (42); 300 is uintvar 82 2C.
        assertTrue(indexOf(pdu, bytes(0x96, 31, 42, 0xEA, m.subject, 0, 0x8A)) > 0);
        // 300 = 2×128 + 44, so the first uintvar octet carries 2 with the continuation bit (0x82)
        // and the last carries 44 (0x2C). The leading 1 is the part count.
        assertEndsWith(pdu, concat(bytes(1, 10, 0x82, 0x2C, 3, 0x83, 0x81, 0xEA, 0xC0, '"', "<4>", 0), text));
    }

    @Test
    public void nonAsciiText() {
        MmsMessage m = message();
        m.subject = "안녕";
        m.subjectCharset = "utf-8";
        m.hasSubject = true;
        byte[] text = "안녕하세요 ".getBytes(StandardCharsets.UTF_8);
        addPart(m, "<4>", "text/plain; charset=\"UTF-8\";", text);
        byte[] pdu = compose(m);
        // A text starting with an octet of 0x80 or more is quoted with 0x7F.
        assertTrue(indexOf(pdu, concat(bytes(0x96, 9, 0xEA, 0x7F), "안녕".getBytes(StandardCharsets.UTF_8), bytes(0))) > 0);
        // Five three-octet syllables plus one space give the data length 16.
        assertEndsWith(pdu, concat(bytes(1, 10, 16, 3, 0x83, 0x81, 0xEA, 0xC0, '"', "<4>", 0), text));

        // With an empty charset the subject is written as a bare text value, with no length or
        // charset octet. It is still quoted with 0x7F because it starts with a high octet.
        m.subjectCharset = "";
        assertTrue(indexOf(compose(m), concat(bytes(0x96, 0x7F), "안녕".getBytes(StandardCharsets.UTF_8), bytes(0))) > 0);
    }

    // A send request as the senders build it, with a fixed date (1700000000 s = 65 53 F1 00).
    private static MmsMessage message() {
        MmsMessage m = new MmsMessage();
        // The fields hold octets in Java's signed byte range: -112 is 0x90, -128 is 0x80, -127 is
        // 0x81 and -126 is 0x82, as seen in the expected header.
        m.mmsVersion = -112;
        m.hasMmsVersion = true;
        m.messageType = -128;
        m.hasMessageType = true;
        m.transactionId = "0000000066";
        m.hasTransactionId = true;
        m.date = new Date(1700000000000L);
        m.hasDate = true;
        m.setFrom("01099998888/TYPE=PLMN");
        m.toAddresses.add(MmsMessage.parseAddress("01012345678/TYPE=PLMN"));
        m.hasToAddresses = true;
        m.deliveryReport = false;
        m.hasDeliveryReport = true;
        m.readReport = false;
        m.hasReadReport = true;
        m.priority = -127;
        m.hasPriority = true;
        m.messageClass = -126;
        m.hasMessageClass = true;
        m.contentType = "application/vnd.wap.multipart.mixed";
        m.hasContentType = true;
        return m;
    }

    private static void addPart(MmsMessage m, String name, String header, byte[] data) {
        ByteChunk part = new ByteChunk();
        part.setData(data.length, data);
        part.name = name;
        part.header = header;
        m.parts.put(name, part);
    }

    private static byte[] compose(MmsMessage m) {
        PduComposer composer = new PduComposer();
        composer.message = m;
        // The output is read only after composed is confirmed, so a failed compose shows up as
        // that assertion rather than as a byte mismatch.
        composer.active = true;
        composer.compose();
        assertTrue(composer.composed);
        return composer.outputStream.toByteArray();
    }

    // Octets from ints, chars and ASCII strings.
    private static byte[] bytes(Object... items) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object item : items) {
            if (item instanceof String) {
                // Strings must be ASCII, because US_ASCII replaces other characters. That is why
                // the Korean subject and text are encoded as UTF-8 separately and joined with
                // concat.
                out.writeBytes(((String) item).getBytes(StandardCharsets.US_ASCII));
            } else if (item instanceof Character) {
                // A char is written as a single octet of its low eight bits, so only chars below
                // 256 give the octet they show.
                out.write((Character) item);
            } else {
                out.write((Integer) item);
            }
        }
        return out.toByteArray();
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.writeBytes(p);
        }
        return out.toByteArray();
    }

    private static int indexOf(byte[] data, byte[] wanted) {
        // Scans every start position and returns the first match, or -1. Callers require > 0
        // because no searched sequence starts the PDU.
        for (int i = 0; i + wanted.length <= data.length; i++) {
            if (Arrays.equals(Arrays.copyOfRange(data, i, i + wanted.length), wanted)) {
                return i;
            }
        }
        return -1;
    }

    private static void assertEndsWith(byte[] data, byte[] tail) {
        assertTrue(data.length >= tail.length);
        assertArrayEquals(tail, Arrays.copyOfRange(data, data.length - tail.length, data.length));
    }
}
