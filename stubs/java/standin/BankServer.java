/*
 * Stand-in for the bank's two servers (the MBMC server of JSON replies, login, bookings and web
 * pages, and the NETServer of /mobile.shtml?action=actNNN XML replies), which can't be had. A
 * small HTTP server on the loopback address at a free port, answering under both server names
 * from its own state and the data files in stubs/data. Each area registers its endpoints. On
 * demand it answers over HTTPS as well, at a second port, with the certificate in
 * stubs/data/qr_server.p12 (issued to 127.0.0.1 and localhost, the name the HTTP client looks
 * 127.0.0.1 up as), which the host trusts as Android trusts the bank's: surefire's argLine names
 * stubs/data/qr_trust.p12 as the trust store.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BankServer {
	/** One endpoint: computes its reply from the request, the server's state and its data. */
	public interface Endpoint {
		Reply handle(Request request) throws Exception;
	}

	public static final String MBMC = "MBMC";
	public static final String NET = "NETServer";

	private final File dataDir;
	private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<String, Endpoint>();
	private final Map<String, Session> sessions = new ConcurrentHashMap<String, Session>();
	private final List<String> log = new java.util.concurrent.CopyOnWriteArrayList<String>();
	private HttpServer server;
	private HttpsServer secure;

	public BankServer(File dataDir) {
		this.dataDir = dataDir;
	}

	/** Starts on 127.0.0.1 at a free port. */
	public BankServer start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::serve);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		return this;
	}

	public void stop() {
		if (secure != null) {
			secure.stop(0);
			secure = null;
		}
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** The HTTPS port (on 127.0.0.1, same endpoints and sessions), started on first call. */
	public synchronized int getSecurePort() throws IOException {
		if (secure == null) {
			char[] password = "standin".toCharArray();
			try (FileInputStream in = new FileInputStream(new File(dataDir, "qr_server.p12"))) {
				KeyStore keys = KeyStore.getInstance("PKCS12");
				keys.load(in, password);
				KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
				factory.init(keys, password);
				SSLContext context = SSLContext.getInstance("TLS");
				context.init(factory.getKeyManagers(), null, null);
				secure = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
				secure.setHttpsConfigurator(new HttpsConfigurator(context));
			} catch (GeneralSecurityException e) {
				throw new IOException(e);
			}
			secure.createContext("/", this::serve);
			secure.setExecutor(Executors.newCachedThreadPool());
			secure.start();
		}
		return secure.getAddress().getPort();
	}

	public File getDataDir() {
		return dataDir;
	}

	/** Every request line served, "METHOD /server/path?query", in order. */
	public List<String> getLog() {
		return log;
	}

	/**
	 * Registers an endpoint under its key: for the NET server "NETServer:actNNN" (the action
	 * parameter), for the MBMC server "MBMC:" + path, plus "?method=" + the method parameter
	 * when the request carries one.
	 */
	public void register(String key, Endpoint endpoint) {
		endpoints.put(key, endpoint);
	}

	public void endSession(String id) {
		sessions.remove(id);
	}

	public Session findSession(String id) {
		return id == null ? null : sessions.get(id);
	}

	public String readData(String name) throws IOException {
		return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
	}

	private void serve(HttpExchange exchange) throws IOException {
		Reply reply;
		try {
			Request request = new Request(this, exchange);
			log.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
			Endpoint endpoint = endpoints.get(request.key());
			if (endpoint == null) {
				reply = Reply.text(404, "no such endpoint: " + request.key());
			} else {
				reply = endpoint.handle(request);
			}
			if (request.newSessionId != null) {
				reply.header("Set-Cookie", "JSESSIONID=" + request.newSessionId + "; Path=/");
			}
		} catch (Exception e) {
			reply = Reply.text(500, String.valueOf(e));
		}
		for (Map.Entry<String, String> h : reply.headers.entrySet()) {
			exchange.getResponseHeaders().add(h.getKey(), h.getValue());
		}
		exchange.getResponseHeaders().set("Content-Type", reply.contentType);
		exchange.sendResponseHeaders(reply.status, reply.chunked ? 0 : reply.body.length == 0 ? -1 : reply.body.length);
		OutputStream out = exchange.getResponseBody();
		// A paced reply goes out a tenth of its rate at a time, ten times a second.
		int step = reply.rate > 0 ? Math.max(1, reply.rate / 10) : Math.max(1, reply.body.length);
		for (int i = 0; i < reply.body.length; i += step) {
			out.write(reply.body, i, Math.min(step, reply.body.length - i));
			out.flush();
			if (reply.rate > 0) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					break;
				}
			}
		}
		out.close();
	}

	/** A user's session on the stand-in, found by its JSESSIONID cookie. */
	public static final class Session {
		public final String id;
		public final Map<String, Object> values = new ConcurrentHashMap<String, Object>();

		Session(String id) {
			this.id = id;
		}
	}

	/** One request: its server name, path, parameters (query and form) and cookies. */
	public static final class Request {
		private final BankServer owner;
		public final String method;
		public final String serverName;
		public final String path;
		public final Map<String, String> params = new LinkedHashMap<String, String>();
		public final Map<String, String> cookies = new HashMap<String, String>();
		public final Map<String, String> headers = new HashMap<String, String>();
		public final byte[] body;
		String newSessionId;

		Request(BankServer owner, HttpExchange exchange) throws IOException {
			this.owner = owner;
			method = exchange.getRequestMethod();
			String rawPath = exchange.getRequestURI().getRawPath();
			int slash = rawPath.indexOf('/', 1);
			serverName = slash < 0 ? rawPath.substring(1) : rawPath.substring(1, slash);
			path = slash < 0 ? "/" : rawPath.substring(slash);
			parse(exchange.getRequestURI().getRawQuery());
			for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
				headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
			}
			String cookie = headers.get("cookie");
			if (cookie != null) {
				for (String part : cookie.split("[;,]")) {
					int eq = part.indexOf('=');
					if (eq > 0) {
						cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
					}
				}
			}
			body = readAll(exchange.getRequestBody());
			String type = headers.get("content-type");
			if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
				parse(new String(body, StandardCharsets.UTF_8));
			}
		}

		private void parse(String query) {
			if (query == null || query.length() == 0) {
				return;
			}
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				try {
					params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
				} catch (IllegalArgumentException | IOException e) {
					params.put(name, value);
				}
			}
		}

		String key() {
			if (NET.equals(serverName) || params.containsKey("action")) {
				return NET + ":" + params.get("action");
			}
			String m = params.get("method");
			return MBMC + ":" + path + (m == null ? "" : "?method=" + m);
		}

		public String param(String name) {
			String value = params.get(name);
			return value == null ? "" : value;
		}

		public String bodyText() {
			return new String(body, StandardCharsets.UTF_8);
		}

		/** The caller's session, or null when the request carries no known session cookie. */
		public Session session() {
			return owner.findSession(cookies.get("JSESSIONID"));
		}

		/** The caller's session, opened (and its cookie sent back) when there is none yet. */
		public Session openSession() {
			Session s = session();
			if (s == null) {
				newSessionId = UUID.randomUUID().toString().replace("-", "");
				s = new Session(newSessionId);
				owner.sessions.put(newSessionId, s);
				cookies.put("JSESSIONID", newSessionId);
			}
			return s;
		}

		public BankServer server() {
			return owner;
		}

		private static byte[] readAll(InputStream in) throws IOException {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		}
	}

	/** A reply: status, content type, body and extra headers. */
	public static final class Reply {
		final int status;
		final String contentType;
		final byte[] body;
		final Map<String, String> headers = new LinkedHashMap<String, String>();
		int rate;
		boolean chunked;

		public Reply(int status, String contentType, byte[] body) {
			this.status = status;
			this.contentType = contentType;
			this.body = body;
		}

		public static Reply text(int status, String text) {
			return new Reply(status, "text/plain; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
		}

		/** An XML reply; no declaration, as the app's fetcher reads it after a leading newline. */
		public static Reply xml(String xml) {
			return new Reply(200, "text/xml; charset=UTF-8", xml.getBytes(StandardCharsets.UTF_8));
		}

		public static Reply json(String json) {
			return new Reply(200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
		}

		public static Reply html(String html) {
			return new Reply(200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
		}

		public static Reply bytes(String contentType, byte[] body) {
			return new Reply(200, contentType, body);
		}

		public Reply header(String name, String value) {
			headers.put(name, value);
			return this;
		}

		/** Sends the body in chunks, without a Content-Length. */
		public Reply chunked() {
			chunked = true;
			return this;
		}

		/** Sends the body at about this many bytes a second, as over a slow link; 0 at once. */
		public Reply paced(int bytesPerSecond) {
			rate = bytesPerSecond;
			return this;
		}
	}
}
