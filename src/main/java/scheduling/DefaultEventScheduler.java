/*
 * Scheduler backed by an event store and a job dispatcher; each schedule call makes exactly one
 * runGuarded call on the store.
 */
package scheduling;

import app.shared.MultiModeWorker;
import eventstore.EventStoreApi;
import runtime.DestinationContext;
import runtime.StoredEvent;
import uploader.JobDispatcher;

/** Stores each event and schedules its upload, both in one guarded section. */
public final class DefaultEventScheduler implements EventScheduler {
	public final EventStoreApi eventStore;
	public final JobDispatcher workScheduler;

	public DefaultEventScheduler(EventStoreApi eventStore, JobDispatcher workScheduler) {
		this.eventStore = eventStore;
		this.workScheduler = workScheduler;
	}

	@Override
	public void schedule(DestinationContext destination, StoredEvent event) {
		// The section is a mode-20 worker carrying this scheduler, the destination and the event;
		// runGuarded's return value is ignored.
		eventStore.runGuarded(new MultiModeWorker(this, destination, event, 20));
	}
}
