/*
 * Unit of work returning one object, as passed to EventStoreApi.runGuarded.
 */
package guard;

public interface GuardedSection {
	Object execute();
}
