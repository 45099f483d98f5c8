/*
 * Sends one encoded MMS PDU over HTTP and collects the answer. post opens a connection to mmscUrl,
 * optionally through an HTTP proxy, and writes the PDU as a fixed-length request body. It then
 * copies the status code and headers into a new MmsHttpResponse. mmscUrl must be set before post
 * is called, and the connection is closed before post returns or throws.
 */
package app.mms;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * The MMS HTTP client: post sends an encoded PDU to the MMS center at mmscUrl. eventStore is the
 * value the analytics part keeps here (DispatchRunnable case 7).
 */
public final class MmsHttpClient {
    public String mmscUrl;
    public Object eventStore;

    /**
     * Posts pdu to mmscUrl as application/vnd.wap.mms-message, through the HTTP proxy
     * proxyHost:proxyPort when useProxy is set. Returns the status and headers of the answer; a
     * connection failure throws.
     */
    public final MmsHttpResponse post(byte[] pdu, boolean useProxy, String proxyHost, int proxyPort) throws IOException {
        URL url = new URL(mmscUrl);
        // With useProxy set, proxyHost must not be null, since it is trimmed; spaces around it are
        // dropped.
        HttpURLConnection conn = (HttpURLConnection) (useProxy
                ? url.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost.trim(), proxyPort)))
                : url.openConnection());
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setRequestProperty("Content-Type", "application/vnd.wap.mms-message");
            conn.setRequestProperty("Accept", "*/*, application/vnd.wap.mms-message");
            // Fixed-length mode sends a Content-Length equal to pdu.length and streams the body
            // without buffering it, so exactly that many bytes must be written.
            conn.setFixedLengthStreamingMode(pdu.length);
            OutputStream os = conn.getOutputStream();
            os.write(pdu);
            os.close();

            MmsHttpResponse response = new MmsHttpResponse();
            // getResponseCode returns error statuses such as 404 as numbers rather than throwing,
            // and the response body is never read.
            response.statusCode = conn.getResponseCode();
            for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
                // The status line comes with a null name.
                if (header.getKey() != null) {
                    // The Hashtable rejects null keys, which is why the null-named entry is
                    // skipped; two values a and b of one header are stored as "a, b".
                    response.headers.put(header.getKey(), String.join(", ", header.getValue()));
                }
            }
            return response;
        } finally {
            // disconnect runs both on success and on any exception from the writes or from reading
            // the response.
            conn.disconnect();
        }
    }
}
