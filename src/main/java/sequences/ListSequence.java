/*
 * Wraps a list of objects, kept as given, not copied.
 */
package sequences;

import java.util.List;

public class ListSequence {
	public final List<Object> items;

	public ListSequence(List<Object> items) {
		this.items = items;
	}
}
