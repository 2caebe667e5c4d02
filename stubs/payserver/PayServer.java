// Stand-in for the game's pay server, on 127.0.0.1: it takes a purchase report
// (GET /pay?purchaseToken=…&productId=…&orderId=…), keeps it, and answers {"info": "<purchaseToken>"},
// the purchase that the app is then to consume.
package payserver;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PayServer {
    public final List<String> reports = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);

    public PayServer() throws IOException {
        server.createContext("/pay", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            reports.add(query);
            String token = "";
            for (String pair : String.valueOf(query).split("&")) {
                if (pair.startsWith("purchaseToken=")) token = pair.substring("purchaseToken=".length());
            }
            byte[] body = ("{\"info\": " + JSONObject.quote(token) + "}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The base URL the game hands to openPay and checkOrder, for a path of this server. */
    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path + "?";
    }

    public void stop() {
        server.stop(0);
    }
}
