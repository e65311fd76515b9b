package threads;

import android.os.Handler;
import android.os.Looper;

public final class Handlers {
	/** A handler on the given looper; null means the current thread's looper, or the main one. */
	public static Handler create(Looper looper) {
		if (looper == null) {
			looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
		}
		return new Handler(looper);
	}
}
