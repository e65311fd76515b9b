package auth;

import android.content.Context;
import android.util.Base64;
import app.shared.AuthResultListener;
import app.shared.ConnectedRequest;
import app.shared.MultiModeWorker;
import app.shared.NetworkRequest;
import app.shared.PrimaryInterceptor;
import app.shared.RequestBundle;
import app.shared.SdkContext;
import app.shared.TaskRunner;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

// The caller's side of a login: its context and listener.
public class AuthCallback {
	public final Context context;
	public final AuthResultListener listener;

	public AuthCallback(Context context, AuthResultListener listener) {
		this.context = context;
		this.listener = listener;
		SdkContext.appContext = context.getApplicationContext();
	}

	public void deliver(String code, String desc, RequestBundle bundle, JSONObject json) {
		listener.handleAuthResult(code, json, desc);
	}

	// Posts the bundle (bytes as Base64) to the login host of the current config, the app id also as
	// a header; the answer reaches handleAuthResult of a worker holding (bundle, callback, this).
	public void retryLogin(RequestBundle bundle, AuthCallback callback) {
		JSONObject body = new JSONObject();
		try {
			for (Map.Entry<String, Object> e : bundle.values.entrySet()) {
				Object v = e.getValue();
				body.put(e.getKey(), v instanceof byte[] ? Base64.encodeToString((byte[]) v, Base64.NO_WRAP) : v);
			}
		} catch (JSONException e) {
		}
		JSONObject config = (JSONObject) MultiModeWorker.getInstance().first;
		NetworkRequest request = new ConnectedRequest("https://" + config.optString("login_host") + "/login", body.toString(), new PrimaryInterceptor());
		request.headers.put("Content-Type", "application/json");
		request.headers.put("appid", bundle.getString("appid", ""));
		request.deadline = System.currentTimeMillis() + bundle.getInt("timeout", 8000);
		MultiModeWorker result = new MultiModeWorker(bundle, callback, this, 31);
		MultiModeWorker response = new MultiModeWorker(request, bundle, result, 32);
		TaskRunner.submit(() -> new MultiModeWorker(new support.Toolkit(3), null, null, 30).executeRequest(request, response, bundle));
	}
}
