/*
 * Passes both outcomes straight to callback. The no-argument constructor leaves callback null, so
 * forwarding then throws NullPointerException. As a provider, get returns a new UploadBootstrap on
 * each call.
 */
package core;

public class CompositeTask implements app.shared.ResponseCallback, inject.Provider {
	public app.shared.ResponseCallback callback;

	public CompositeTask() {
	}

	// Hands each outcome of the worker's request to callback.
	public CompositeTask(Object worker, Object request, Object bundle, app.shared.ResponseCallback callback, int mode) {
		this.callback = callback;
	}

	public void onResponseReceived(net.HttpResult r) {
		callback.onResponseReceived(r);
	}

	public void handleError(app.shared.AuthError e) {
		callback.handleError(e);
	}

	public Object get() {
		return new uploader.UploadBootstrap();
	}

	public Object listSource, elementSource;
}
