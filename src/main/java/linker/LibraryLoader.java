package linker;

public class LibraryLoader {
	// W6 (event transport: wall clock) members go here.

	// W10 (native library loading: mapLibraryName) members go here.
}
