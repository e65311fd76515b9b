/*
 * When full, the array grows to size*2+1, so from expectedSize 0 the lengths go 1, 3, 7. build
 * copies exactly size elements, so adding after build leaves built lists unchanged. A build with
 * no elements gives the shared EMPTY.
 */
package collect;

import java.util.Arrays;

public class ImmutableListBuilder extends ImmutableCollectionBuilder {
	Object[] contents;
	int size;

	public ImmutableListBuilder(int expectedSize) {
		contents = new Object[CollectUtils.checkNonnegative(expectedSize, "expectedSize")];
	}

	public ImmutableListBuilder add(Object element) {
		if (size == contents.length) contents = Arrays.copyOf(contents, size * 2 + 1);
		contents[size++] = element;
		return this;
	}

	public ImmutableList build() {
		return size == 0 ? RegularImmutableList.EMPTY : new RegularImmutableList(Arrays.copyOf(contents, size));
	}
}
