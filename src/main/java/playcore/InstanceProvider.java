/*
 * Supplies an untyped object through provide.
 */
package playcore;

public interface InstanceProvider {
	Object provide();
}
