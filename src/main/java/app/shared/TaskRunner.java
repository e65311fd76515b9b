/*
 * Runs submitted tasks one at a time, in submission order, on a single shared thread.
 */
package app.shared;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskRunner {
	public static final ExecutorService pool = Executors.newSingleThreadExecutor();

	public static void submit(Runnable task) {
		pool.execute(task);
	}
}
