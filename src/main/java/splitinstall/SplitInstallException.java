/*
 * Unchecked exception carrying a numeric error code, which also appears in its message.
 */
package splitinstall;

public class SplitInstallException extends RuntimeException {
	public final int errorCode;

	public SplitInstallException(int errorCode) {
		super("Split install error: " + errorCode);
		this.errorCode = errorCode;
	}
}
