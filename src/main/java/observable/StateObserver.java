/*
 * Receives each new value delivered by an observable.
 */
package observable;

public interface StateObserver {
	void onNewData(Object value);
}
