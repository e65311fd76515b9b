package linker;

public class LibraryLoader {
	// W6 (event transport: wall clock) members go here.
	public long currentTimeMillis() {
		return System.currentTimeMillis();
	}

	// W10 (native library loading: mapLibraryName) members go here.
	public static String mapLibraryName(String name) {
		return System.mapLibraryName(name);
	}
}
