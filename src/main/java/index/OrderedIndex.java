package index;

/**
 * Holds one SortOrder, fixed when the index is constructed.
 */
public class OrderedIndex {
	public final sorting.SortOrder order;

	public OrderedIndex(sorting.SortOrder order) {
		this.order = order;
	}
}
