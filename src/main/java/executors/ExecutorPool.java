package executors;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class ExecutorPool {
	// One daemon thread: tasks run in the order posted (a start before its stop).
	static final Executor IO = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "io");
		t.setDaemon(true);
		return t;
	});

	public static Executor io() {
		return IO;
	}

	public static DirectExecutor direct() {
		return DirectExecutor.INSTANCE;
	}
}
