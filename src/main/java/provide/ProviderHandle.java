/*
 * Provider subtype that declares no members of its own.
 */
package provide;

public interface ProviderHandle extends inject.Provider {
}
