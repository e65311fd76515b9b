/*
 * Immutable description of where events go: backend name, extra bytes and priority. The extras
 * array is kept as passed, not copied.
 */
package runtime;

import transport.EventPriority;

public final class DestinationContext {
	public final String backendName;
	public final byte[] extras;
	public final EventPriority priority;

	public DestinationContext(String backendName, byte[] extras, EventPriority priority) {
		this.backendName = backendName;
		this.extras = extras;
		this.priority = priority;
	}
}
