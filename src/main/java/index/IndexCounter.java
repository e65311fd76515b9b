/*
 * Mutable holder of one public int, with no synchronization.
 */
package index;

public class IndexCounter {
	public int value;

	public IndexCounter(int value) {
		this.value = value;
	}
}
