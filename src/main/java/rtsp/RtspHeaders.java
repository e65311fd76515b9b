/*
 * Maps RTSP header names, in any letter case, to one standard spelling.
 */
package rtsp;

import java.util.HashMap;
import java.util.Map;

public final class RtspHeaders {
	// Header names of RTSP 1.0 (RFC 2326), keyed by lower case.
	static final Map<String, String> NAMES = new HashMap<>();
	static {
		// Names are split on single spaces and keyed in lower case, so "cseq" or "CSEQ" both map
		// to "CSeq".
		for (String n : ("Accept Accept-Encoding Accept-Language Allow Authorization Bandwidth Blocksize Cache-Control Connection"
				+ " Content-Base Content-Encoding Content-Language Content-Length Content-Location Content-Type CSeq Date Expires"
				+ " Location Proxy-Authenticate Proxy-Require Public Range RTP-Info Scale Session Speed Supported Timestamp"
				+ " Transport User-Agent Via WWW-Authenticate").split(" "))
			NAMES.put(n.toLowerCase(), n);
	}

	public static String toStandardName(String name) {
		String n = NAMES.get(name.toLowerCase());
		// Unknown names come back unchanged, e.g. "X-Custom" stays "X-Custom".
		return n == null ? name : n;
	}
}
