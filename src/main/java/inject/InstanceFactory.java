/*
 * Provider subtype that declares no members of its own.
 */
package inject;

public interface InstanceFactory extends Provider {
}
