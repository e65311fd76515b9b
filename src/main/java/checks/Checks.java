/*
 * Throws NullPointerException naming the argument when the value is null.
 */
package checks;

public final class Checks {
	public static void notNull(Object value, String name) {
		if (value == null) {
			throw new NullPointerException(name + " must not be null");
		}
	}
}
