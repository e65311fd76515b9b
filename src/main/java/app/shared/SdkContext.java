/*
 * appContext is set by the AuthCallback constructor. It must be set before readPreference or
 * editor run, or they throw NullPointerException. prefKey returns keys unchanged, so stored names
 * match the given ones.
 */
package app.shared;

import android.content.Context;

// The SDK's hold on the app: its context and the "sso_config_xf" preferences.
public final class SdkContext {
	public static Context appContext;
	public static long lastResultTime;

	public static String prefKey(String key) {
		return key;
	}

	public static String readPreference(String key) {
		return appContext.getSharedPreferences("sso_config_xf", 0).getString(prefKey(key), null);
	}

	public static PrefsEditor editor() {
		return new PrefsEditor(appContext);
	}

	public static void onResultParsed() {
		lastResultTime = System.currentTimeMillis();
	}

	public static void recordResultCode(RequestBundle bundle, String code) {
		bundle.stats().resultCode = code;
	}
}
