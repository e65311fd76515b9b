/*
 * Receives each state update as an untyped object.
 */
package splitinstall;

public interface StateUpdatedListener {
	void onStateUpdate(Object state);
}
