/*
 * A reference URI with a start offset and a length, stored as given.
 */
package dashmanifest;

public class RangedUri {
	public final String referenceUri;
	public final long start;
	public final long length;

	public RangedUri(String referenceUri, long start, long length) {
		this.referenceUri = referenceUri;
		this.start = start;
		this.length = length;
	}
}
