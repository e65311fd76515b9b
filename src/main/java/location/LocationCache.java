/*
 * Empty class that declares no fields or methods.
 */
package location;

public class LocationCache {
}
