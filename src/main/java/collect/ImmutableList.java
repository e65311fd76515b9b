package collect;

import java.util.AbstractList;

// AbstractList refuses add, set and remove, so the list cannot be changed.
public abstract class ImmutableList extends AbstractList<Object> {
}
