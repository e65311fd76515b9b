/*
 * Data of known size that can feed a byte range into message digests.
 */
package playcore;

import java.security.MessageDigest;

public interface DigestDataSource {
	long size();

	void feedIntoDigesters(MessageDigest[] digests, long offset, int size);
}
