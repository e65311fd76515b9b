/*
 * A checked exception that wraps a cause; its message is the cause's toString.
 */
package drm;

public class DrmSessionException extends Exception {
	public DrmSessionException(Throwable cause) {
		super(cause);
	}
}
