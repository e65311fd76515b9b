package playback;

import android.os.Handler;

import java.util.concurrent.Executor;

/** Runs each task on a handler: mode 0 a HandlerWrapper, mode 1 a plain Handler. */
public class HandlerExecutor implements Executor {
	public final Object handler;
	public final int mode;

	public HandlerExecutor(Object handler, int mode) {
		this.handler = handler;
		this.mode = mode;
	}

	@Override
	public void execute(Runnable task) {
		Handler target = mode == 0 ? ((threads.HandlerWrapper) handler).handler : (Handler) handler;
		target.post(task);
	}
}
