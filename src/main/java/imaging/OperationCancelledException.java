/*
 * Unchecked exception built from a message and an underlying cause.
 */
package imaging;

public class OperationCancelledException extends RuntimeException {
	public OperationCancelledException(String message, Throwable cause) {
		super(message, cause);
	}
}
