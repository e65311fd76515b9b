/*
 * Holds one outgoing call: URL, method (POST unless changed), body, headers, an optional Network
 * and the interceptor marking its kind.
 */
package app.shared;

import android.net.Network;
import java.util.HashMap;
import java.util.Map;

public class NetworkRequest {
	public String url, method = "POST", body;
	public final Map<String, String> headers = new HashMap<>();
	public Network network;
	public AuthSupport interceptor;
	/**
	 * deadline starts at Long.MAX_VALUE, so isValid stays true until a caller sets one, as
	 * retryLogin does with now plus the timeout.
	 */
	public long startTime, deadline = Long.MAX_VALUE;

	public NetworkRequest(String url, String body, AuthSupport interceptor) {
		this.url = url;
		this.body = body;
		this.interceptor = interceptor;
	}

	// Past its deadline nobody waits for the answer any more.
	public boolean isValid() {
		return System.currentTimeMillis() < deadline;
	}
}
