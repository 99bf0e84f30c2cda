// Stand-in for the Directions web service that DirectionsParser asks (no machine here reaches it): a small
// local HTTP server that answers the XML request (origin, destination, mode) with a route computed from them,
// one leg whose one step runs from the origin to the destination, its polyline encoded from those two points.
// Start: java -cp target/classes directions.DirectionsServer [port]; the app asks the address that the system
// property citybus.directions.url names.
package directions;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class DirectionsServer {

    public static final String PATH = "/maps/api/directions/xml";

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PATH, DirectionsServer::answer);
        server.start();
        return server;
    }

    public static String url(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    private static void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String xml;
        try {
            // Only "lat,lng" text is accepted; the real service also geocodes addresses, which end
            // here as INVALID_REQUEST.
            double[] from = point(query.get("origin"));
            double[] to = point(query.get("destination"));
            StringBuilder line = new StringBuilder();
            encode(line, Math.round(from[0] * 1e5));
            encode(line, Math.round(from[1] * 1e5));
            // A straight line, where the real service's polyline traces the roads through many
            // points.
            encode(line, Math.round(to[0] * 1e5) - Math.round(from[0] * 1e5));
            encode(line, Math.round(to[1] * 1e5) - Math.round(from[1] * 1e5));
            // A missing mode prints NULL, where the real service defaults to driving; steps also
            // lack the distance and duration real ones carry.
            xml = "<DirectionsResponse><status>OK</status><route><leg><step><travel_mode>"
                    + String.valueOf(query.get("mode")).toUpperCase() + "</travel_mode>"
                    + "<start_location>" + location(from) + "</start_location>"
                    + "<end_location>" + location(to) + "</end_location>"
                    + "<polyline><points>" + line + "</points></polyline>"
                    + "</step></leg></route></DirectionsResponse>";
        } catch (RuntimeException e) {
            // The real statuses NOT_FOUND and ZERO_RESULTS never appear here.
            xml = "<DirectionsResponse><status>INVALID_REQUEST</status></DirectionsResponse>";
        }
        byte[] body = xml.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** "lat,lng" as two numbers; anything else throws. */
    private static double[] point(String text) {
        String[] parts = text.split(",");
        return new double[] { Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()) };
    }

    private static String location(double[] p) {
        return "<lat>" + p[0] + "</lat><lng>" + p[1] + "</lng>";
    }

    /** One signed value in the encoded polyline format. */
    private static void encode(StringBuilder out, long value) {
        value = value < 0 ? ~(value << 1) : value << 1;
        while (value >= 0x20) {
            out.append((char) ((0x20 | (value & 0x1f)) + 63));
            value >>= 5;
        }
        out.append((char) (value + 63));
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Directions stand-in listening at " + url(server));
    }
}
