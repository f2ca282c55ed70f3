/*
 * Stand-in for the server that trans records are posted to, on 127.0.0.1, for the tests and the
 * example. It answers every request with JSON made from the request: status "200" for a POST to
 * /trans with a body, with a new session token; status "400" for anything else.
 */
package app.net.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.json.JSONObject;

public class TransServer {
    private final HttpServer server;

    public TransServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(body);
        }
        JSONObject answer = new JSONObject();
        try {
            if ("POST".equals(exchange.getRequestMethod()) && "/trans".equals(exchange.getRequestURI().getPath())
                    && body.size() > 0) {
                answer.put("status", "200");
                answer.put("message", "received " + body.size() + " bytes");
                // The session token goes under the key that TransUploadTask reads it from.
                answer.put("", UUID.randomUUID().toString());
            } else {
                answer.put("status", "400");
                answer.put("message", "no trans record in " + exchange.getRequestMethod() + " "
                        + exchange.getRequestURI().getPath());
            }
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
