/*
 * Immutable record that pairs a stored event with its destination and the numeric id it is kept
 * under.
 */
package eventstore;

import runtime.DestinationContext;
import runtime.StoredEvent;

public final class PersistedEvent {
	public final long id;
	public final DestinationContext destination;
	public final StoredEvent event;

	public PersistedEvent(long id, DestinationContext destination, StoredEvent event) {
		this.id = id;
		this.destination = destination;
		this.event = event;
	}
}
