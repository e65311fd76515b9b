// Stand-in for the one-tap login service and its config server (a sign-in service, not rebuilt):
// an HTTPS server on the loopback address with a self-signed certificate made at start by keytool.
// POST /config answers a config naming the host and address the request came in on; POST /login
// answers for the subscriber line this stand-in serves (what the operator's network would know): a
// new scrip, or a token for a scrip sent back; resultdata is AES-encrypted under the request's key.
// Clients reach it through a front door that reads each connection's TLS ClientHello, keeps the
// server name (SNI) it asks for in sni, and relays the bytes both ways.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.FileInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Base64;
import java.util.UUID;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import org.json.JSONObject;

public final class LoginServer implements HttpHandler {
	public final HttpsServer server;
	// Serves the server and, trusting its own certificate, a client of it.
	public final SSLContext ssl = SSLContext.getInstance("TLS");
	final String line, operatorType;
	final ServerSocket door;
	// The server name of the last ClientHello, or null when it named none.
	public volatile String sni;

	public LoginServer(String line, String operatorType) throws Exception {
		this.line = line;
		this.operatorType = operatorType;
		InetAddress loopback = InetAddress.getLoopbackAddress();
		File file = File.createTempFile("standin", ".p12");
		file.delete();
		char[] pass = "standin".toCharArray();
		new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA", "-alias", "s",
				"-dname", "CN=localhost", "-ext", "san=dns:localhost", "-validity", "2",
				"-keystore", file.getPath(), "-storepass", "standin").inheritIO().start().waitFor();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(file)) {
			keys.load(in, pass);
		}
		file.delete();
		KeyManagerFactory km = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		km.init(keys, pass);
		TrustManagerFactory tm = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tm.init(keys);
		ssl.init(km.getKeyManagers(), tm.getTrustManagers(), null);
		server = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/", this);
		server.start();
		door = new ServerSocket(0, 50, loopback);
		daemon(() -> {
			while (true) {
				Socket in = door.accept(), out = new Socket(loopback, server.getAddress().getPort());
				daemon(() -> {
					// The record's header of 5 bytes ends with the length of the rest.
					DataInputStream data = new DataInputStream(in.getInputStream());
					byte[] hello = new byte[5];
					data.readFully(hello);
					hello = Arrays.copyOf(hello, 5 + (ByteBuffer.wrap(hello).getShort(3) & 0xffff));
					data.readFully(hello, 5, hello.length - 5);
					sni = serverName(ByteBuffer.wrap(hello));
					out.getOutputStream().write(hello);
					relay(in, out);
				});
				daemon(() -> relay(out, in));
			}
		});
	}

	interface Job {
		void run() throws Exception;
	}

	static void daemon(Job job) {
		Thread t = new Thread(() -> {
			try {
				job.run();
			} catch (Exception e) {
			}
		});
		t.setDaemon(true);
		t.start();
	}

	// Copies until either side ends, then closes both.
	static void relay(Socket from, Socket to) throws IOException {
		try {
			from.getInputStream().transferTo(to.getOutputStream());
		} finally {
			from.close();
			to.close();
		}
	}

	// Skips a field led by its length in one or two bytes.
	static void skip(ByteBuffer b, int size) {
		b.position(b.position() + size + (size == 1 ? b.get(b.position()) & 0xff : b.getShort(b.position()) & 0xffff));
	}

	// The host name of a ClientHello's server_name extension (type 0), or null.
	static String serverName(ByteBuffer b) {
		// Record header 5, handshake header 4, version 2 and random 32 bytes; then the session id,
		// cipher suites, compression methods and the extensions' length.
		b.position(43);
		skip(b, 1);
		skip(b, 2);
		skip(b, 1);
		b.getShort();
		while (b.remaining() >= 4) {
			short type = b.getShort();
			if (type == 0) {
				// The extension's length 2, the list's length 2 and the name's type 1, then the name.
				b.position(b.position() + 5);
				byte[] name = new byte[b.getShort() & 0xffff];
				b.get(name);
				return new String(name, StandardCharsets.US_ASCII);
			}
			skip(b, 2);
		}
		return null;
	}

	public String host() {
		return "localhost:" + door.getLocalPort();
	}

	// No app id header: nothing to answer (204). A body that is not JSON: 400.
	@Override
	public void handle(HttpExchange x) throws IOException {
		int status = 200;
		JSONObject a = new JSONObject();
		try {
			JSONObject q = new JSONObject(new String(x.getRequestBody().readAllBytes(), "UTF-8"));
			String path = x.getRequestURI().getPath(), appid = x.getRequestHeaders().getFirst("appid");
			if (path.equals("/config")) {
				String host = x.getRequestHeaders().getFirst("Host");
				a.put("config_host", host).put("login_host", host).put("client_valid", 24)
						.put("remote_ip", x.getLocalAddress().getAddress().getHostAddress());
			} else if (!path.equals("/login")) {
				status = 404;
			} else if (appid == null || appid.isEmpty()) {
				status = 204;
			} else {
				a.put("securityphone", line.substring(0, 3) + "****" + line.substring(7)).put("operatortype", operatorType);
				if (q.has("phonescrip")) {
					a.put("token", UUID.randomUUID());
				} else {
					a.put("phonescrip", UUID.randomUUID()).put("scripExpiresIn", 7200);
				}
				if (q.has("aes_key")) {
					Base64.Decoder d = Base64.getDecoder();
					Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
					c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(d.decode(q.getString("aes_key")), "AES"),
							new IvParameterSpec(d.decode(q.getString("aes_iv"))));
					a = new JSONObject().put("resultdata", Base64.getEncoder().encodeToString(c.doFinal(a.toString().getBytes("UTF-8"))));
				}
				a.put("resultcode", "103000").put("desc", "success");
			}
		} catch (Exception e) {
			status = 400;
		}
		byte[] out = a.toString().getBytes("UTF-8");
		x.sendResponseHeaders(status, status == 200 ? out.length : -1);
		if (status == 200) {
			x.getResponseBody().write(out);
		}
		x.close();
	}
}
