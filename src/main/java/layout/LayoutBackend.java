/*
 * Keeps listeners in a copy-on-write list, so iteration sees a snapshot while others add or
 * remove.
 */
package layout;

import java.util.concurrent.CopyOnWriteArrayList;

public class LayoutBackend {
	public final CopyOnWriteArrayList<LayoutListener> listeners = new CopyOnWriteArrayList<>();
}
