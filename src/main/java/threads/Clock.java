/*
 * Creates a handler on the given looper and wraps it in a HandlerWrapper.
 */
package threads;

import android.os.Handler;
import android.os.Looper;

public class Clock {
	public HandlerWrapper createHandler(Looper looper, Handler.Callback callback) {
		return new HandlerWrapper(new Handler(looper, callback));
	}
}
