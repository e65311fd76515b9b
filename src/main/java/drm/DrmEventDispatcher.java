/*
 * An empty class with no fields or methods of its own.
 */
package drm;

public class DrmEventDispatcher {
}
