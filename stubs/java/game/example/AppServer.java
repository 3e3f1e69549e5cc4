// Stand-in for the game's app server (http://game.example/p360.php): a plain HTTP server on this
// machine, on the JDK's com.sun.net.httpserver. Runs and tests reach it as the JVM's HTTP proxy
// (http.proxyHost, http.proxyPort), so the address in the app stays. It answers ?ac=user_info
// with the user registered for the access token, and an error for any other token.
package game.example;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AppServer {
	private final Map<String, String> users = Collections.synchronizedMap(new HashMap<String, String>());
	private final HttpServer server;

	/** Listens on this machine at the port of the http.proxyPort setting. */
	public AppServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", Integer.getInteger("http.proxyPort")), 0);
		server.createContext("/p360.php", this::answer);
		server.start();
	}

	public void register(String accessToken, String userId) {
		users.put(accessToken, userId);
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			String[] kv = pair.split("=", 2);
			params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		String userId = "user_info".equals(params.get("ac")) ? users.get(params.get("access_token")) : null;
		byte[] body = (userId != null ? "{\"id\":\"" + userId + "\"}" : "{\"error\":\"unknown access token\"}")
				.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(userId != null ? 200 : 404, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
