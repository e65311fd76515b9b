/*
 * An empty class with no fields or methods of its own.
 */
package device;

public class DeviceKey {
}
