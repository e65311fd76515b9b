package observable;

import androidx.lifecycle.MutableLiveData;
import app.shared.MultiModeWorker;

/** Tells one observer the live data's current value, if it has one. */
public class NotifyTask implements Runnable {
	final MultiModeWorker worker;
	final StateObserver observer;

	public NotifyTask(int kind, MultiModeWorker worker, StateObserver observer) {
		this.worker = worker;
		this.observer = observer;
	}

	public void run() {
		Object value = ((MutableLiveData<?>) worker.first).getValue();
		if (value != null) observer.onNewData(value);
	}
}
