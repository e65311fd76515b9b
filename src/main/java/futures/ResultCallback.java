/*
 * Callback for an outcome, either a result object or a throwable.
 */
package futures;

public interface ResultCallback {
	void onSuccess(Object result);
	void onFailure(Throwable t);
}
