// Stand-in for the carrier's MMS center (MMSC): takes m-send-req PDUs over HTTP on this machine.
package mmsc;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A small HTTP server on a free loopback port. Each POSTed m-send-req is decoded (type, transaction
 * id, version, From, To, Subject and every part's content type, Content-ID and bytes) and kept in
 * received; the answer is an m-send-conf, status Ok, or Error-message-format-corrupt when the PDU
 * does not decode (then nothing is kept).
 */
public final class MmscServer {

    /** One body part as received. */
    public static final class Part {
        public String contentType;
        public String charset;
        public String contentId;
        public byte[] data;

        public String text() {
            return new String(data, charset == null ? StandardCharsets.UTF_8 : Charset.forName(charset));
        }
    }

    /** One m-send-req as received. */
    public static final class Message {
        public String transactionId;
        public String from;
        public final List<String> to = new ArrayList<>();
        public String subject;
        public final List<Part> parts = new ArrayList<>();

        public Part part(String contentId) {
            for (Part p : parts) {
                if (contentId.equals(p.contentId)) {
                    return p;
                }
            }
            return null;
        }
    }

    public final List<Message> received = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private int count;

    private MmscServer(HttpServer server) {
        this.server = server;
    }

    /** Starts a server on 127.0.0.1 and a free port. */
    public static MmscServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        MmscServer mmsc = new MmscServer(http);
        http.createContext("/", mmsc::handle);
        http.start();
        return mmsc;
    }

    /** The MMS center URL to put in the device's MMS APN. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/mms";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Answers any method and path the same way; an MMSC also relays an accepted message to its
     * recipients, while this one only keeps it in received.
     */
    private void handle(HttpExchange exchange) throws IOException {
        byte[] pdu = exchange.getRequestBody().readAllBytes();
        Message message = null;
        try {
            message = decode(pdu);
        } catch (RuntimeException e) {
            // answered below as a corrupt message
        }
        ByteArrayOutputStream conf = new ByteArrayOutputStream();
        conf.write(0x8C);
        conf.write(0x81); // m-send-conf
        conf.write(0x98);
        writeText(conf, message == null ? "" : message.transactionId);
        conf.write(0x8D);
        conf.write(0x90);
        conf.write(0x92);
        if (message != null) {
            conf.write(0x80); // Ok
            conf.write(0x8B);
            synchronized (this) {
                writeText(conf, "msg" + (++count));
            }
            received.add(message);
        } else {
            conf.write(0x83); // Error-message-format-corrupt
        }
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.wap.mms-message");
        exchange.sendResponseHeaders(200, conf.size());
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(conf.toByteArray());
        }
    }

    /** Decodes an m-send-req; anything else, or a malformed one, throws. */
    public static Message decode(byte[] pdu) {
        Reader r = new Reader(pdu, 0, pdu.length);
        Message m = new Message();
        // The first three headers are fixed: type m-send-req, transaction id, version.
        if (r.next() != 0x8C || r.next() != 0x80) {
            throw new IllegalArgumentException("not an m-send-req");
        }
        if (r.next() != 0x98) {
            throw new IllegalArgumentException("transaction id must come second");
        }
        m.transactionId = r.text();
        if (r.next() != 0x8D) {
            throw new IllegalArgumentException("version must come third");
        }
        r.next();
        while (true) {
            int field = r.next();
            switch (field) {
                case 0x84: // Content-Type, the last header
                    r.contentType();
                    readMultipart(r, m);
                    if (r.pos != r.end) {
                        throw new IllegalArgumentException("bytes after the body");
                    }
                    if (m.from == null || m.to.isEmpty()) {
                        throw new IllegalArgumentException("From and To are required");
                    }
                    return m;
                case 0x89: { // From
                    int length = r.valueLength();
                    int stop = r.pos + length;
                    int token = r.next();
                    m.from = token == 0x80 ? r.encodedString() : "";
                    r.pos = stop;
                    break;
                }
                case 0x97:
                    m.to.add(r.encodedString());
                    break;
                case 0x96:
                    m.subject = r.encodedString();
                    break;
                default:
                    if (field < 0x80) {
                        throw new IllegalArgumentException("bad header " + field);
                    }
                    r.skipValue();
            }
        }
    }

    private static void readMultipart(Reader r, Message m) {
        long entries = r.uintvar();
        for (long i = 0; i < entries; i++) {
            int headersLength = (int) r.uintvar();
            int dataLength = (int) r.uintvar();
            Reader h = new Reader(r.buf, r.pos, r.pos + headersLength);
            Part part = new Part();
            String[] type = h.contentType();
            part.contentType = type[0];
            part.charset = type[1];
            while (h.pos < h.end) {
                int field = h.peek();
                if (field == 0xC0) { // Content-ID
                    h.next();
                    if (h.peek() == '"') {
                        h.next();
                    }
                    part.contentId = h.text();
                } else if (field >= 0x80) {
                    h.next();
                    h.skipValue();
                } else { // textual header: name and value
                    h.text();
                    h.text();
                }
            }
            r.pos += headersLength;
            if (r.pos + dataLength > r.end) {
                throw new IllegalArgumentException("part runs past the end");
            }
            part.data = java.util.Arrays.copyOfRange(r.buf, r.pos, r.pos + dataLength);
            r.pos += dataLength;
            m.parts.add(part);
        }
    }

    private static final class Reader {
        final byte[] buf;
        final int end;
        int pos;

        Reader(byte[] buf, int pos, int end) {
            this.buf = buf;
            this.pos = pos;
            this.end = end;
        }

        int peek() {
            if (pos >= end) {
                throw new IllegalArgumentException("truncated");
            }
            return buf[pos] & 0xFF;
        }

        int next() {
            int b = peek();
            pos++;
            return b;
        }

        byte[] textBytes() {
            if (peek() == 0x7F) {
                pos++;
            }
            int start = pos;
            while (next() != 0) {
                // up to the 0 end
            }
            return java.util.Arrays.copyOfRange(buf, start, pos - 1);
        }

        String text() {
            return new String(textBytes(), StandardCharsets.UTF_8);
        }

        long uintvar() {
            long value = 0;
            int b;
            do {
                b = next();
                value = (value << 7) | (b & 0x7F);
            } while ((b & 0x80) != 0);
            return value;
        }

        int valueLength() {
            int b = next();
            if (b < 31) {
                return b;
            }
            if (b == 31) {
                return (int) uintvar();
            }
            throw new IllegalArgumentException("not a value length");
        }

        long integer() {
            int b = next();
            if (b >= 0x80) {
                return b & 0x7F;
            }
            long value = 0;
            for (int i = 0; i < b; i++) {
                value = (value << 8) | next();
            }
            return value;
        }

        // Encoded-string-value: a text, or a length, a charset number and a text in that charset.
        String encodedString() {
            if (peek() > 31) {
                return text();
            }
            int length = valueLength();
            int stop = pos + length;
            String charset = charsetName(integer());
            String s = new String(textBytes(), Charset.forName(charset));
            pos = stop;
            return s;
        }

        // Skips one header value of any form.
        void skipValue() {
            int b = peek();
            if (b <= 31) {
                int length = valueLength();
                pos += length;
            } else if (b < 0x80) {
                textBytes();
            } else {
                pos++;
            }
        }

        // Content-type-value as {media type, charset or null}.
        String[] contentType() {
            int b = peek();
            if (b >= 0x80) {
                pos++;
                return new String[]{typeName(b & 0x7F), null};
            }
            if (b > 31) {
                return new String[]{text(), null};
            }
            int length = valueLength();
            Reader v = new Reader(buf, pos, pos + length);
            pos += length;
            String media = v.peek() >= 0x80 ? typeName(v.next() & 0x7F) : v.text();
            String charset = null;
            while (v.pos < v.end) {
                int p = v.peek();
                if (p == 0x81) { // Charset
                    v.next();
                    charset = charsetName(v.integer());
                } else if (p >= 0x80) {
                    v.next();
                    v.skipValue();
                } else {
                    String name = v.text();
                    String value = v.peek() >= 0x80 ? String.valueOf(v.next() & 0x7F) : v.text();
                    if (name.equalsIgnoreCase("charset")) {
                        charset = value;
                    }
                }
            }
            return new String[]{media, charset};
        }
    }

    /**
     * Names only a few type codes; any other becomes its hex code as text, so code 0x21 gives the
     * media type "0x21".
     */
    private static String typeName(int code) {
        switch (code) {
            case 0x02: return "text/html";
            case 0x03: return "text/plain";
            case 0x07: return "text/x-vCard";
            case 0x1D: return "image/gif";
            case 0x1E: return "image/jpeg";
            case 0x20: return "image/png";
            case 0x23: return "application/vnd.wap.multipart.mixed";
            case 0x33: return "application/vnd.wap.multipart.related";
            default: return String.format("0x%02X", code);
        }
    }

    /**
     * Knows only four charset numbers and throws on the rest, so a PDU using any other charset is
     * answered as corrupt, though MMS encoding allows any registered charset number.
     */
    private static String charsetName(long mib) {
        if (mib == 106) return "UTF-8";
        if (mib == 3) return "US-ASCII";
        if (mib == 4) return "ISO-8859-1";
        if (mib == 38) return "EUC-KR";
        throw new IllegalArgumentException("unknown charset " + mib);
    }

    private static void writeText(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        out.write(b, 0, b.length);
        out.write(0);
    }
}
