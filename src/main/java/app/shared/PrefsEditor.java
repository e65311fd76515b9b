/*
 * Chains edits to the "sso_config_xf" preferences and passes each key through SdkContext.prefKey.
 * Nothing is written until commit, which writes synchronously and returns whether it succeeded.
 */
package app.shared;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsEditor {
	public final SharedPreferences.Editor editor;

	public PrefsEditor(Context context) {
		editor = context.getSharedPreferences("sso_config_xf", 0).edit();
	}

	public PrefsEditor putString(String key, String value) {
		editor.putString(SdkContext.prefKey(key), value);
		return this;
	}

	public PrefsEditor putLong(String key, long value) {
		editor.putLong(SdkContext.prefKey(key), value);
		return this;
	}

	/**
	 * Returns nothing, so remove ends a chain; commit must still be called afterwards.
	 */
	public void remove(String key) {
		editor.remove(SdkContext.prefKey(key));
	}

	public boolean commit() {
		return editor.commit();
	}
}
