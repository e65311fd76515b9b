/*
 * Wraps an Android Handler and exposes it through a public field.
 */
package threads;

import android.os.Handler;

public class HandlerWrapper {
	public final Handler handler;

	public HandlerWrapper(Handler handler) {
		this.handler = handler;
	}
}
