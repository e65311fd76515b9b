/*
 * Accepts a stored event for a destination and returns nothing.
 */
package scheduling;

public interface EventScheduler {
	void schedule(runtime.DestinationContext destination, runtime.StoredEvent event);
}
