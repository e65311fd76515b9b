/*
 * Holds one target object, fixed at construction.
 */
package listeners;

public class ListenerAdapter {
	public final Object target;

	public ListenerAdapter(Object target) {
		this.target = target;
	}
}
