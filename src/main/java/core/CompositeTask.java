package core;

public class CompositeTask implements app.shared.ResponseCallback {
	// W3 (login request: ResponseCallback, mode 6) members go here.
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

	// W6 (event transport: get() gives the UploadBootstrap) members go here.
	public Object get() {
		return new uploader.UploadBootstrap();
	}

	// W16 (channel ends: listSource, elementSource) members go here.
	public Object listSource, elementSource;
}
