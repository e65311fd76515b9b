package tasks;

import androidx.lifecycle.MutableLiveData;
import app.shared.MultiModeWorker;
import concurrent.ResultSetter;

/** Completes with the current value of a mode-7 worker's live data. */
public class CompleterTask implements concurrent.SetterBinder {
	final MultiModeWorker worker;

	public CompleterTask(MultiModeWorker worker, int kind) {
		this.worker = worker;
	}

	public Object scheduleTask(ResultSetter setter) {
		setter.succeed(((MutableLiveData<?>) worker.first).getValue());
		return null;
	}
}
