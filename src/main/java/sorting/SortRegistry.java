/*
 * Empty class with no fields or methods.
 */
package sorting;

public class SortRegistry {
}
