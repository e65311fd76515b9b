package relink;

import java.io.File;
import java.io.FilenameFilter;

/** Accepts the files whose name starts with the mapped library name. */
public class LibraryFileFilter implements FilenameFilter {
	public final String name;
	public final int mode;

	public LibraryFileFilter(String name, int mode) {
		this.name = name;
		this.mode = mode;
	}

	@Override
	public boolean accept(File dir, String fileName) {
		return fileName.startsWith(name);
	}
}
