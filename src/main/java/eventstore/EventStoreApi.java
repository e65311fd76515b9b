package eventstore;

public interface EventStoreApi {
	/** Runs the section inside one store transaction. */
	Object runGuarded(guard.GuardedSection section);

	/** Earliest time (ms) the backend accepts the next upload for the destination; 0 when unknown. */
	long nextCallTime(runtime.DestinationContext destination);
}
