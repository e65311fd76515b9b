/*
 * Keeps the given array uncopied, so that array must not change afterwards; a bad index throws
 * ArrayIndexOutOfBoundsException.
 */
package collect;

public class RegularImmutableList extends ImmutableList {
	public static final ImmutableList EMPTY = new RegularImmutableList(new Object[0]);
	final Object[] array;

	public RegularImmutableList(Object[] array) {
		this.array = array;
	}

	public Object get(int index) {
		return array[index];
	}

	public int size() {
		return array.length;
	}
}
