/*
 * A builder that collects elements one by one into an ImmutableList.
 */
package collect;

public abstract class ImmutableCollectionBuilder {
	public abstract ImmutableCollectionBuilder add(Object element);

	public abstract ImmutableList build();
}
