package priority;

import transport.EventPriority;

public final class PriorityMapping {
	/** The stored value of a priority is its place in EventPriority. */
	public static int toValue(EventPriority priority) {
		return priority.ordinal();
	}
}
