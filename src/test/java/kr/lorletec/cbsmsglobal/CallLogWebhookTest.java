/*
 * Runs a local HTTP server, points the app's call-log webhook setting at it and plays a missed
 * call through the service. The request body and its Content-Type reach the test through a
 * blocking queue. The test then checks the JSON fields and the header, and stops the server in
 * every case.
 */
package kr.lorletec.cbsmsglobal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallLogWebhookTest {

    @Test
    public void callLogWebhookPostsTheCallJsonToTheUsersUrl() throws Exception {
        LinkedBlockingQueue<String> received = new LinkedBlockingQueue<>();
        // Port 0 lets the system pick a free port, which is read back through getAddress when the
        // url is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/hook", exchange -> {
            // Body and header are joined with | for the queue; the split below relies on the body
            // holding no |.
            received.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                    + "|" + exchange.getRequestHeaders().getFirst("Content-Type"));
            // The length 2 matches the two-octet "ok" body written below.
            exchange.sendResponseHeaders(200, 2);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write("ok".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        try {
            MyCallScreeningService service = CallFixtures.startService();
            CallFixtures.prefs().edit().putString("phone_number", "01000000000")
                    .putString("config_webhook_calllog_use", "on")
                    .putString("config_webhook_calllog_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/hook")
                    .commit();

            CallFixtures.missedCall(service, "01012345678");

            // The handler runs on the server's own thread, so the test waits up to 10 seconds. A
            // null means nothing arrived in time.
            String got = received.poll(10, TimeUnit.SECONDS);
            assertNotNull("webhook not received", got);
            String[] parts = got.split("\\|");
            JSONObject json = new JSONObject(parts[0]);
            assertEquals("01012345678", json.getString("phone_number"));
            assertEquals("01000000000", json.getString("my_number"));
            assertEquals("부재", json.getString("call_type"));
            assertEquals(0, json.getLong("call_time"));
            assertEquals("application/json; charset=utf-8", parts[1]);
        } finally {
            server.stop(0);
        }
    }
}
