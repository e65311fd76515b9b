/*
 * Wraps an iterable of objects, kept as given.
 */
package sequences;

public class ElementSequence {
	public final Iterable<Object> elements;

	public ElementSequence(Iterable<Object> elements) {
		this.elements = elements;
	}
}
