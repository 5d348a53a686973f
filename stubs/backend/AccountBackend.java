/*
 * Serves one path on the loopback address with accounts kept in memory, numbered from 1 in order
 * of registration. It records every request body that parses as JSON in received, and answers
 * every request with status 200 and a JSON body. That body carries either status ok, with a
 * user_id for register and auth, or an error message.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's account backend, the server that LoginTask posts to: one small HTTP server
 * on 127.0.0.1 that answers LoginTask's five commands over accounts kept in memory. It reads the
 * JSON body whatever Content-Type the request carries. Start it on its own with
 * mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=backend.AccountBackend -Dexec.args=PORT
 * and point the app at it with -Dmentalhealthapp.backend=http://127.0.0.1:PORT/app/api.php
 */
public class AccountBackend {
	public static final String PATH = "/app/api.php";

	private final HttpServer server;
	private final List<JSONObject> accounts = new ArrayList<JSONObject>();
	/** Every command received, in order. */
	public final List<JSONObject> received = new CopyOnWriteArrayList<JSONObject>();

	/** Starts the server on the given port of 127.0.0.1; 0 takes a free one. */
	public AccountBackend(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(PATH, this::handle);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		AccountBackend backend = new AccountBackend(Integer.parseInt(args[0]));
		System.out.println("account backend at " + backend.url());
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String answer;
		try {
			JSONObject request = new JSONObject(
					new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			received.add(request);
			answer = answer(request).toString();
		} catch (JSONException e) {
			answer = "{\"error\":\"The request is not JSON\"}";
		}
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private synchronized JSONObject answer(JSONObject request) throws JSONException {
		switch (request.optString("command")) {
		case "register":
			return register(request.optString("username"), request.optString("name"),
					request.optString("password1"), request.optString("email1"));
		case "auth":
			JSONObject account = find("username", request.optString("login"));
			if (account == null || !account.getString("password").equals(request.optString("password"))) {
				return error("Wrong user name or password");
			}
			return ok().put("user_id", account.getInt("user_id"));
		case "logout":
			return ok();
		case "forgot_login":
		case "reset_password":
			return find("email", request.optString("email")) == null ? error("No account has this email") : ok();
		default:
			return error("Unknown command");
		}
	}

	/** Opens an account, answered with its new id; a taken user name is refused. */
	public synchronized JSONObject register(String username, String name, String password, String email)
			throws JSONException {
		if (find("username", username) != null) {
			return error("This user name is already taken");
		}
		JSONObject account = new JSONObject().put("user_id", accounts.size() + 1).put("username", username)
				.put("name", name).put("password", password).put("email", email);
		accounts.add(account);
		return ok().put("user_id", account.getInt("user_id"));
	}

	private JSONObject find(String key, String value) {
		for (JSONObject account : accounts) {
			if (account.optString(key).equals(value)) {
				return account;
			}
		}
		return null;
	}

	private static JSONObject ok() throws JSONException {
		return new JSONObject().put("status", "ok");
	}

	private static JSONObject error(String message) throws JSONException {
		return new JSONObject().put("error", message);
	}
}
