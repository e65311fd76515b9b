/*
 * In mode 1 the task is also the callback for its own request. There, run reads the current config
 * from the store's listener and posts the SDK version and app id as JSON to that config's host.
 * onResponseReceived then writes the answer to the preferences and into the store. Any other mode
 * writes the scrip, phone, key and the shared AuthSupport.scripExpiry in one commit.
 */
package app.shared;

import android.content.Context;
import org.json.JSONException;
import org.json.JSONObject;

// Mode 1 fetches the config from the config host of the current config and saves it; the other
// saves a login scrip in the preferences.
public final class BackgroundTask implements Runnable, ResponseCallback {
	public final int mode;
	public final Object target;
	public RequestBundle bundle;
	public String scrip, phone, key;

	public BackgroundTask(ConfigStore store, RequestBundle bundle, int mode) {
		this.mode = mode;
		this.target = store;
		this.bundle = bundle;
	}

	/**
	 * Always mode 0, so run takes the preference path.
	 */
	public BackgroundTask(Context context, String scrip, String phone, String key) {
		this.mode = 0;
		this.target = context;
		this.scrip = scrip;
		this.phone = phone;
		this.key = key;
	}

	public void run() {
		if (mode != 1) {
			// scripExpiry is read when the task runs, not when the task was built.
			new PrefsEditor((Context) target).putString("phonescrip", scrip).putString("securityphone", phone)
					.putString("scripKey", key).putLong("scripExpiry", AuthSupport.scripExpiry).commit();
			return;
		}
		JSONObject config = (JSONObject) ((ConfigStore) target).listener.first;
		// If building the JSON body fails, nothing is sent and no callback runs.
		try {
			NetworkRequest request = new NetworkRequest("https://" + config.optString("config_host") + "/config",
					new JSONObject().put("sdkversion", ConfigStore.VERSION).put("appid", bundle.getString("appid", "")).toString(),
					new AuthSupport());
			request.headers.put("Content-Type", "application/json");
			// Passing this makes onResponseReceived or handleError receive the outcome.
			new MultiModeWorker(new support.Toolkit(3), null, null, 30).executeRequest(request, this, bundle);
		} catch (JSONException e) {
		}
	}

	// client_valid comes in hours and is saved as the time the config stops being valid.
	public void onResponseReceived(net.HttpResult response) {
		try {
			JSONObject config = new JSONObject(response.body);
			// For example, client_valid 24 gives now plus 86,400,000 ms.
			new PrefsEditor(SdkContext.appContext).putString("sdk_config", response.body)
					.putString("sdk_config_version", ConfigStore.VERSION)
					.putLong("client_valid", System.currentTimeMillis() + config.getLong("client_valid") * 3600000L).commit();
			ConfigStore store = (ConfigStore) target;
			store.localConfig = config;
			// Both fields are updated, so later readers of either one see the new config.
			store.listener.first = config;
		} catch (Exception e) {
			AuthSupport.error("UmcConfigManager", "config not saved: " + e);
		}
	}

	public void handleError(AuthError error) {
		AuthSupport.error("UmcConfigManager", "config fetch failed: " + error.code);
	}
}
