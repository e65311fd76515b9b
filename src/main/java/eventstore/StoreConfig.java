/*
 * Immutable holder of two size limits, a long storage total and an int per-blob maximum.
 */
package eventstore;

public final class StoreConfig {
	public final long maxStorageBytes;
	public final int maxBlobBytes;

	public StoreConfig(long maxStorageBytes, int maxBlobBytes) {
		this.maxStorageBytes = maxStorageBytes;
		this.maxBlobBytes = maxBlobBytes;
	}
}
