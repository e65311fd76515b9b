/*
 * The typed getters cast the stored object, so a value of another type under the key throws
 * ClassCastException; getBoolean is the exception.
 */
package app.shared;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// The key/value bag of one login, with what its requests recorded.
public class RequestBundle {
	public final HashMap<String, Object> values = new HashMap<>();
	public final Stats stats = new Stats();

	public static class Stats {
		public final List<Exception> exceptions = new ArrayList<>();
		public String resultCode;
		public long connectMs, requestMs;
	}

	public String getString(String key, String def) {
		Object v = values.get(key);
		// Only a missing key, or one mapped to null, gives def.
		return v == null ? def : (String) v;
	}

	public void putString(String key, String value) {
		values.put(key, value);
	}

	public boolean getBoolean(String key) {
		// False for a missing key or for any value that is not Boolean.TRUE.
		return Boolean.TRUE.equals(values.get(key));
	}

	public void putBoolean(String key, boolean value) {
		values.put(key, value);
	}

	public int getInt(String key, int def) {
		Object v = values.get(key);
		return v == null ? def : (Integer) v;
	}

	public byte[] getBytes(String key) {
		// Null when the key is missing.
		return (byte[]) values.get(key);
	}

	public Stats stats() {
		return stats;
	}
}
