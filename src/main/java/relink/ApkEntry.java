/*
 * Pairs an open zip file with one of its entries; the holder is left to close the zip.
 */
package relink;

import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ApkEntry {
	public final ZipFile zipFile;
	public final ZipEntry entry;

	public ApkEntry(ZipFile zipFile, ZipEntry entry) {
		this.zipFile = zipFile;
		this.entry = entry;
	}
}
