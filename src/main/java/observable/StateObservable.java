/*
 * Lets observers register with an executor and unregister, and exposes a future and a pending
 * state.
 */
package observable;

import java.util.concurrent.Executor;

public interface StateObservable {
	void addCallback(Executor executor, StateObserver observer);
	void removeCallback(StateObserver observer);
	async.PendingResult getFuture();
	Object getPendingState();
}
