/*
 * Feeds one future's outcome into a result setter on a chosen executor.
 */
package futures;

import async.PendingResult;
import concurrent.ResultSetter;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class FutureUtils {
	/** Completes the setter as input completes; with cancelInput, cancelling the setter's future cancels input. */
	public static void propagate(boolean cancelInput, PendingResult input, ResultSetter setter, Executor executor) {
		input.addListener(() -> {
			try {
				setter.succeed(input.get());
			} catch (ExecutionException e) {
				// ExecutionException is unwrapped, so the setter fails with the input's own cause;
				// other exceptions from get, such as cancellation, pass as they are.
				setter.fail(e.getCause());
			} catch (Exception e) {
				setter.fail(e);
			}
		}, executor);
		// The cancellation link exists only when it was asked for and the setter has a
		// cancellation future.
		if (cancelInput && setter.cancellation != null)
			setter.cancellation.addListener(() -> input.cancel(true), executors.ExecutorPool.direct());
	}
}
