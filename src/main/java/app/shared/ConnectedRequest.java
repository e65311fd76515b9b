package app.shared;

import android.os.SystemClock;

// A request that records in the bundle how long its connection took.
public class ConnectedRequest extends NetworkRequest {
	public ConnectedRequest(String url, String body, AuthSupport interceptor) {
		super(url, body, interceptor);
	}

	public void onConnected(RequestBundle bundle) {
		bundle.stats().connectMs = SystemClock.elapsedRealtime() - startTime;
	}
}
