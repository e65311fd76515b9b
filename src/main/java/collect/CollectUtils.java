/*
 * Argument checks and a last-element helper. checkEntryNotNull tests the key first.
 * checkNonnegative(-1, "n") throws with "n cannot be negative but was: -1". getLast on an empty
 * list throws NoSuchElementException.
 */
package collect;

import java.util.List;
import java.util.NoSuchElementException;

public final class CollectUtils {
	public static void checkEntryNotNull(Object key, Object value) {
		if (key == null) throw new NullPointerException("null key in entry: null=" + value);
		if (value == null) throw new NullPointerException("null value in entry: " + key + "=null");
	}

	public static int checkNonnegative(int value, String name) {
		if (value < 0) throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
		return value;
	}

	public static Object getLast(List<?> list) {
		if (list.isEmpty()) throw new NoSuchElementException();
		return list.get(list.size() - 1);
	}
}
