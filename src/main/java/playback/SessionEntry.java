/*
 * Holds one mutable int count, with no synchronization.
 */
package playback;

public class SessionEntry {
	public int refCount;
}
