/*
 * Stand-in for the game's score server, which is not rebuilt: it listens on 127.0.0.1 only and
 * answers ScoreSubmitter's request GET /submit_en.jsp?en=... on this machine. It keeps each
 * name's best score while it runs and answers the list best first, at most ten entries joined
 * by '@'. Start it with: java -cp target/classes scoreserver.ScoreServer PORT
 */
package scoreserver;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import unnamed.XteaCipher;

public final class ScoreServer implements HttpHandler {

    private final Map<String, Integer> best = new HashMap<String, Integer>();

    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/submit_en.jsp", new ScoreServer());
        server.start();
    }

    public void handle(HttpExchange exchange) throws java.io.IOException {
        String answer = null;
        try {
            String query = exchange.getRequestURI().getRawQuery();
            answer = submit(query.substring(query.indexOf("en=") + 3));
        } catch (RuntimeException e) {
            // a request that cannot be read
        }
        byte[] body = (answer == null ? "bad request" : answer).getBytes("UTF-8");
        exchange.sendResponseHeaders(answer == null ? 400 : 200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /**
     * Reads the message as ScoreSubmitter encodes it (its bytes joined by ':', encrypted with its
     * key) and answers the list; the name is the third field and the score the fourth. A score
     * that is not a number is not recorded.
     */
    synchronized String submit(String encoded) {
        String[] parts = encoded.split(":");
        byte[] crypted = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            crypted[i] = Byte.parseByte(parts[i]);
        }
        String[] fields = new String(new XteaCipher("PLACEHOLDER_KEY1".getBytes()).decrypt(crypted)).split(":");
        try {
            int score = Integer.parseInt(fields[3]);
            Integer old = best.get(fields[2]);
            if (old == null || old.intValue() < score) {
                best.put(fields[2], Integer.valueOf(score));
            }
        } catch (NumberFormatException e) {
            // nothing to record
        }
        List<Map.Entry<String, Integer>> entries = new ArrayList<Map.Entry<String, Integer>>(best.entrySet());
        entries.sort((a, b) -> b.getValue().compareTo(a.getValue()));
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < entries.size() && i < 10; i++) {
            list.append(i == 0 ? "" : "@").append(entries.get(i).getKey()).append(" : ").append(entries.get(i).getValue());
        }
        return list.toString();
    }
}
