/*
 * Three event priorities, declared in the order DEFAULT, VERY_LOW, HIGHEST.
 */
package transport;

public enum EventPriority {
	DEFAULT, VERY_LOW, HIGHEST
}
