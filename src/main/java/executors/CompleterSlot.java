/*
 * Runs a callable on a handler's thread and delivers its result or exception through a future that
 * is built in the constructor.
 */
package executors;

import android.os.Handler;
import app.shared.MultiModeWorker;
import concurrent.ResultSetter;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/** Posts itself on the handler; when run, completes its future with the callable's result. */
public class CompleterSlot implements Runnable {
	public final AtomicReference<ResultSetter> ref = new AtomicReference<>();
	public final async.PendingResult future;
	final Callable<?> callable;

	public CompleterSlot(Handler handler, Callable<?> callable) {
		this.callable = callable;
		// The future is assigned before the post, so the field is set when run fires;
		// FutureBuilder passes the new setter to this mode-0 worker.
		future = futurekit.FutureBuilder.build(new MultiModeWorker(handler, callable, this, 0));
		handler.post(this);
	}

	public void run() {
		// getAndSet(null) hands the setter to one run only; if ref holds null, the callable is
		// never called.
		ResultSetter setter = ref.getAndSet(null);
		if (setter != null) {
			try {
				setter.succeed(callable.call());
			} catch (Exception e) {
				setter.fail(e);
			}
		}
	}
}
