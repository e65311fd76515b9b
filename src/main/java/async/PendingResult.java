package async;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

/** A Future with listeners: each runs on its executor once the result is in. */
public class PendingResult extends CompletableFuture<Object> {
	public void addListener(Runnable listener, Executor executor) {
		whenCompleteAsync((v, t) -> listener.run(), executor);
	}
}
