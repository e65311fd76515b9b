/*
 * checkState throws IllegalStateException with the message when the condition is false; debug
 * writes to the debug log.
 */
package diagnostics;

import android.util.Log;

public final class Diagnostics {
	public static void checkState(boolean ok, String message) {
		if (!ok) throw new IllegalStateException(message);
	}

	public static void debug(String tag, String message) {
		Log.d(tag, message);
	}
}
