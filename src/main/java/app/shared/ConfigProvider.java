/*
 * Marks an inject.Provider by type; it adds no methods of its own.
 */
package app.shared;

public interface ConfigProvider extends inject.Provider {
}
