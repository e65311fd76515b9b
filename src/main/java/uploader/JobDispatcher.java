/*
 * Schedules a JobScheduler job that starts UploadWorker for a destination. The job's extras carry
 * the backend name, the priority value, the attempt number and the extras, and the job waits until
 * the event store's next call time, but never less than the configured delay.
 */
package uploader;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;
import android.util.Base64;
import eventstore.EventStoreApi;
import java.util.Arrays;
import java.util.Objects;
import priority.PriorityMapping;
import runtime.DestinationContext;

/** Schedules a destination's upload job with JobScheduler. */
public final class JobDispatcher {
	public final Context context;
	public final EventStoreApi eventStore;
	public final SchedulerConfig config;

	public JobDispatcher(Context context, EventStoreApi eventStore, SchedulerConfig config) {
		this.context = context;
		this.eventStore = eventStore;
		this.config = config;
	}

	public void schedule(DestinationContext d, int attempt, boolean force) {
		JobScheduler js = context.getSystemService(JobScheduler.class);
		int priority = PriorityMapping.toValue(d.priority);
		// The id depends only on package, backend, priority and the content of the extras, so
		// every call for one destination uses the same id, and scheduling it again replaces the
		// job held under that id.
		int id = Objects.hash(context.getPackageName(), d.backendName, priority, Arrays.hashCode(d.extras));
		// Unless forced, a job already pending for this destination at this attempt or a later one stays.
		if (!force) {
			for (JobInfo j : js.getAllPendingJobs()) {
				if (j.getId() == id && j.getExtras().getInt("attemptNumber") >= attempt) {
					return;
				}
			}
		}
		PersistableBundle b = new PersistableBundle();
		b.putString("backendName", d.backendName);
		b.putInt("priority", priority);
		b.putInt("attemptNumber", attempt);
		if (d.extras != null) {
			b.putString("extras", Base64.encodeToString(d.extras, 0));
		}
		// A next call time 90 s away gives 90000 ms, while one already past gives a negative
		// difference, so config.delayMs applies (30000 by default).
		long delay = Math.max(config.delayMs, eventStore.nextCallTime(d) - System.currentTimeMillis());
		js.schedule(new JobInfo.Builder(id, new ComponentName(context, UploadWorker.class)).setMinimumLatency(delay).setExtras(b).build());
	}
}
