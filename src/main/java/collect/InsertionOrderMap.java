/*
 * A map that iterates keys in the order they were first inserted.
 */
package collect;

import java.util.LinkedHashMap;

public class InsertionOrderMap extends LinkedHashMap<Object, Object> {
	public static InsertionOrderMap create() {
		return new InsertionOrderMap();
	}
}
