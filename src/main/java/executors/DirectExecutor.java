/*
 * Executor that runs each task at once on the calling thread.
 */
package executors;

import java.util.concurrent.Executor;

public enum DirectExecutor implements Executor {
	INSTANCE;

	public void execute(Runnable task) {
		task.run();
	}
}
