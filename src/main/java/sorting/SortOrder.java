/*
 * Sort orders; NATURAL is the only value.
 */
package sorting;

public enum SortOrder {
	NATURAL
}
