/*
 * Pairs payload bytes with their encoding; the array is kept as passed.
 */
package runtime;

import transport.PayloadEncoding;

public final class EncodedBytes {
	public final PayloadEncoding encoding;
	public final byte[] bytes;

	public EncodedBytes(PayloadEncoding encoding, byte[] bytes) {
		this.encoding = encoding;
		this.bytes = bytes;
	}
}
