package app.shared;

import java.security.cert.X509Certificate;
import java.util.List;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

// Checks the server certificate's names against the original host, not the IP connected to;
// "*.d" covers one label before d.
public final class HostVerifier implements HostnameVerifier {
	public final String host;

	public HostVerifier(String host) {
		this.host = host;
	}

	@Override
	public boolean verify(String ip, SSLSession session) {
		try {
			for (List<?> n : ((X509Certificate) session.getPeerCertificates()[0]).getSubjectAlternativeNames()) {
				String name = String.valueOf(n.get(1));
				if (name.equalsIgnoreCase(host) || name.startsWith("*.") && host.toLowerCase().endsWith(name.substring(1).toLowerCase())
						&& host.indexOf('.') == host.length() - name.length() + 1) {
					return true;
				}
			}
		} catch (Exception e) {
		}
		return false;
	}
}
