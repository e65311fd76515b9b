/*
 * Every host-and-port create call opens a plain socket and connects it to the IP. The socket comes
 * from the Network's socket factory when one is given. It is then wrapped in TLS from the platform
 * default factory, under the connection's Host header. The cipher suite lists also come from that
 * default factory.
 */
package app.shared;

import android.net.Network;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Collections;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SNIHostName;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

// TLS over a socket to the IP that replaced the host; the connection's Host is sent as SNI.
public final class SniSocketFactory extends SSLSocketFactory {
	final HttpsURLConnection connection;
	final Network network;
	/**
	 * Captured once at construction; later changes to the default factory do not reach this
	 * instance.
	 */
	final SSLSocketFactory base = HttpsURLConnection.getDefaultSSLSocketFactory();

	public SniSocketFactory(HttpsURLConnection connection, Network network, RequestBundle bundle) {
		this.connection = connection;
		this.network = network;
	}

	@Override
	public Socket createSocket() throws IOException {
		// Sockets from a Network's factory are bound to that network, so the connection goes over
		// it.
		return network == null ? new Socket() : network.getSocketFactory().createSocket();
	}

	@Override
	public Socket createSocket(Socket s, String ip, int port, boolean autoClose) throws IOException {
		// The socket is wrapped for the host, which Android's provider sends as SNI; others take
		// the explicit server name.
		String host = connection.getRequestProperty("Host");
		// Needs a Host request property on the connection; the ip argument plays no part in the
		// handshake names.
		SSLSocket ssl = (SSLSocket) base.createSocket(s, host, port, autoClose);
		SSLParameters p = ssl.getSSLParameters();
		p.setServerNames(Collections.singletonList(new SNIHostName(host)));
		ssl.setSSLParameters(p);
		return ssl;
	}

	Socket open(String ip, int port) throws IOException {
		Socket s = createSocket();
		s.connect(new InetSocketAddress(ip, port));
		// With autoClose true, closing the TLS socket also closes the connected plain socket.
		return createSocket(s, ip, port, true);
	}

	@Override
	public Socket createSocket(String ip, int port) throws IOException {
		return open(ip, port);
	}

	@Override
	public Socket createSocket(String ip, int port, InetAddress local, int localPort) throws IOException {
		return open(ip, port);
	}

	@Override
	public Socket createSocket(InetAddress ip, int port) throws IOException {
		// getHostAddress gives the literal address, so no name lookup happens here.
		return open(ip.getHostAddress(), port);
	}

	@Override
	public Socket createSocket(InetAddress ip, int port, InetAddress local, int localPort) throws IOException {
		return open(ip.getHostAddress(), port);
	}

	@Override
	public String[] getDefaultCipherSuites() {
		return base.getDefaultCipherSuites();
	}

	@Override
	public String[] getSupportedCipherSuites() {
		return base.getSupportedCipherSuites();
	}
}
