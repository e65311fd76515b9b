/*
 * Wraps System wall-clock time and platform library file naming.
 */
package linker;

public class LibraryLoader {
	public long currentTimeMillis() {
		return System.currentTimeMillis();
	}

	public static String mapLibraryName(String name) {
		return System.mapLibraryName(name);
	}
}
