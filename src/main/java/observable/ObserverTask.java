package observable;

import android.os.Handler;
import android.os.Looper;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import app.shared.MultiModeWorker;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/** Starts (1) or stops (0) watching a mode-7 worker's live data. Equal by worker, so a stop removes its start. */
public class ObserverTask implements Runnable, Observer<Object> {
	final MultiModeWorker worker;
	final int start;

	public ObserverTask(MultiModeWorker worker, int start) {
		this.worker = worker;
		this.start = start;
	}

	// Live data is watched from the main thread only, so the call is posted there.
	public void run() {
		MutableLiveData<Object> data = (MutableLiveData<Object>) worker.first;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (start == 1) data.observeForever(this);
			else data.removeObserver(this);
		});
	}

	public void onChanged(Object value) {
		HashMap<StateObserver, Executor> map = (HashMap<StateObserver, Executor>) worker.second;
		synchronized (map) {
			map = new HashMap<>(map);
		}
		for (Map.Entry<StateObserver, Executor> e : map.entrySet()) {
			StateObserver o = e.getKey();
			e.getValue().execute(() -> o.onNewData(value));
		}
	}

	public boolean equals(Object o) {
		return o instanceof ObserverTask && ((ObserverTask) o).worker == worker;
	}

	public int hashCode() {
		return worker.hashCode();
	}
}
