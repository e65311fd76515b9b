package concurrent;

import async.PendingResult;

/** Completes one future. Once it completed otherwise than by cancelling, cancellation is null. */
public class ResultSetter {
	public final PendingResult future = new PendingResult();
	public CancellationFuture cancellation = new CancellationFuture();

	public ResultSetter() {
		CancellationFuture c = cancellation;
		future.whenComplete((v, t) -> {
			if (future.isCancelled()) c.complete(null);
		});
	}

	public boolean succeed(Object value) {
		return done(future.complete(value));
	}

	// A CancellationException cancels the future.
	public boolean fail(Throwable t) {
		return done(future.completeExceptionally(t));
	}

	boolean done(boolean set) {
		if (set) cancellation = null;
		return set;
	}
}
