/*
 * Immutable snapshot of an event builder's fields at construction. Later changes to the builder's
 * fields don't reach it, but the metadata map and the payload are shared references.
 */
package runtime;

import java.util.Map;

public final class StoredEvent {
	public final String transportName;
	public final long eventMillis, uptimeMillis;
	public final EncodedBytes payload;
	public final Integer code;
	public final Map<String, String> metadata;

	public StoredEvent(events.EventBuilder b) {
		transportName = b.transportName;
		eventMillis = b.eventMillis;
		uptimeMillis = b.uptimeMillis;
		payload = b.payload;
		code = b.code;
		metadata = b.metadata;
	}
}
