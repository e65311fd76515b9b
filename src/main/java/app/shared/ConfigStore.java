package app.shared;

import org.json.JSONObject;

// The login config (hosts, fallback IP). The defaults are the JSON of the "sso.config" system
// property; the local config is the one the last refresh saved in the preferences.
public final class ConfigStore {
	public static final String VERSION = "quick_login_android_5.9.17";
	public JSONObject localConfig, defaultConfig;
	public MultiModeWorker listener;

	public static ConfigStore load(boolean useDefaults) {
		ConfigStore store = new ConfigStore();
		store.defaultConfig = json(System.getProperty("sso.config"));
		if (!useDefaults) {
			store.localConfig = json(SdkContext.readPreference("sdk_config"));
		}
		return store;
	}

	static JSONObject json(String s) {
		try {
			return new JSONObject(s);
		} catch (Exception e) {
			return new JSONObject();
		}
	}
}
