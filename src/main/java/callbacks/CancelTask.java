package callbacks;

import android.os.Handler;
import app.shared.MultiModeWorker;
import executors.CompleterSlot;

/** On cancel, takes the slot off its handler, unless the handler already took its setter. */
public class CancelTask implements Runnable {
	final MultiModeWorker worker;

	public CancelTask(MultiModeWorker worker, int kind) {
		this.worker = worker;
	}

	public void run() {
		CompleterSlot slot = (CompleterSlot) worker.third;
		if (slot.ref.getAndSet(null) != null) ((Handler) worker.first).removeCallbacks(slot);
	}
}
