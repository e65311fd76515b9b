/*
 * Receives the outcome of a request: an HTTP result or an AuthError.
 */
package app.shared;

public interface ResponseCallback {
	void onResponseReceived(net.HttpResult response);

	void handleError(AuthError error);
}
